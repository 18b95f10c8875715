/*
 * Stand-in for the Chartboost SDK and its ad service, which can't be had here: only the members
 * that ChartBoostWrapper calls. Once created it calls didInitialize; a cache fills its location,
 * and a show of a cached location displays it at once.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
    private static ChartboostDelegate delegate = new ChartboostDelegate();
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();

    /**
     * Does nothing in this stub; in the Chartboost SDK this call starts the SDK with the app's
     * credentials.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature)
    {
    }

    public static void setActivityCallbacks(boolean enabled)
    {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate)
    {
        delegate = chartboostDelegate;
    }

    public static void setLoggingLevel(CBLogging.Level level)
    {
    }

    public static void onCreate(Activity activity)
    {
        delegate.didInitialize();
    }

    public static void onStart(Activity activity)
    {
    }

    public static void onResume(Activity activity)
    {
    }

    public static void onPause(Activity activity)
    {
    }

    public static void onStop(Activity activity)
    {
    }

    public static void onDestroy(Activity activity)
    {
    }

    /**
     * Always false here, while the SDK returns true when the back press closed a showing ad.
     */
    public static boolean onBackPressed()
    {
        return false;
    }

    public static void cacheInterstitial(String location)
    {
        interstitials.add(location);
    }

    public static boolean hasInterstitial(String location)
    {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location)
    {
        if (interstitials.remove(location))
        {
            delegate.didDisplayInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location)
    {
        rewardedVideos.add(location);
    }

    public static boolean hasRewardedVideo(String location)
    {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location)
    {
        if (rewardedVideos.remove(location))
        {
            delegate.didDisplayRewardedVideo(location);
        }
    }
}
