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
class BiteIAP implements PurchasesUpdatedListener, BillingClientStateListener
{
	static final String	LOG_TAG = "BiteIAP";
	static final boolean	mDebug = false;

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
				.setListener(this)
				.enablePendingPurchases()
				.build();
	}

	void onStart()
	{
		if (!m_rBillingClient.isReady())
		{
			LOGi("onStart: connecting");
			m_rBillingClient.startConnection(this);
		}
	}

	void onDestroy()
	{
		LOGi("onDestroy");
		m_rBillingClient.endConnection();
	}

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

	@Override
	public void onPurchasesUpdated(BillingResult rResult, List<Purchase> rPurchases)
	{
		LOGi("onPurchasesUpdated: " + rResult.getResponseCode());
	}
}
