/*
 * Stand-in for Google's Play Billing Library: told of new purchases, which the stand-in never
 * has.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener
{
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
