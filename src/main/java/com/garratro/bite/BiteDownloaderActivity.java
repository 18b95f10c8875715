/*
 * Shows the splash layout while it makes sure the main expansion file for this package version is
 * on storage, and finishes with result 1 once it is. onCreate first deletes any file queued by
 * setFileToDelete, then checks for the file, then asks the downloader library to start the
 * service, and it creates the client stub only when a download is really needed. onStart and
 * onStop connect and disconnect that stub. The service answers through onServiceConnected and
 * onDownloadStateChanged: completion finishes with the same result, while a failure replaces the
 * screen with a message and keeps the activity open.
 */
package com.garratro.bite;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.widget.TextView;

import com.garratro.sm2.R;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;

//////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////
// downloads the expansion file; result 1 once it is in place
//////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////
public class BiteDownloaderActivity extends Activity implements IDownloaderClient
{
    // class variables
	static final String	LOG_TAG		= "BiteDownloader";
	/**
	 * While false, LOGi writes nothing, so the log calls cost only the string building.
	 */
	static final boolean	mDebug = false;

    // result handed to the splash screen once the expansion file is in place
    static final int RESULT_DOWNLOADED = 1;

    // expansion file that the game asked to download again
    private static String s_rFileToDelete = null;

    private IStub               mDownloaderClientStub;

    private void LOGi(String msg)
    {
		if (mDebug) {
			Log.i(LOG_TAG,msg);
		}
    }

    static void setFileToDelete(String rFileName)
    {
		s_rFileToDelete = rFileName;
    }

    // is the main expansion file of this version in place?
    boolean expansionFileDelivered()
    {
		try
		{
			// The expansion file name is built from the version code, so a file left from an
			// earlier version code does not count as delivered.
			int iVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// true selects the main expansion file, not the patch file.
			String rFileName = Helpers.getExpansionAPKFileName(this, true, iVersionCode);
			// Only existence is checked, not size or content, so an empty file counts as
			// delivered.
			return new File(Helpers.generateSaveFileName(this, rFileName)).exists();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// An unknown package is treated as "not delivered", so the download path runs.
			return false;
		}
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
		// The theme is set before super.onCreate so that it applies to the window being created.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		LOGi("onCreate");

		setContentView(R.layout.activity_splash);

		// a file that the game asked to download again goes first
		if (s_rFileToDelete != null)
		{
			String rFileName = Helpers.generateSaveFileName(this, s_rFileToDelete);
			LOGi("<DL><OBB> delete file: " + rFileName);
			Helpers.deleteFile(rFileName);
			// The deletion comes before the existence check below, so a file the game asked to
			// fetch again is not reported as already in place.
			s_rFileToDelete = null;
		}

		if (expansionFileDelivered())
		{
			LOGi("<DL><OBB> expansion file in place");
			setResult(RESULT_DOWNLOADED);
			finish();
			return;
		}

		// start the download; the service reports its state to the client stub
		Intent rNotifierIntent = new Intent(this, BiteSplashScreen.class);
		// Tapping the download notification opens the splash screen; FLAG_UPDATE_CURRENT makes a
		// pending intent with the same request code 0 take this intent's extras.
		PendingIntent rPendingIntent = PendingIntent.getActivity(this, 0, rNotifierIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		int iStartResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, rPendingIntent, BiteDownloaderService.class);
		LOGi("<DL> startDownloadServiceIfRequired: " + iStartResult);
		// The library found nothing to download, which is answered with the same result as the
		// file-in-place case.
		if (iStartResult == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
		{
			setResult(RESULT_DOWNLOADED);
			finish();
			return;
		}
		// The stub exists only on this path; after either early finish it stays null, which is why
		// onStart and onStop test it.
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, BiteDownloaderService.class);
    }

    @Override protected void onStart()
    {
		super.onStart();
		LOGi("onStart");
		if (mDownloaderClientStub != null)
		{
			// Connecting in onStart and disconnecting in onStop means state reports arrive only
			// while the activity is started.
			mDownloaderClientStub.connect(this);
		}
    }

    @Override protected void onStop()
    {
		super.onStop();
		LOGi("onStop");
		if (mDownloaderClientStub != null)
		{
			mDownloaderClientStub.disconnect(this);
		}
    }

    @Override
    public void onServiceConnected(Messenger rMessenger)
    {
		LOGi("<DL> onServiceConnected");
		IDownloaderService rRemoteService = DownloaderServiceMarshaller.CreateProxy(rMessenger);
		// Gives the service this client's messenger, and that messenger is how later state changes
		// reach onDownloadStateChanged.
		rRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

    @Override
    public void onDownloadStateChanged(int iNewState)
    {
		LOGi("<DL> onDownloadStateChanged: " + iNewState);
		switch (iNewState)
		{
			case STATE_COMPLETED:
				setResult(RESULT_DOWNLOADED);
				finish();
				break;

			case STATE_FAILED_UNLICENSED:
			case STATE_FAILED:
				// the activity stays, showing what went wrong
				TextView rMessage = new TextView(this);
				// The state number is formatted into the message; for example,
				// STATE_FAILED_UNLICENSED shows as its integer value.
				rMessage.setText(getResources().getString(R.string.text_download_failed, iNewState));
				setContentView(rMessage);
				break;

			// Progress and other intermediate states change nothing on screen.
			default:
				break;
		}
    }
}
