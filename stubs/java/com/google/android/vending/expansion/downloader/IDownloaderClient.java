/*
 * Stand-in for Google's APK expansion downloader library: what the download service reports
 * to the activity that shows the download.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient
{
    int STATE_COMPLETED = 1;
    int STATE_FAILED_UNLICENSED = 2;
    int STATE_FAILED = 3;

    void onServiceConnected(Messenger m);

    void onDownloadStateChanged(int newState);
}
