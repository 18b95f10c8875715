/*
 * Stand-in for the AdColony SDK: a filled interstitial, shown at most once; a show opens and
 * closes it at once.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial
{
    private final AdColonyInterstitialListener listener;
    private boolean shown = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener)
    {
        this.listener = listener;
    }

    public boolean show()
    {
        if (shown)
        {
            return false;
        }
        shown = true;
        listener.onOpened(this);
        listener.onClosed(this);
        return true;
    }
}
