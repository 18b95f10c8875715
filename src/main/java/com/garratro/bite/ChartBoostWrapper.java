package com.garratro.bite;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;

/**
 * Registers itself as the Chartboost delegate; every cache, check and show uses the single
 * location below.
 */
class ChartBoostWrapper extends ChartboostDelegate implements IAdSDK {

	// Member Variables
	private boolean 					mDebug			 	= false;
	/**
	 * Set only by didInitialize, so DisplayAd returns false until the SDK calls back, even after
	 * Create has returned.
	 */
	private boolean 					m_bInitialized 		= false;

	private String 						location 			= "Default";

	/**
	 * Creates the ChartBoost wrapper
	 * @param rOwner The native activity
	 */
	@Override
	public void Create(BiteNativeActivity rOwner)
	{
		// Logging
		mDebug = false;

		LOGi("Create Start");

		// Ids
		String appID = rOwner.getChartBoostID();
		String appSignature = rOwner.getChartBoostSignature();

		LOGi("appID: " + appID);
		// Logs only whether the signature is present, never its value.
		LOGi("appSignature: " + (appSignature != null && !appSignature.isEmpty() ? "<set>" : "<empty>"));
		
		// Invokes the Chartboost singleton initialization using the Chartboost App ID and
		// App Signature provided by the parameters.
		Chartboost.startWithAppId( rOwner, appID, appSignature );

		// Automatic activity callbacks are off, so the owning activity must call Start, Resume,
		// Pause, Stop, Destroy and BackPressed for the SDK to follow its lifecycle.
		Chartboost.setActivityCallbacks(false);

		// Delegate
		Chartboost.setDelegate( this );

		// Log Level
		if (mDebug)
		{
			Chartboost.setLoggingLevel( CBLogging.Level.ALL );
		}
		else
		{
			Chartboost.setLoggingLevel( CBLogging.Level.NONE );
		}
		
		// Create
		Chartboost.onCreate( rOwner );

		LOGi("Create Success");
	}

	/**
	 * Checks to see if ad is ready
	 * @return True if ad is ready
	 */
	@Override
	public boolean IsAdReady(int eType)
	{
		boolean bReady = false;
		
		// Any type other than REWARDED_VIDEO is treated as an interstitial.
		if ( eType == AdManager.REWARDED_VIDEO )
		{
			bReady = Chartboost.hasRewardedVideo( location );
		}
		else
		{
			bReady = Chartboost.hasInterstitial( location );
		}
	
		return bReady;
	}

	/**
	 * Displays an ad
	 * @return True if ad was display
	 */
	@Override
	public boolean DisplayAd(int eType)
	{
		LOGi("DisplayAd: type: " + eType);

		boolean bSuccess = false;

		// Show
		if ( IsInitialized() && IsAdReady(eType) )
		{
			LOGi("DisplayAd: Show");
			
			if ( eType == AdManager.REWARDED_VIDEO )
			{
				Chartboost.showRewardedVideo( location );
			}
			else
			{
				Chartboost.showInterstitial( location );
			}
						
			// True only means a show call was made; completion is signalled through the didDisplay
			// callbacks.
			bSuccess = true;
		}

		return bSuccess;
	}

	/**
	 * Requests an ad
	 */
	@Override
	public void RequestAd(int eType)
	{
		if ( eType == AdManager.REWARDED_VIDEO )
		{
			// Cache the rewarded video ad for this location
			Chartboost.cacheRewardedVideo( location );
		}
		else
		{
			// Cache the interstitial ad for this location
			Chartboost.cacheInterstitial( location );
		}
	}

	/**
	 * Checks to see if ChartBoost is ready to use
	 * @return True if ChartBoost is ready to use
	 */
	@Override
	public boolean IsInitialized()
	{
		return m_bInitialized;
	}

	
	public void Start(Activity activity)
	{
		Chartboost.onStart( activity );
	}
	
	public void Resume(Activity activity)
	{
		Chartboost.onResume( activity );
	}
	
	public void Pause(Activity activity)
	{
		Chartboost.onPause( activity );
	}
	
	public void Stop(Activity activity)
	{
		Chartboost.onStop( activity );
	}

	@Override
	public void Destroy()
	{
	}

	public void Destroy(Activity activity)
	{
		Chartboost.onDestroy( activity );
	}
	
	public void BackPressed()
	{
		Chartboost.onBackPressed();	
	}
		
	private void LOGi(String strMessage)
	{
	    if (mDebug)
	    {
	        Log.i("ChartBoost", "<AD><CHARTBOOST> " + strMessage);
	    }
	}
	
	@Override
	public void didDisplayInterstitial(String location) {
		LOGi("didDisplayInterstitial");
		// Completion is reported when the ad is displayed, not when it closes.
		BiteGlue.AdDisplayComplete(true);
	}

	@Override
	public void didDisplayRewardedVideo(String location) {
		LOGi("didDisplayRewardedVideo");
		BiteGlue.AdDisplayComplete(true);	
	}
	
	@Override
    public void didInitialize() {
		LOGi("didInitialize");
		m_bInitialized = true;
	}
}
