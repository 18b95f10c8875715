/*
 * Robolectric tests of the launch path: the splash screen starts the downloader activity for a
 * result, and the result that comes back decides whether the splash finishes and the game starts
 * or the downloader is started again.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

// the start: splash, downloader, game
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest
{
	@Test
	public void splashStartsTheDownloaderThenTheGame() throws Exception
	{
		BiteLauncher.placeExpansionFile(RuntimeEnvironment.getApplication());
		ActivityController<BiteSplashScreen> rSplash = Robolectric.buildActivity(BiteSplashScreen.class).setup();

		BiteLauncher.handResult(rSplash, BiteLauncher.startDownloader(rSplash));
		assertTrue(rSplash.get().isFinishing());
		BiteNativeActivity rGame = BiteLauncher.startGame(rSplash).get();
		assertTrue(BiteNativeActivity.m_bActive);
		assertFalse(rGame.isFinishing());
	}

	@Test
	public void anotherResultStartsTheDownloaderAgain()
	{
		// setup runs the splash through create, start and resume, by which point it has already
		// asked for the downloader, as rFirst reads.
		BiteSplashScreen rSplash = Robolectric.buildActivity(BiteSplashScreen.class).setup().get();
		IntentForResult rFirst = shadowOf(rSplash).getNextStartedActivityForResult();

		shadowOf(rSplash).receiveResult(rFirst.intent, Activity.RESULT_CANCELED, null);

		IntentForResult rAgain = shadowOf(rSplash).getNextStartedActivityForResult();
		assertEquals(BiteDownloaderActivity.class.getName(), rAgain.intent.getComponent().getClassName());
		// The retry reuses the first request code, and the splash stays open waiting for its
		// answer.
		assertEquals(rFirst.requestCode, rAgain.requestCode);
		assertFalse(rSplash.isFinishing());
	}
}
