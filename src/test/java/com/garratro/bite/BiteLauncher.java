package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.vending.expansion.downloader.Helpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The start: `mvn -q test -Dtest=BiteLauncher` runs the app under Robolectric, which does
 * Android's part and no more: the expansion file where the store would put it, then the splash
 * screen, the downloader, its result and the game, with Android's log printed.
 */
@RunWith(RobolectricTestRunner.class)
public class BiteLauncher
{
	static final String ENGINE_LOG_TAG = "bite-android";

	// the main expansion file of this version, where the store puts it
	static File placeExpansionFile(Context rContext) throws Exception
	{
		int iVersionCode = rContext.getPackageManager().getPackageInfo(rContext.getPackageName(), 0).versionCode;
		File rFile = new File(Helpers.generateSaveFileName(rContext, Helpers.getExpansionAPKFileName(rContext, true, iVersionCode)));
		rFile.getParentFile().mkdirs();
		rFile.createNewFile();
		return rFile;
	}

	// starts the downloader that the splash asked for, as Android would
	static ActivityController<BiteDownloaderActivity> startDownloader(ActivityController<BiteSplashScreen> rSplash)
	{
		IntentForResult rRequest = shadowOf(rSplash.get()).getNextStartedActivityForResult();
		assertEquals(BiteDownloaderActivity.class.getName(), rRequest.intent.getComponent().getClassName());
		rSplash.pause();
		return Robolectric.buildActivity(BiteDownloaderActivity.class, rRequest.intent).setup();
	}

	// hands the finished downloader's result back to the splash
	static void handResult(ActivityController<BiteSplashScreen> rSplash, ActivityController<BiteDownloaderActivity> rDownloader)
	{
		Activity rActivity = rDownloader.get();
		shadowOf(rSplash.get()).receiveResult(rActivity.getIntent(), shadowOf(rActivity).getResultCode(), shadowOf(rActivity).getResultIntent());
		rDownloader.pause().stop().destroy();
	}

	// starts the game that the splash asked for, brought to resume and window focus
	static ActivityController<BiteNativeActivity> startGame(ActivityController<BiteSplashScreen> rSplash)
	{
		Intent rIntent = shadowOf(rSplash.get()).getNextStartedActivity();
		assertEquals(BiteNativeActivity.class.getName(), rIntent.getComponent().getClassName());
		ActivityController<BiteNativeActivity> rGame = Robolectric.buildActivity(BiteNativeActivity.class, rIntent).setup();
		rSplash.stop().destroy();
		return rGame.windowFocusChanged(true);
	}

	// did the engine stand-in log a line that starts with rText?
	static boolean engineLogged(String rText)
	{
		for (ShadowLog.LogItem rItem : ShadowLog.getLogsForTag(ENGINE_LOG_TAG))
		{
			if (rItem.msg.startsWith(rText))
			{
				return true;
			}
		}
		return false;
	}

	// waits until the engine has the internet time, or 0 when it could not be had
	static void waitForInternetTime() throws InterruptedException
	{
		for (int i = 0; i < 300 && !engineLogged("SetInternetTime"); i++)
		{
			Thread.sleep(100);
		}
		if (!engineLogged("SetInternetTime"))
		{
			throw new AssertionError("the engine got no internet time");
		}
	}

	@Test
	public void launch() throws Exception
	{
		ShadowLog.stream = System.out;
		placeExpansionFile(RuntimeEnvironment.getApplication());

		ActivityController<BiteSplashScreen> rSplash = Robolectric.buildActivity(BiteSplashScreen.class).setup();
		handResult(rSplash, startDownloader(rSplash));
		ActivityController<BiteNativeActivity> rGame = startGame(rSplash);

		waitForInternetTime();
		shadowOf(Looper.getMainLooper()).idle();
		rGame.pause().stop().destroy();
	}
}
