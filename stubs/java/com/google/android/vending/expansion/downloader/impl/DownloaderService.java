/*
 * Stand-in for Google's APK expansion downloader library's download service. A download needs
 * Google Play's licence server, which can't be had here: the stand-in for it refuses every
 * check, so the service ends in the unlicensed state and downloads nothing. It reports its state
 * to each connected client.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloaderService extends Service
{
    private final List<Messenger> clients = new ArrayList<Messenger>();

    // 0 until the licence check has answered
    private int state = 0;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message message)
        {
            if (message.what == DownloaderServiceMarshaller.MSG_CLIENT_UPDATED)
            {
                clients.add(message.replyTo);
                if (state != 0)
                {
                    report(message.replyTo);
                }
            }
        }
    });

    // the application's licence key
    public abstract String getPublicKey();

    @Override
    public IBinder onBind(Intent intent)
    {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (!isLicensed(getPublicKey()))
        {
            state = IDownloaderClient.STATE_FAILED_UNLICENSED;
            for (Messenger client : clients)
            {
                report(client);
            }
        }
        return START_NOT_STICKY;
    }

    // stand-in for Google Play's licence server: refuses every check
    private boolean isLicensed(String publicKey)
    {
        return false;
    }

    private void report(Messenger client)
    {
        try
        {
            client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_STATE_CHANGED, state, 0));
        }
        catch (RemoteException e)
        {
            // that client is gone
        }
    }
}
