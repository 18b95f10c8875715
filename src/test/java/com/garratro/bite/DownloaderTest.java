/*
 * Runs BiteDownloaderActivity with BiteDownloaderService bound and started the way Android would.
 * With the file in place, the activity finishes with result 1. With no file, it ends in the
 * unlicensed state, shows the failure message and stays open. After forceReDownload from the game,
 * the file is gone, the splash screen is started, the game finishes and a new downloader does not
 * report 1.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garratro.sm2.R;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

// the expansion-file download
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	// the downloader with its service run as Android would: bound, and started when asked
	private ActivityController<BiteDownloaderActivity> startDownloader()
	{
		// The binding is registered before the activity is built, so the stub's connect in onStart
		// reaches this service instance.
		BiteDownloaderService rService = Robolectric.setupService(BiteDownloaderService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BiteDownloaderService.class), rService.onBind(null));
		ActivityController<BiteDownloaderActivity> rDownloader = Robolectric.buildActivity(BiteDownloaderActivity.class).setup();
		// A service start is recorded only when startDownloadServiceIfRequired asked for one; on
		// the file-in-place path none was, and rStarted is null.
		Intent rStarted = shadowOf(app).getNextStartedService();
		if (rStarted != null)
		{
			rService.onStartCommand(rStarted, 0, 1);
		}
		// Idling delivers the messages between service and client, so the state change lands
		// before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return rDownloader;
	}

	@Test
	public void fileInPlaceGivesResultOne() throws Exception
	{
		BiteLauncher.placeExpansionFile(app);
		BiteDownloaderActivity rDownloader = startDownloader().get();
		assertEquals(1, shadowOf(rDownloader).getResultCode());
		assertTrue(rDownloader.isFinishing());
	}

	@Test
	public void missingFileEndsUnlicensedAndStays()
	{
		BiteDownloaderActivity rDownloader = startDownloader().get();
		assertFalse(rDownloader.isFinishing());
		// The result is never set to 1 on the failure path.
		assertNotEquals(1, shadowOf(rDownloader).getResultCode());
		TextView rMessage = (TextView) shadowOf(rDownloader).getContentView();
		// Built the same way as in onDownloadStateChanged: the state number is formatted into the
		// string resource.
		assertEquals(app.getString(R.string.text_download_failed, IDownloaderClient.STATE_FAILED_UNLICENSED), rMessage.getText().toString());
	}

	@Test
	public void forceReDownloadRemovesTheFileAndRestarts() throws Exception
	{
		File rFile = BiteLauncher.placeExpansionFile(app);
		BiteNativeActivity rGame = Robolectric.buildActivity(BiteNativeActivity.class).setup().get();

		// Only the file name is passed; the full path is rebuilt from it with
		// generateSaveFileName.
		rGame.forceReDownload(rFile.getName());

		assertFalse(rFile.exists());
		assertEquals(BiteSplashScreen.class.getName(), shadowOf(rGame).getNextStartedActivity().getComponent().getClassName());
		assertTrue(rGame.isFinishing());
		// A downloader started after the deletion finds no file, so it must not report 1.
		assertNotEquals(1, shadowOf(startDownloader().get()).getResultCode());
	}
}
