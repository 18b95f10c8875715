/*
 * Sends BiteNotificationReceiver a broadcast with title and message extras. It checks that nothing
 * is posted while the game activity is resumed. After a pause, it checks for a notification that
 * has those texts, opens the splash screen, cancels itself when tapped and has a small icon.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// local notifications from a broadcast
@RunWith(RobolectricTestRunner.class)
public class BiteNotificationReceiverTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private void broadcast()
	{
		Intent rIntent = new Intent(app, BiteNotificationReceiver.class);
		rIntent.putExtra("extra_title", "Energy");
		rIntent.putExtra("extra_message", "Your energy is full");
		app.sendBroadcast(rIntent);
		// Broadcasts are delivered on the main looper, so idling runs the receiver before the
		// assertions read the manager.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void postsWhenTheGameIsNotActive()
	{
		NotificationManager rManager = app.getSystemService(NotificationManager.class);
		ActivityController<BiteNativeActivity> rGame = Robolectric.buildActivity(BiteNativeActivity.class).setup();
		broadcast();
		// With the game resumed, the receiver posts nothing.
		assertEquals(0, shadowOf(rManager).size());

		rGame.pause();
		broadcast();

		// Looked up by id 0 with no tag, so the receiver has to post under that id for this to
		// find it.
		Notification rNotification = shadowOf(rManager).getNotification(0);
		assertEquals("Energy", shadowOf(rNotification).getContentTitle());
		assertEquals("Your energy is full", shadowOf(rNotification).getContentText());
		Intent rOpens = shadowOf(rNotification.contentIntent).getSavedIntent();
		assertEquals(BiteSplashScreen.class.getName(), rOpens.getComponent().getClassName());
		assertTrue((rNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertNotNull(rNotification.getSmallIcon());
	}
}
