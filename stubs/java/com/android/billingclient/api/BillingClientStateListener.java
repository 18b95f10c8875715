/*
 * Stand-in for Google's Play Billing Library: told how the connection goes.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener
{
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
