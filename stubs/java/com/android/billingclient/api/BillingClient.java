/*
 * Stand-in for Google's Play Billing Library, whose billing service can't be had here: only the
 * members that BiteIAP calls. It answers unpaid: it connects, and it holds no purchase.
 */
package com.android.billingclient.api;

import android.content.Context;

public class BillingClient
{
    public static final class BillingResponseCode
    {
        public static final int OK = 0;
    }

    public static final class Builder
    {
        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener)
        {
            return this;
        }

        public Builder enablePendingPurchases()
        {
            return this;
        }

        public BillingClient build()
        {
            return new BillingClient();
        }
    }

    private boolean ready = false;

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public boolean isReady()
    {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener)
    {
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection()
    {
        ready = false;
    }
}
