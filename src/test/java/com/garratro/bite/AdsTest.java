/*
 * Drives each of the three ad backend ids through the game activity for both slots, and checks
 * that an unknown id gives false from every query. In each round, display must fail before a
 * request, succeed once after it, and log AdDisplayComplete true, then fail again because the
 * shown ad has been used.
 */
package com.garratro.bite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// ads as the engine calls them through the game activity
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own activity, already
	 * set up through resume.
	 */
	private final BiteNativeActivity game = Robolectric.buildActivity(BiteNativeActivity.class).setup().get();

	@Test
	public void eachBackendRequestsShowsAndReportsCompletion()
	{
		assertTrue(game.isAdBackendAvailable());
		for (String rID : new String[] { "UnityAds", "AdColony", "ChartBoost" })
		{
			for (int iSlot : new int[] { AdManager.INTERSTITIAL_VIDEO, AdManager.REWARDED_VIDEO })
			{
				// The log is cleared in each round so that engineLogged sees only this round's
				// completion line.
				ShadowLog.clear();
				assertTrue(rID, game.isAdBackendAvailable(rID));
				assertFalse(rID, game.DisplayAd(rID, iSlot));

				assertTrue(game.RequestAd(rID, iSlot));
				assertTrue(rID, game.hasAvailableAd(rID, iSlot));
				assertTrue(rID, game.DisplayAd(rID, iSlot));
				assertTrue(rID, BiteLauncher.engineLogged("AdDisplayComplete true"));

				assertFalse(rID, game.hasAvailableAd(rID, iSlot));
				assertFalse(rID, game.DisplayAd(rID, iSlot));
			}
		}
	}

	@Test
	public void anExpiredAdColonyAdIsReplaced()
	{
		game.RequestAd("AdColony", AdManager.INTERSTITIAL_VIDEO);
		// Moves the main looper's clock forward by an hour after the request; the display must
		// still succeed afterwards.
		ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
		assertTrue(game.DisplayAd("AdColony", AdManager.INTERSTITIAL_VIDEO));
	}

	@Test
	public void unknownBackendIsFalseEverywhere()
	{
		// "AdMob" is not among the ids that AdManager registers, so every lookup finds no backend.
		game.RequestAd("AdMob", AdManager.INTERSTITIAL_VIDEO);
		assertFalse(game.hasAvailableAd("AdMob", AdManager.INTERSTITIAL_VIDEO));
		assertFalse(game.DisplayAd("AdMob", AdManager.INTERSTITIAL_VIDEO));
		assertFalse(game.isAdBackendAvailable("AdMob"));
	}
}
