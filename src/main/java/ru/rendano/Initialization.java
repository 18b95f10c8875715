/*
 * Holds static Activity and window references in public fields and declares two native methods
 * whose bodies are in native code.
 */
package ru.rendano;

import android.app.Activity;
import android.view.WindowManager;

public class Initialization {
    /**
     * Static fields start as null and are shared process-wide until something assigns them.
     */
    public static Activity activity;
    public static WindowManager windowManager;
    public static WindowManager.LayoutParams layoutParams;


    public static native void a(Activity activity);
    public static native void b();
}
