package com.garratro.bite;

import android.app.Activity;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

/**
 * Acts as its own interstitial listener, so at most one AdColony interstitial is held at a time
 * and every ad type uses the same zone.
 */
class AdColonyWrapper extends AdColonyInterstitialListener implements IAdSDK {

	// Member Variables
	private boolean 					mDebug			 = false;
	private boolean 					m_bInitialized = false;
	/**
	 * Set only when a request is filled, and cleared by every DisplayAd call and when the held ad
	 * expires.
	 */
	private boolean						m_bAdReady		 = false;
	private String 						zoneID;

	private AdColonyInterstitial		m_rInterstitial;

	/**
	 * Creates the AdColony wrapper
	 * @param rOwner The native activity
	 */
	@Override
	public void Create(BiteNativeActivity rOwner)
	{
		// Logging
		mDebug = false;

		LOGi("Create Start");

		// Ids
		String appID = rOwner.getAdColonyAppID();
		zoneID = rOwner.getAdColonyZoneID();

		LOGi("AppID: " + appID);
		LOGi("ZoneID: " + zoneID);
		
		// Initialize AdColony
		m_bInitialized = AdColony.configure( rOwner, appID, zoneID );
		
		if ( m_bInitialized )
		{
			LOGi("Create Success");
		}
	}

	/**
	 * Checks to see if ad is ready
	 * @return True if ad is ready
	 */
	@Override
	public boolean IsAdReady(int eType)
	{
		//if the ad is not yet loaded, then the value will be
		//null, so trying to show it would cause an exception.
		return m_bAdReady;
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
			bSuccess = m_rInterstitial.show();
		}

	    // Cleared even when nothing was shown, so each filled ad is offered once and the next
	    // RequestAd asks for a new one.
	    m_bAdReady = false;

		return bSuccess;
	}

	/**
	 * Requests an ad
	 */
	@Override
	public void RequestAd(int eType)
	{
		// No new request is made while an ad is held, so the stored interstitial is not replaced
		// before it is shown.
		if ( ! m_bAdReady )
		{
			//request an interstitial ad for the zone
			AdColony.requestInterstitial( zoneID, this );
		}
	}

	/**
	 * Checks to see if AdColony is ready to use
	 * @return True if AdColony is ready to use
	 */
	@Override
	public boolean IsInitialized()
	{
		return m_bInitialized;
	}

	
	/**
	 * AdColony gets no lifecycle forwarding here, so these hooks stay empty.
	 */
	public void Start(Activity activity)
	{
		
	}
	
	public void Resume(Activity activity)
	{
		
	}
	
	public void Pause(Activity activity)
	{
		
	}
	
	public void Stop(Activity activity)
	{
		
	}

	@Override
	public void Destroy()
	{
	}

	public void Destroy(Activity activity)
	{
		
	}
	
	public void BackPressed()
	{
		
	}
		
	private void LOGi(String strMessage)
	{
	    if (mDebug)
	    {
	        Log.i("AdColony", "<AD><ADCOLONY> " + strMessage);
	    }
	}
	
	@Override
	public void onClosed(AdColonyInterstitial ad)
	{
		LOGi("onClosed");
		// Completion is reported on close, after the user has left the ad.
		BiteGlue.AdDisplayComplete(true);
	}

	@Override
	public void onExpiring(AdColonyInterstitial ad)
	{
		LOGi("onExpiring");
		// The held ad can no longer be shown, so a new one is requested in its place.
		m_bAdReady = false;
		AdColony.requestInterstitial( zoneID, this );
	}

	@Override
	public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type)
	{
	}

	@Override
	public void onOpened(AdColonyInterstitial ad)
	{
		LOGi("onOpened");
	}

	@Override
	public void onRequestFilled(AdColonyInterstitial ad)
	{
		LOGi("onRequestFilled");
		m_rInterstitial = ad;
		
		// Ready to show ad
		m_bAdReady = true;
	}

	@Override
	public void onRequestNotFilled(AdColonyZone zone)
	{
		LOGi("onRequestNotFilled");
	}
}
