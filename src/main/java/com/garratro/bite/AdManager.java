package com.garratro.bite;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Owns the ad backends and hands each engine call on to the backend of the given id.
 */
class AdManager
{
	// ad slots, tested as bits
	static final int INTERSTITIAL_VIDEO = 1;
	static final int REWARDED_VIDEO     = 2;

	// backends by the id that the engine passes
	private final Map<String, IAdSDK> m_rBackends = new LinkedHashMap<String, IAdSDK>();

	void Create(BiteNativeActivity rActivity)
	{
		m_rBackends.put("UnityAds", new UnityAdsWrapper());
		m_rBackends.put("AdColony", new AdColonyWrapper());
		m_rBackends.put("ChartBoost", new ChartBoostWrapper());

		for (IAdSDK rBackend : m_rBackends.values())
		{
			rBackend.Create(rActivity);
		}
	}

	void Destroy()
	{
		for (IAdSDK rBackend : m_rBackends.values())
		{
			rBackend.Destroy();
		}
	}

	void RequestAd(String rID, int iSlot)
	{
		IAdSDK rBackend = m_rBackends.get(rID);
		if (rBackend != null)
		{
			rBackend.RequestAd(iSlot);
		}
	}

	boolean IsAdReady(String rID, int iSlot)
	{
		IAdSDK rBackend = m_rBackends.get(rID);
		return rBackend != null && rBackend.IsAdReady(iSlot);
	}

	boolean DisplayAd(String rID, int iSlot)
	{
		IAdSDK rBackend = m_rBackends.get(rID);
		return rBackend != null && rBackend.DisplayAd(iSlot);
	}

	boolean IsInitialized(String rID)
	{
		IAdSDK rBackend = m_rBackends.get(rID);
		return rBackend != null && rBackend.IsInitialized();
	}

	// true when any backend is ready to use
	boolean IsInitialized()
	{
		for (IAdSDK rBackend : m_rBackends.values())
		{
			if (rBackend.IsInitialized())
			{
				return true;
			}
		}
		return false;
	}
}
