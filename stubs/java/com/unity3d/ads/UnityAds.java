/*
 * Stand-in for the Unity Ads SDK and its ad service, which can't be had here: only the members
 * that UnityAdsWrapper calls. Setup succeeds, a load fills its placement, and a show of a
 * loaded placement starts and completes at once.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds
{
    public enum UnityAdsInitializationError { INTERNAL_ERROR }
    public enum UnityAdsLoadError { INITIALIZE_FAILED }
    public enum UnityAdsShowError { NOT_READY }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<String>();

    public static boolean isSupported()
    {
        return true;
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener)
    {
        initialized = true;
        listener.onInitializationComplete();
    }

    public static boolean isInitialized()
    {
        return initialized;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener)
    {
        if (!initialized)
        {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            return;
        }
        loaded.add(placementId);
        listener.onUnityAdsAdLoaded(placementId);
    }

    // each load is shown once
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
            IUnityAdsShowListener listener)
    {
        if (!loaded.remove(placementId))
        {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
