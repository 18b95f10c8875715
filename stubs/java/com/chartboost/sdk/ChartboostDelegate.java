/*
 * Stand-in for the Chartboost SDK: told what the SDK does.
 */
package com.chartboost.sdk;

public class ChartboostDelegate
{
    public void didInitialize()
    {
    }

    public void didDisplayInterstitial(String location)
    {
    }

    public void didDisplayRewardedVideo(String location)
    {
    }
}
