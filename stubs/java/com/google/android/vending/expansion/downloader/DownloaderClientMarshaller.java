/*
 * Stand-in for Google's APK expansion downloader library: starts the download service and
 * connects a client to it; the service's messages reach the client's IDownloaderClient.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller
{
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;

    public static final int MSG_STATE_CHANGED = 1;

    /**
     * No download is ever recorded as done (the licence check comes first and is refused), so the
     * service is always started for its licence check. It posts no notification, so the
     * notification's intent goes unused.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass)
    {
        context.startService(new Intent(context, serviceClass));
        return LVL_CHECK_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass)
    {
        return new IStub()
        {
            private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
            {
                @Override
                public void handleMessage(Message message)
                {
                    if (message.what == MSG_STATE_CHANGED)
                    {
                        client.onDownloadStateChanged(message.arg1);
                    }
                }
            });

            private final ServiceConnection connection = new ServiceConnection()
            {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service)
                {
                    client.onServiceConnected(new Messenger(service));
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                }
            };

            private boolean bound;

            @Override
            public Messenger getMessenger()
            {
                return messenger;
            }

            @Override
            public void connect(Context c)
            {
                bound = c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void disconnect(Context c)
            {
                if (bound)
                {
                    c.unbindService(connection);
                    bound = false;
                }
            }
        };
    }
}
