/*
 * Stand-in for Google's APK expansion downloader library (not served by any registry here):
 * only the members that this project calls. Helpers works for real on the files.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers
{
    // where the store puts expansion files: <external storage>/Android/obb/<package>
    public static String getSaveFilePath(Context c)
    {
        return Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator
                + "obb" + File.separator + c.getPackageName();
    }

    public static String generateSaveFileName(Context c, String fileName)
    {
        return getSaveFilePath(c) + File.separator + fileName;
    }

    // main.<versionCode>.<package>.obb, or patch.…
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode)
    {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static boolean deleteFile(String path)
    {
        return new File(path).delete();
    }
}
