/*
 * Adapts the Unity Ads SDK to the IAdSDK interface for one rewarded and one interstitial
 * placement. Create stores the owner activity, reads the game ID and placement IDs from it, and
 * starts SDK initialization with this object as the listener. RequestAd starts loads whose results
 * arrive on loadListener, which sets a ready flag and a loading flag per placement. IsAdReady and
 * DisplayAd read those flags, and showListener clears a ready flag when a show starts or fails and
 * reports completion through BiteGlue. The owner and the placement fields are set only in Create,
 * so it must run before the other calls.
 */
package com.garratro.bite;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**********************************************************************************************
 * UnityAdsWrapper
 ***********************************************************************************************/
class UnityAdsWrapper implements IAdSDK,IUnityAdsInitializationListener
{
    private BiteNativeActivity m_rOwner;

    private String              rewardedPlacement;
    private boolean             m_bRewardedReady   = false;
    /**
     * A loading flag stays set from the load request until a load callback for that placement
     * arrives, so RequestAd never starts overlapping loads for one placement.
     */
    private boolean             m_bLoadingRewarded = false;

    private String              interstitialPlacement;
    private boolean             m_bInterstitialReady   = false;
    private boolean             m_bLoadingInterstitial = false;

    private boolean mDebug = false;
    /**
     * Messages are written only while mDebug is true, and Create sets it to false.
     */
    private void LOGi(String a_rzArg)
    { if (!mDebug) return; Log.i("UnityAds", "<AD><UNITY> " + a_rzArg); }

    @Override public void Create(BiteNativeActivity a_rActivity)
    {
        m_rOwner = a_rActivity;
        mDebug   = false;
        LOGi("Create Start");

        // On an unsupported device this returns before the placement IDs are read and before
        // initialize is called, so both placement fields stay unset.
        if (!UnityAds.isSupported())
        { LOGi("Not supported!"); return; }

        String gameId = a_rActivity.getUnityAdsGameID();
        LOGi("GameID: " + gameId);

        // get placement IDs
        interstitialPlacement = a_rActivity.getUnityInterstitialPlacement();
        rewardedPlacement     = a_rActivity.getUnityRewardedPlacement();
        LOGi("interstitialPlacement: " + interstitialPlacement);
        LOGi("rewardedPlacement: "     + rewardedPlacement);

        boolean testMode = false;

        // Only the two initialization callbacks below receive the result, and both only log it.
        UnityAds.initialize(a_rActivity, gameId, testMode,this);
        LOGi("Create Success");
    }
    @Override public void  Destroy()
    { }
    @Override public boolean IsInitialized()
    {return UnityAds.isInitialized();
    }
    @Override public boolean IsAdReady(int a_iType)
    {
        // a_iType is a bit mask. For example, if both bits are set and only the interstitial is
        // loaded, rewardedReady is false and the result is false | true = true. A mask with
        // neither bit set gives false.
        boolean  rewardedReady      = (AdManager.REWARDED_VIDEO     & a_iType) > 0 ? m_bRewardedReady      : false;
        return (AdManager.INTERSTITIAL_VIDEO & a_iType) > 0 ? rewardedReady | m_bInterstitialReady : rewardedReady;
    }
    @Override public void RequestAd(int a_iType)
    {
        if((AdManager.REWARDED_VIDEO & a_iType) > 0)
        {
            // A request made while a load is pending is dropped rather than queued.
            if(!m_bLoadingRewarded)
            {
                m_bLoadingRewarded = true;
                LOGi("RequestAd: " + rewardedPlacement);
                UnityAds.load(rewardedPlacement, loadListener);
            }
        }
        if((AdManager.INTERSTITIAL_VIDEO & a_iType) > 0)
        {
            if(!m_bLoadingInterstitial)
            {
                m_bLoadingInterstitial = true;
                LOGi("RequestAd: " + interstitialPlacement);
                UnityAds.load(interstitialPlacement, loadListener);
            }
        }
    }
    @Override public boolean DisplayAd(int a_iType)
    {
        LOGi("DisplayAd: type: " + a_iType);
        // Returning true means a show was requested, not that the ad finished; the outcome arrives
        // later on showListener.
        if(!IsInitialized()) return false;
        if(!IsAdReady(a_iType)) return false;
        LOGi("DisplayAd: Show");
        // The rewarded bit wins while its ad is loaded; else a type with both bits set shows the
        // interstitial.
        if((a_iType & AdManager.REWARDED_VIDEO) > 0 && m_bRewardedReady)
        { UnityAds.show(m_rOwner, rewardedPlacement,     new UnityAdsShowOptions(), showListener); }
        else
        { UnityAds.show(m_rOwner, interstitialPlacement, new UnityAdsShowOptions(), showListener); }
        return true;
    }



    @Override public void onInitializationComplete()
    { LOGi("onInitializationComplete");
    }
    @Override public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s)
    { LOGi("onInitializationFailed: " + s); }

    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener()
    {
        @Override
        public void onUnityAdsAdLoaded(String placementId)
        {
            LOGi("onUnityAdsAdLoaded: " + placementId);
            // These are two separate checks rather than an else, so a placement ID shared by both
            // kinds updates both sets of flags.
            if(placementId.equals(rewardedPlacement))
            { m_bRewardedReady = true;		  m_bLoadingRewarded       = false;    }
            if(placementId.equals(interstitialPlacement))
            { m_bInterstitialReady = true;    m_bLoadingInterstitial   = false;    }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message)
        {   LOGi("onUnityAdsFailedToLoad: " + placementId + ", Error: " + message);
            // Clearing the loading flag on failure lets a later RequestAd retry this placement.
            if(placementId.equals(rewardedPlacement))
            {LOGi("onUnityAdsAdLoaded: " + placementId);
                m_bRewardedReady   = false; m_bLoadingRewarded       = false;    }
            if(placementId.equals(interstitialPlacement))
            {LOGi("onUnityAdsAdLoaded: " + placementId);
                m_bInterstitialReady   = false; m_bLoadingInterstitial = false;    }
        }

    };

    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener()
    {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
        {   LOGi("onUnityAdsShowFailure: " + placementId + ", Error: " + message);
            if (placementId.equals(rewardedPlacement))     m_bRewardedReady = false;
            if (placementId.equals(interstitialPlacement)) m_bInterstitialReady = false;
        }

        @Override
        public void onUnityAdsShowStart(String placementId)
        {   LOGi("onUnityAdsShowStart: " + placementId);
            // The ready flag is cleared as soon as a show starts, so the same ad cannot be shown
            // twice. RequestAd must load a new one before IsAdReady reports true again.
            if (placementId.equals(rewardedPlacement))     m_bRewardedReady = false;
            if (placementId.equals(interstitialPlacement)) m_bInterstitialReady = false;
        }

        @Override
        public void onUnityAdsShowClick(String placementId)
        { LOGi("onUnityAdsShowClick: " + placementId); }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
        {
            LOGi("onUnityAdsShowComplete: " + placementId);
            // Only the COMPLETED state passes true. Any other state, such as SKIPPED, passes
            // false.
            BiteGlue.AdDisplayComplete(state == UnityAds.UnityAdsShowCompletionState.COMPLETED);

        }
    };

}
