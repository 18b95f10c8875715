/*
 * Stand-in for the AdColony SDK and its ad service, which can't be had here: only the members
 * that AdColonyWrapper calls. Setup succeeds and every request is filled.
 */
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony
{
    public static boolean configure(Activity activity, String appId, String... zoneIds)
    {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener)
    {
        listener.onRequestFilled(new AdColonyInterstitial(listener));
        return true;
    }
}
