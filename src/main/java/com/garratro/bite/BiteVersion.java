package com.garratro.bite;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Compares the version that the server's master data names with this package's version.
 */
class BiteVersion
{
	static final String	LOG_TAG = "BiteVersion";
	static final boolean	mDebug = false;

	static void LOGi(String msg)
	{
		if (mDebug) {
			Log.i(LOG_TAG,msg);
		}
	}

	/**
	 * @return false only when the server names a version newer than this package's
	 */
	static boolean IsVersionValid(Activity rActivity)
	{
		Version rServer  = new Version();
		Version rPackage = new Version();
		// no version from the server (null) is refused by set() as any other that is not three numbers
		if (!rServer.set(MasterData.getRemoteData("version")) || !rPackage.setFromPackage(rActivity))
		{
			return true;
		}

		LOGi("IsVersionValid: server " + rServer + ", package " + rPackage);
		return rServer.compareTo(rPackage) <= 0;
	}

	// one button, which closes the dialog
	static void ShowDialog(Activity rActivity, String rText, String rButton)
	{
		new AlertDialog.Builder(rActivity)
				.setMessage(rText)
				.setPositiveButton(rButton, null)
				.show();
	}
}
