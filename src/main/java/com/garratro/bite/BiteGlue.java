package com.garratro.bite;

/**
 * Glue to the native engine: the Java layer hands results to the game through these calls.
 */
public class BiteGlue
{
	static public native void SetInternetTime(long iTime);
	static public native void AdDisplayComplete(boolean bSuccess);
}
