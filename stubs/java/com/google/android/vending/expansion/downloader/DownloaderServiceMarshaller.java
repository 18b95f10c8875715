/*
 * Stand-in for Google's APK expansion downloader library: the client's calls to the download
 * service, sent as messages.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller
{
    public static final int MSG_CLIENT_UPDATED = 1;

    public static IDownloaderService CreateProxy(final Messenger serviceMessenger)
    {
        return new IDownloaderService()
        {
            @Override
            public void onClientUpdated(Messenger clientMessenger)
            {
                Message message = Message.obtain(null, MSG_CLIENT_UPDATED);
                message.replyTo = clientMessenger;
                try
                {
                    serviceMessenger.send(message);
                }
                catch (RemoteException e)
                {
                    // the service is gone; the client hears nothing more
                }
            }
        };
    }
}
