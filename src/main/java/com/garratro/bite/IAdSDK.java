/*
 * Per-slot contract for an ad backend: creation bound to the game activity, readiness checks,
 * requests, display and teardown.
 */
package com.garratro.bite;

public interface IAdSDK
{
    ////////////////////////////////
    // baseclass interface
    ////////////////////////////////
    void Create(BiteNativeActivity rActivity);
    boolean IsInitialized();
    void Destroy();
    boolean IsAdReady(int iSlot);
    void RequestAd(int iSlot);
    boolean DisplayAd(int iSlot);
}
