/*
 * Wraps a Google Play Billing client whose lifetime follows the owning activity. onCreate builds
 * the client with a purchase listener and pending purchases enabled, onStart connects it unless it
 * is already ready, and onDestroy ends the connection. Purchase updates and connection events are
 * only logged. onCreate must run before the other two calls, because both use m_rBillingClient.
 */
package com.garratro.bite;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * In-app purchases: the Google Play Billing client's lifecycle, following the game activity.
 */
class BiteIAP
{
	static final String	LOG_TAG = "BiteIAP";
	static final boolean	mDebug = false;

	/**
	 * Package-visible, so tests can read isReady directly.
	 */
	BillingClient		m_rBillingClient;

	private void LOGi(String msg)
	{
		if (mDebug) {
			Log.i(LOG_TAG,msg);
		}
	}

	void onCreate(Activity rActivity)
	{
		LOGi("onCreate");
		m_rBillingClient = BillingClient.newBuilder(rActivity)
				.setListener(new PurchasesUpdatedListener()
				{
					@Override
					public void onPurchasesUpdated(BillingResult rResult, List<Purchase> rPurchases)
					{
						LOGi("onPurchasesUpdated: " + rResult.getResponseCode());
					}
				})
				.enablePendingPurchases()
				.build();
	}

	void onStart()
	{
		// Stops a second startConnection when onStart runs again on a client that is still
		// connected.
		if (m_rBillingClient.isReady())
		{
			return;
		}
		LOGi("onStart: connecting");
		m_rBillingClient.startConnection(new BillingClientStateListener()
		{
			@Override
			public void onBillingSetupFinished(BillingResult rResult)
			{
				LOGi("onBillingSetupFinished: " + rResult.getResponseCode());
			}

			@Override
			public void onBillingServiceDisconnected()
			{
				LOGi("onBillingServiceDisconnected");
			}
		});
	}

	void onDestroy()
	{
		LOGi("onDestroy");
		m_rBillingClient.endConnection();
	}
}
