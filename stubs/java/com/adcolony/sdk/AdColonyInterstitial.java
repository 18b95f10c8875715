/*
 * Stand-in for the AdColony SDK: a filled interstitial, shown at most once; a show opens and
 * closes it at once. One not shown within an hour of its fill expires and can't be shown.
 */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial
{
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000;

    private final AdColonyInterstitialListener listener;
    private boolean shown = false;
    private boolean expired = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener)
    {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).postDelayed(this::expire, EXPIRY_MILLIS);
    }

    private void expire()
    {
        if (!shown)
        {
            expired = true;
            listener.onExpiring(this);
        }
    }

    public boolean show()
    {
        if (shown || expired)
        {
            return false;
        }
        shown = true;
        listener.onOpened(this);
        listener.onClosed(this);
        return true;
    }
}
