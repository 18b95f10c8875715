/*
 * Checks what the game activity reports to the engine and what it does when the engine calls it,
 * under Robolectric. The covered areas are screen, audio, storage and device queries, intents
 * started, dialogs shown, results and parameters passed on. Each test gets a fresh activity set up
 * through resume. The TV test changes shadowed system services first and builds a second activity
 * for its last case.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputManager;

// the game activity as the engine calls it
@RunWith(RobolectricTestRunner.class)
public class BiteNativeActivityTest
{
	/**
	 * setup runs create through resume, so the loading splash is already showing when a test
	 * begins.
	 */
	private final BiteNativeActivity game = Robolectric.buildActivity(BiteNativeActivity.class).setup().get();

	@Test
	public void loadingSplashShowsUntilTheEngineDisablesIt()
	{
		// mProgressDialog is static, so its state is shared by every activity instance in the test
		// process.
		assertTrue(BiteNativeActivity.mProgressDialog.isShowing());
		game.DisableLoadingSplash();
		assertFalse(BiteNativeActivity.mProgressDialog.isShowing());
		BiteNativeActivity.setLoading(game, true);
		assertTrue(BiteNativeActivity.mProgressDialog.isShowing());
		BiteNativeActivity.setLoading(game, false);
		assertFalse(BiteNativeActivity.mProgressDialog.isShowing());
	}

	@Test
	public void displayAndDeviceQueries()
	{
		DisplayMetrics rMetrics = game.getResources().getDisplayMetrics();
		assertEquals(rMetrics.widthPixels, game.getScreenWidth());
		assertEquals(rMetrics.heightPixels, game.getScreenHeight());
		assertEquals(rMetrics.xdpi, game.getDpiX(), 0.0f);
		assertEquals(rMetrics.ydpi, game.getDpiY(), 0.0f);
		// The expected insets are fractions of the screen: 0 for left and top, and 1 for width and
		// height, meaning the whole screen is usable.
		assertEquals(0.0f, game.getSafeInsetLeft(), 0.0f);
		assertEquals(0.0f, game.getSafeInsetTop(), 0.0f);
		assertEquals(1.0f, game.getSafeInsetWidth(), 0.0f);
		assertEquals(1.0f, game.getSafeInsetHeight(), 0.0f);
		assertEquals(4096, game.getAudioFramesPerBuffer());
		assertEquals(44100, game.getAudioSampleRate());
		assertEquals(game.getFilesDir().toString(), game.getInternalDataPath());
		// Must equal the versionName of the test package; the version-dialog tests compare the
		// server's version against this same value.
		assertEquals("1.0.0", game.getPackageVersionName());
		assertFalse(game.isTV());
	}

	@Test
	public void televisionModeOrNoTouchScreenIsTV()
	{
		shadowOf(game.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
		assertTrue(game.isTV());

		shadowOf(game.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
		// The UI mode is set back to normal so that only the missing touch screen can make the
		// newly built activity report TV.
		shadowOf(game.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
		assertTrue(Robolectric.buildActivity(BiteNativeActivity.class).setup().get().isTV());
	}

	@Test
	public void gamepadTriggerScanFindsTriggerAxes()
	{
		// The pad has AXIS_BRAKE and AXIS_RTRIGGER ranges, and the test expects the brake axis to
		// count as the left trigger.
		InputDevice rPad = new InputDevice.Builder().setId(7).setName("pad")
				.setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
				.addMotionRange(MotionEvent.AXIS_BRAKE, InputDevice.SOURCE_JOYSTICK, 0, 1, 0, 0, 0)
				.addMotionRange(MotionEvent.AXIS_RTRIGGER, InputDevice.SOURCE_JOYSTICK, 0, 1, 0, 0, 0)
				.build();
		((ShadowInputManager) Shadow.extract(game.getSystemService(InputManager.class))).addInputDevice(rPad);
		// Adding the device sets nothing by itself; the trigger flags change only when
		// checkGamepadDeviceInfo scans.
		assertFalse(game.hasGamepadLeftTrigger());

		game.checkGamepadDeviceInfo();

		assertTrue(game.hasGamepadLeftTrigger());
		assertTrue(game.hasGamepadRightTrigger());
	}

	@Test
	public void openURLAndExitStartTheirIntents()
	{
		game.openURL("https://example.com/news");
		Intent rView = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rView.getAction());
		assertEquals(Uri.parse("https://example.com/news"), rView.getData());
		assertTrue((rView.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		game.Exit();
		Intent rHome = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, rHome.getAction());
		assertTrue(rHome.hasCategory(Intent.CATEGORY_HOME));
		// Exit only starts the home intent; the activity is not finished.
		assertFalse(game.isFinishing());
	}

	@Test
	public void activityResultIsHandedToTheEngine()
	{
		Intent rRequest = new Intent(Intent.ACTION_PICK);
		game.startActivityForResult(rRequest, 5);
		// RESULT_OK is -1, which is why the expected log line reads resultCode=-1.
		shadowOf(game).receiveResult(rRequest, Activity.RESULT_OK, new Intent());
		assertTrue(BiteLauncher.engineLogged("nativeOnActivityResult requestCode=5 resultCode=-1 data=intent"));
	}

	@Test
	public void flurryParametersAreKeptOnlyBetweenBeginAndEnd()
	{
		game.FlurryPushKeyValue("early", "1");
		// A push before FlurryBegin is dropped, because the map exists only between Begin and End.
		assertNull(game.flurryParams);
		game.FlurryBegin("level");
		game.FlurryPushKeyValue("score", "42");
		assertEquals("42", game.flurryParams.get("score"));
		game.FlurryEnd(false);
		assertNull(game.flurryParams);
	}
}
