/*
 * Entry screen that shows the splash layout and at once launches the asset download activity for a
 * result. A downloaded result starts the native game activity and closes the splash; any other
 * result launches the downloader again. An instance that is not the task root finishes right away,
 * so a relaunch into a running task starts no second download flow.
 */
package com.garratro.bite;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.garratro.sm2.R;

//////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////
// splash screen that starts the asset download
//////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////
public class BiteSplashScreen extends Activity
{
    // class variables
	static final String	LOG_TAG		= "BiteSplashScreen";
	/**
	 * Compile-time false, so LOGi prints nothing.
	 */
	static final boolean	mDebug = false;

    // request code of the asset download activity
    private static int ASSET_DOWNLOAD_ID = 1;
    
    private void LOGi(String msg)
    {
		if (mDebug) {
			Log.i(LOG_TAG,msg);
		}
    }

    @Override protected void onStart()
    { 
		super.onStart();
		LOGi("onStart");
    }
    
    @Override protected void onRestart()
    {
		super.onRestart();
		LOGi("onRestart");
    }

    @Override protected void onResume()
    { 
		super.onResume();
		LOGi("onResume");
		
		// The splash layout is set again on every resume.
		setContentView(R.layout.activity_splash);
    }
    
    @Override protected void onPause()
    { 
		super.onPause();
		LOGi("onPause");
    }
    
    @Override protected void onStop()
    {
		super.onStop();
		LOGi("onStop");
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LOGi("onDestroy");
	}

    @Override
    protected void onNewIntent(Intent intent)
    {
	super.onNewIntent(intent);
	LOGi("onNewIntent");
    }
    
    // this activity is killed and saves some memory
    void StartGameActivity()
    {
		LOGi("<DL> AssetDownload complete. Launching bite native activity.");
		startActivity(new Intent(this, BiteNativeActivity.class));
		// Zero animations make the switch look seamless.
		overridePendingTransition(0, 0);
		// Finishing removes the splash, so pressing back from the game does not return to it.
		finish();
    }

    ////////////////////////////////////////////
    ////////////////////////////////////////////
    // asset download
    ////////////////////////////////////////////
    ////////////////////////////////////////////
    void StartDownloadActivity()
    {
		LOGi("<DL> Starting AssetDownload activity.");
		// The request code lets onActivityResult tell this result apart from others.
		startActivityForResult(new Intent(this, BiteDownloaderActivity.class), ASSET_DOWNLOAD_ID);
		overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		LOGi("<DL> SplashScreen.onActivityResult requestCode: " + requestCode +
			 " resultCode: " + resultCode);
		// Results with any other request code are ignored.
		if (requestCode == ASSET_DOWNLOAD_ID)
		{
            LOGi("onActivityResult: ASSET_DOWNLOAD_ID");

            // we should no longer need the asset download activity
            finishActivity(ASSET_DOWNLOAD_ID);

            // download finished
            if (resultCode == BiteDownloaderActivity.RESULT_DOWNLOADED)
            {
	            // start the game activity
                StartGameActivity();
            }
            // otherwise run the download activity again
            else
            {
                // Retries with no limit until the downloader reports RESULT_DOWNLOADED.
                StartDownloadActivity();
            }
		}
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
		////////////////////////////////////////////////////
		// set theme before creating the activity
		// if we are not root, exit immediately !
		////////////////////////////////////////////////////
		setTheme(R.style.AppTheme);
		// The theme must be set before super.onCreate for it to apply to this window.
		super.onCreate(savedInstanceState);
		if(!isTaskRoot())
		{
			finish();
			return;
		}

		LOGi("OnCreate");

		setContentView(R.layout.activity_splash);

		// Cutout layout modes exist only from API 28.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			////////////////////////////
			// FULLSCREEN/NOTCH
			////////////////////////////
			getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		// perform OBB download
		StartDownloadActivity();
    }
}
