/*
 * Turns a broadcast carrying a title and message into a system notification that opens the splash
 * screen when tapped, unless the native activity is marked active.
 */
package com.garratro.bite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.garratro.sm2.R;

public class BiteNotificationReceiver extends BroadcastReceiver
{

	static final String	LOG_TAG = "BiteNotification";
	/**
	 * Being a constant false, this turns LOGi into a no-op; set it true to send the trace lines to
	 * logcat.
	 */
	static final boolean	mDebug = false;
	
	private void LOGi(String info)
	{
		if(mDebug)
		{
			Log.i(LOG_TAG,info);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		LOGi("onReceive");
		// The app is in the foreground, so no notification is shown
		if(BiteNativeActivity.m_bActive)
			return;
		
        // Missing extras come back as null and are passed to the builder unchanged.
        String title=intent.getStringExtra( "extra_title" );
        String message=intent.getStringExtra( "extra_message" ); 

        LOGi("onReceive: "+title+" + "+message);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(message);
		Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher_icon);
		builder.setLargeIcon(iconBitmap);
		builder.setSmallIcon(R.mipmap.launcher_icon);
        builder.setAutoCancel(true); 
        Intent activityintent = new Intent(context, BiteSplashScreen.class);
		// Request code 0 with FLAG_ONE_SHOT lets the tap launch the splash screen only once.
		builder.setContentIntent(PendingIntent.getActivity(context, 0, activityintent, PendingIntent.FLAG_ONE_SHOT));
		
	    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    // The fixed id 0 means each new notification replaces the previous one instead of
	    // stacking.
	    notificationManager.notify(0, builder.build());
	}

}
