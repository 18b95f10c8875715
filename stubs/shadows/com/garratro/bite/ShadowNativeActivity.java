/*
 * Stand-in for the part of android.app.NativeActivity that Robolectric can't run: its onCreate
 * loads the engine's native code through a BaseDexClassLoader. Here onCreate runs
 * Activity.onCreate in its place, so BiteNativeActivity goes through its whole lifecycle.
 * Registered with shadows= in robolectric.properties.
 */
package com.garratro.bite;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
    @RealObject private Activity realActivity;

    @Implementation
    protected void onCreate(Bundle savedInstanceState)
    {
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector
    {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
