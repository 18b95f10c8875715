/*
 * Stand-in for Google's Play Billing Library: a purchase; the stand-in holds none.
 */
package com.android.billingclient.api;

public class Purchase
{
}
