/*
 * Hosts the native game inside a NativeActivity and gives the loaded native library plain Java
 * methods to call back into for display, audio, input, device, ad, purchase and remote-data
 * queries. Lifecycle callbacks drive the setup. onCreate shows the splash dialog, caches display
 * metrics and creates the ad and purchase helpers. onResume reapplies the layout, hides the system
 * bars on the splash dialog, clears notifications, reloads master data, checks the version and
 * starts a background time query. onDestroy releases the helpers and the dialog. Several queries
 * compute once and cache their answer in fields, and the safe-inset getters depend on the cutout
 * captured when the window attaches.
 */
package com.garratro.bite;

import android.app.Activity;
import android.app.NativeActivity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.InputDevice;
import android.view.InputDevice.MotionRange;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.vending.expansion.downloader.Helpers;
import com.garratro.sm2.R;

import java.util.HashMap;
import java.util.List;

// minimal java interface layer so NDK layer can access activity java layer
public class BiteNativeActivity extends NativeActivity {
	static final String LOG_TAG = "<JAVA>";
	/**
	 * Compile-time false, so LOGi and LOGe print nothing; set it to true to get the log output.
	 */
	static final boolean	mDebug = false;
    /**
     * Static, so it is shared by every instance; true only between onResume and onPause.
     */
    static boolean m_bActive = false;
	/**
	 * Implemented in the loaded native library; onActivityResult forwards every result to it
	 * unchanged.
	 */
	static public native void nativeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    /**
     * Static so setLoading can reach it from any context; setLoading(true) assigns it and
     * setLoading(false) dismisses it.
     */
    static ProgressDialog mProgressDialog; // ProgressDialog showing the splash layout
  
    // cached TV check
	boolean  			m_bTV			    = false;	
	/**
	 * Guards isTV so the checks run once; m_bTV holds the answer after that.
	 */
	boolean				m_bTV_Initialized	= false;
    
	// used for SLES audio emulation
	boolean				m_bAudioStats_Initialized	= false;	// audio stat query initialized
	/**
	 * These defaults stay in use until InitAudioStats reads the device properties, and they come
	 * back if either property fails to parse.
	 */
	int					m_iFramesPerBuffer 	= 4096;		// hardcoded default value
	int					m_iSampleRate	    = 44100;	// hardcoded default value

    // input device capabilities
    boolean  			m_bHasGamepadLeftTrigger  = false;
    /**
     * Only ever set to true by checkGamepadDeviceInfo, so once a trigger is seen the flag stays
     * set for the life of the activity.
     */
    boolean  			m_bHasGamepadRightTrigger = false;

	// notch
	DisplayCutout m_Cutout;

	// display resolution
	DisplayMetrics	m_DisplayMetrics;

	// helper class for ad management
	AdManager			m_rAdManager	= new AdManager();

	// bite iap management class
	BiteIAP			m_IAP			= new BiteIAP();

	// flurry support
	String 							flurryID;
	/**
	 * Null outside a FlurryBegin/FlurryEnd pair; FlurryPushKeyValue drops pairs while it is null.
	 */
	HashMap<String, String> 		flurryParams = null;

	// local notifications
	private int 					m_iLocalNotificationCounter		= 0;

	// NTP client for time support.
	NTP_UTC_Time		m_InternetTimeClient = new NTP_UTC_Time();

    // to load the shared library at startup of  the app
    static {
        // Runs when the class is loaded, before onCreate, so the native methods can be resolved; a
        // missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("bite-android");
    }
    
	// android logging
	private void LOGi(String msg)
	{	        
		if (mDebug) {
			Log.i(LOG_TAG,msg);
		}
	}

	// android logging
	private void LOGe(String msg)
	{	        
		if (mDebug) {
			Log.e(LOG_TAG,msg);
		}
	}

    /**
     * Scans every input device currently known. An exception from any device ends the whole scan
     * and is only logged, so devices after it are not checked.
     */
    protected void    checkGamepadDeviceInfo()
    {
        try
        {
            int[] aiDeviceList = InputDevice.getDeviceIds();
            for (int iDeviceID : aiDeviceList)
            {
                checkGamepadDeviceInfo(InputDevice.getDevice(iDeviceID));
            }
        }
        catch (Exception e)
        {
            LOGe("<INPUT> checkGamepadDeviceInfo exception: " + e.toString());
            e.printStackTrace();
        }
    }

	/**
	 * Logs each motion range and records trigger axes, but only for ranges whose source includes
	 * the joystick class. A brake axis counts as the left trigger and a gas axis as the right
	 * trigger.
	 */
	protected void    checkGamepadDeviceInfo(InputDevice rInputDevice)
	{
		LOGi("<INPUT> Device " + rInputDevice.getId() + ", desc " + rInputDevice.getDescriptor());
		LOGi("<INPUT> " + rInputDevice.toString());

		// any intersting motion ranges?
		List<MotionRange> aMotionRanges = rInputDevice.getMotionRanges();
		// Example: a range with source joystick|gamepad and axis AXIS_GAS passes the mask test and
		// sets m_bHasGamepadRightTrigger.
		for (InputDevice.MotionRange rMR : aMotionRanges)
		{
			printInputRange(rMR);

            // we start with checking the Gamepad Axis which is only relevant for triggers. we have no other available axis if it is not a gamepad
            if ((rMR.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
            {
                // do we have triggers?
                if ((rMR.getAxis() == MotionEvent.AXIS_LTRIGGER) || (rMR.getAxis() == MotionEvent.AXIS_BRAKE))
                {
                    m_bHasGamepadLeftTrigger = true;
                    LOGi("<INPUT> Has LTRIGGER");
                }
                else if ((rMR.getAxis() == MotionEvent.AXIS_RTRIGGER) || (rMR.getAxis() == MotionEvent.AXIS_GAS))
                {
                    m_bHasGamepadRightTrigger = true;
                    LOGi("<INPUT> Has RTRIGGER");
                }
            }
		}
	}

	/**
	 * Logging only; it changes no state.
	 */
	protected void    	printInputRange(MotionRange rMR)
	{
		LOGi("<INPUT> RANGE: " + rMR.toString());
		LOGi("<INPUT> " +
				"axis: " + rMR.getAxis() + " = " + getAxisName(rMR.getAxis()) +
				", min: " + rMR.getMin() +
				", max: " + rMR.getMax() +
				", range: " + rMR.getRange() +
				" source: " + rMR.getSource() + " = " + getAxisSource(rMR.getSource()));
	}

	// remap the axis identifiers
	public String  getAxisName(int iID)
	{
		// Maps only the axes listed below; any other id, such as a wheel or throttle axis, returns
		// "Unknown axis".
		switch (iID)
		{
			case MotionEvent.AXIS_X:return "AXIS_X";
			case MotionEvent.AXIS_Y:return "AXIS_Y";
			case MotionEvent.AXIS_Z:return "AXIS_Z";
			
			case MotionEvent.AXIS_RX: return "AXIS_RX";
			case MotionEvent.AXIS_RY: return "AXIS_RY";
			case MotionEvent.AXIS_RZ: return "AXIS_RZ";

			case MotionEvent.AXIS_HAT_X: return "AXIS_HAT_X";
			case MotionEvent.AXIS_HAT_Y: return "AXIS_HAT_Y";

			case MotionEvent.AXIS_LTRIGGER: return "AXIS_LTRIGGER";
			case MotionEvent.AXIS_RTRIGGER: return "AXIS_RTRIGGER";

			case MotionEvent.AXIS_BRAKE: return "AXIS_BRAKE";
			case MotionEvent.AXIS_GAS: return "AXIS_GAS";

			default: return "Unknown axis";
		}
	}

    /**
     * Each test needs every bit of the constant, because the SOURCE_ values combine a class bit
     * with a device bit. Example: gamepad|dpad yields "SOURCE_GAMEPAD SOURCE_DPAD " with a
     * trailing space. A source with none of the five gives an empty string.
     */
    protected String    getAxisSource(int iSource)
    {
    	String rReturnedString = "";
    			
        if ((iSource & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
        {
       		rReturnedString += "SOURCE_GAMEPAD ";
        }

        if ((iSource & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
        {
            rReturnedString += "SOURCE_JOYSTICK ";
        }

        if ((iSource & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD)
        {
            rReturnedString += "SOURCE_KEYBOARD ";
        }

        if ((iSource & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE)
        {
            rReturnedString += "SOURCE_MOUSE ";
        }

        if ((iSource & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD)
        {
            rReturnedString += "SOURCE_DPAD ";
        }

    	return rReturnedString;
    }

	// load master data from server
	protected void	CheckMasterData()
	{
		LOGi("CheckMasterData");

		// Called on every resume, so the master data is initialised again each time the activity
		// returns to the foreground.
		MasterData.Init(this);
	}

	// check the version stored on server and open alert dialog to let user know an update is available.
	protected void	CheckVersion()
	{
		LOGi("CheckVersion");

		// Returns at once when the version is valid; otherwise it opens the update dialog using
		// localized text.
		if (BiteVersion.IsVersionValid(this) == true)
		{
			return;
		}

		// show update dialog
		BiteVersion.ShowDialog(this, getResources().getString(R.string.text_new_version_available), getResources().getString(R.string.text_button_ok));
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash layout and dialog are set up right after super so they are visible while the
        // rest of the setup runs.
        super.onCreate(savedInstanceState);
		LOGi("onCreate");

		// start and display splash screen at once
		setContentView(R.layout.main);
		BiteNativeActivity.setLoading(this,true);

		// Default result for a caller that started this activity for a result; forceReDownload
		// replaces it with 1.
		setResult(Activity.RESULT_OK);

		// keep the screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // gather display data
        getDisplayMetrics();

		// what kind of device do we have?
		String rModel	= Build.MODEL;
		String rBoard	= Build.BOARD;
		String rDevice	= Build.DEVICE;

		// Diagnostics only; with mDebug false these lines are silent.
		LOGi("<BUILD> VERSION.SDK:" + Build.VERSION.SDK_INT);
		LOGi("<BUILD> MODEL:" + rModel);
		LOGi("<BUILD> BOARD:" + rBoard);
		LOGi("<BUILD> DEVICE:" + rDevice);
		
		// initialize ads
		m_rAdManager.Create(this);
		
		// IAP support
		m_IAP.onCreate(this);
    }

    /**
     * Passes the start event on to the purchase helper, which needs the instance set up in
     * onCreate.
     */
    @Override
    protected void onStart()
    {
    	super.onStart();
    	
    	// IAP support
    	m_IAP.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration rNewConfig) {
        super.onConfigurationChanged(rNewConfig);
    }

    /**
     * Releases the purchase and ad helpers, then dismisses the splash dialog, before the base
     * class tears the activity down.
     */
    @Override
    protected void onDestroy() {
		LOGi("onDestroy");

		 // IAP
        m_IAP.onDestroy();
        
        // ads
		m_rAdManager.Destroy();

		// splash dialog, so its window does not outlive this activity
		setLoading(this, false);
		
		super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent rIntent)
    {
    	super.onNewIntent(rIntent);
		LOGi("onNewIntent");
	}

    @Override
    public void onAttachedToWindow()
	{
		// NEW ANDROID 9.0+ STUFF
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
		{
			// Read here because root window insets exist only once the view is attached. Below API
			// 28, or when getDisplayCutout returns null, m_Cutout stays null and the inset getters
			// return their no-cutout values.
			m_Cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
		}
    }

    @Override
    public void onPause() 
    {
    	super.onPause();
    	// Marks the game as in the background; onResume sets the flag back.
    	m_bActive = false;
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        
        // assume foreground mode
		LOGi("onResume");
    	m_bActive = true;

		// The layout is set again on every resume, not only in onCreate.
		setContentView(R.layout.main);

		// keep the progress dialog fullscreen while it is showing
		if (mProgressDialog.isShowing())
		{
			// Adjusted only while the splash dialog is showing, so a dismissed dialog keeps its
			// window as it is.
			final Window window = mProgressDialog.getWindow();
			if (window != null)
			{
				window.setFlags(
						       WindowManager.LayoutParams.FLAG_FULLSCREEN,
						       WindowManager.LayoutParams.FLAG_FULLSCREEN);

				// reset the display flags - user may got here via drawer over app, drawer not work with immersive mode
				window.getDecorView().setSystemUiVisibility(
						  View.SYSTEM_UI_FLAG_FULLSCREEN |
						  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );

				// draw the progress dialog into the notch area
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
				{
					////////////////////////////
					// FULLSCREEN/NOTCH
					////////////////////////////
					window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
					// Changing the returned attributes in place has no effect until they are
					// passed back to setAttributes.
					window.setAttributes(window.getAttributes());
				}
			}
		}

    	// clear the notifications
		NotificationManager rNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Removes all notifications this app has posted, every time it comes to the foreground.
		rNotificationManager.cancelAll();

		////////////////////////////////////////////////////////////////////////
		// load data from server
		////////////////////////////////////////////////////////////////////////
		CheckMasterData();

		// check if this version is still valid
		CheckVersion();
    	
		// refresh internet time
		RefreshInternetTimeAsync();
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Flags are applied only on gaining focus. The system can show the bars again while focus
		// is elsewhere, so each refocus hides them again in sticky immersive mode.
		if (!hasFocus)
		{
			return;
		}
		LOGi("GoFullScreen");
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

    ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////
    // native interface
    ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		LOGi("onActivityResult");

        // No Java-side handling; the native layer gets the raw request code, result code and
        // intent.
        nativeOnActivityResult(this, requestCode, resultCode, data);
    }

    // query and cache the display metrics
    private DisplayMetrics getDisplayMetrics()
    {
        // update only once
        if (m_DisplayMetrics != null)
        {
            // After the first call the same object is returned, even if the window manager or
            // display was missing and it was left unfilled. Later rotation does not refresh it.
            return m_DisplayMetrics;
        }

        // initialize display metric descriptor
        m_DisplayMetrics = new DisplayMetrics();
        WindowManager rWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        if (rWindowManager == null)
        {
            return m_DisplayMetrics;
        }

        Display rDisplay = rWindowManager.getDefaultDisplay();
        if (rDisplay == null)
        {
            return m_DisplayMetrics;
        }
        // getRealMetrics below reports the full physical size, including areas used by system
        // bars.
        LOGi("<DEVICE><GL> rotation = " + rDisplay.getRotation());

        // take the real metrics
        rDisplay.getRealMetrics(m_DisplayMetrics);
        LOGi("<DEVICE> density = " + m_DisplayMetrics.density);
        LOGi("<DEVICE> densityDpi = " + m_DisplayMetrics.densityDpi);
        LOGi("<DEVICE> heightPixels = " + m_DisplayMetrics.heightPixels);
        LOGi("<DEVICE> scaledDensity = " + m_DisplayMetrics.scaledDensity);
        LOGi("<DEVICE> widthPixels = " + m_DisplayMetrics.widthPixels);
        LOGi("<DEVICE> xdpi = " + m_DisplayMetrics.xdpi);
        LOGi("<DEVICE> ydpi = " + m_DisplayMetrics.ydpi);

        return m_DisplayMetrics;
    }

    public int  getScreenWidth()
    {
    	// Pixel size in the orientation that was current at the first metrics query, because the
    	// metrics are cached.
    	return getDisplayMetrics().widthPixels;
    }

    public int  getScreenHeight()
    {
    	return getDisplayMetrics().heightPixels;
    }
    
    public float  getSafeInsetLeft()
    {
		// Without a cutout, or below API 28, there is no inset.
		if ((m_Cutout == null) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.P))
		{
			return 0.0f;
		}

		// rotation 0
		return Math.max(((float)m_Cutout.getSafeInsetLeft())/getDisplayMetrics().widthPixels, ((float)m_Cutout.getSafeInsetRight())/getDisplayMetrics().widthPixels);
    }

	public float  getSafeInsetTop()
		{
		// Same as getSafeInsetLeft, but for the top and bottom insets against the height.
		if ((m_Cutout == null) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.P))
		{
			return 0.0f;
		}

		// rotation 0
		return Math.max(((float)m_Cutout.getSafeInsetTop())/getDisplayMetrics().heightPixels, ((float)m_Cutout.getSafeInsetBottom())/getDisplayMetrics().heightPixels);
	}

	public float  getSafeInsetWidth()
	{
		// Without a cutout the full width, 1.0, is usable.
		if ((m_Cutout == null) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.P))
		{
			return 1.0f;
		}

		// rotation 0
		return 1.0f - 2.0f*(getSafeInsetLeft());
	}

	public float  getSafeInsetHeight()
	{
		// Without a cutout the full height, 1.0, is usable.
		if ((m_Cutout == null) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.P))
		{
			return 1.0f;
		}

		// rotation 0
		return 1.0f - 2.0f*(getSafeInsetTop());
	}

    public  String  getInternalDataPath()
    {
    	// Absolute path of the app's private files directory.
    	return getFilesDir().toString();
    }    

    public  String  getObbPath()
    {
        // Folder where the expansion-file Helpers save downloaded OBB files for this package.
        return Helpers.getSaveFilePath(this);
    }
    
    public  String  getPackageVersionName()
    {
		// Returns the string "error" instead of throwing when the package info cannot be found or
		// is null.
		try
		{
			PackageInfo rPackageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			if (rPackageInfo != null)
			{
				return rPackageInfo.versionName;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
    	return "error";
    }

    ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////
    // audio
    ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////
    private void  InitAudioStats()
    {
        // update only once
        if (m_bAudioStats_Initialized == true)
        {
            // Runs at most once. The flag is set before the query, so a missing audio manager or
            // an unparsable property is never retried and the defaults stay.
            return;
        }
        
        // done
        m_bAudioStats_Initialized = true;

        // get the audio manager
        AudioManager rAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (rAudioManager == null)
        {
            return;
        }
        
        // query SLES feedback, if device is not returning valid numbers hardcoded defaults are used
        String rFramesPerBuffer = rAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER); 	// query setting
        // Either property can be null on devices that do not report it, and parseInt(null) throws
        // NumberFormatException.
        String rSampleRate      = rAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);		// query setting

        // convert to int
        try
        {
            // If the first parse succeeds and the second fails, the catch resets both values, so
            // the pair always comes from the same source. Example: "256" and null give 4096 and
            // 44100.
            m_iFramesPerBuffer = Integer.parseInt(rFramesPerBuffer);
            m_iSampleRate      = Integer.parseInt(rSampleRate);
        }
        catch (NumberFormatException e)
        {
            LOGi("<AUDIO><SLES> PROPERTY_OUTPUT_FRAMES_PER_BUFFER/PROPERTY_OUTPUT_SAMPLE_RATE NumberFormatException, falling back to default values.\n");
            m_iFramesPerBuffer = 4096;
            m_iSampleRate      = 44100;
        }

        LOGi("<AUDIO><SLES> framesPerBuffer: " + rFramesPerBuffer + " sampleRate: " + rSampleRate);
    }

    public  int      getAudioFramesPerBuffer()
    {
        // return the stored value
        InitAudioStats();
        return m_iFramesPerBuffer;
    }

    public  int      getAudioSampleRate()
    {
        // return the stored value
        InitAudioStats();
        return m_iSampleRate;
    }
    
    ////////////////////////////////////////////////
    ////////////////////////////////////////////////
    // gamepad triggers
    ////////////////////////////////////////////////
    ////////////////////////////////////////////////
    public  boolean  hasGamepadLeftTrigger()
    {
    	// False until checkGamepadDeviceInfo has seen a matching axis.
    	return m_bHasGamepadLeftTrigger;
    }

    public  boolean  hasGamepadRightTrigger()
    {
    	return m_bHasGamepadRightTrigger;
    }

	public String  getAdColonyAppID()
	{
		// Each ad setting below is read from a string resource, so identifiers change with the
		// resources and not in this class.
		return getResources().getString(R.string.adcolony_app);
	}

	public String  getAdColonyZoneID()
	{
		return getResources().getString(R.string.adcolony_zone);
	}

	public String  getAdMobId()
	{
		return getResources().getString(R.string.admob_id);
	}

	public String  getAdMobUnitId()
	{
		return getResources().getString(R.string.admob_unit);
	}

	public String  getChartBoostID()
	{
		return getResources().getString(R.string.chartboost_id);
	}

	public String  getUnityAdsGameID()
	{
		return getResources().getString(R.string.unity_ads_gameid);
	}

	public String  getChartBoostSignature()
	{
		return getResources().getString(R.string.chartboost_signature);
	}

	public String  getDeviceModel()
	{
		// Taken directly from android.os.Build; nothing is cached.
		return Build.MODEL;
	}

	public String  getDeviceName()
	{
		return Build.DEVICE;
	}

	public String  getDeviceBoard()
	{
		return Build.BOARD;
	}

	public String getUnityInterstitialPlacement()
	{
		return getResources().getString(R.string.unity_ads_interstitial_placement);
	}

	public String getUnityRewardedPlacement()
	{
		return getResources().getString(R.string.unity_ads_rewarded_placement);
	}

	// jni call to open a URL
	public void  openURL(String rURL)
	{
		// Uri.parse does not validate the string. startActivity throws ActivityNotFoundException
		// if no app can handle the view intent.
		Uri rURI = Uri.parse(rURL);
		Intent rIntent = new Intent(Intent.ACTION_VIEW, rURI);
		// Opens the target in its own task, apart from the game's task.
		rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(rIntent);
	}

	public void  forceReDownload(String rText)
	{
		// Deletes the saved expansion file for the given name and records the name for the
		// downloader. It then restarts the flow through the splash screen and finishes this
		// activity.
		LOGi("<DL><OBB> forceReDownload: " + rText);

		// first remove the current file
		String fileName = Helpers.generateSaveFileName(this, rText);
		LOGi("<DL><OBB> delete file: " + fileName);
		// Helpers builds the full path from the name; the file is removed before the downloader is
		// asked to fetch it again.
		Helpers.deleteFile(fileName);

		// save file name to delete
		BiteDownloaderActivity.setFileToDelete(rText);
		
		// restart via the splash screen
		setResult(1);
		// The splash screen is started before finish so the app stays in the foreground during the
		// switch.
		startActivity(new Intent(this, BiteSplashScreen.class));
		finish();
	}

	/**
	 * Static, so it can be called with any activity. A context that is not an Activity fails the
	 * cast, and that exception, like any other here, is silently swallowed.
	 */
	public static void setLoading(Context context,boolean isLoading)
	{
		try
		{
			if(isLoading)
			{
				// A second true call replaces the reference, so only the newest dialog can be
				// dismissed later.
				mProgressDialog=new ProgressDialog((Activity)context,R.style.AppTheme);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				// The layout is set after show because showing the dialog runs its own onCreate,
				// which would otherwise replace a layout set earlier.
				mProgressDialog.setContentView(R.layout.activity_splash);
			}
			else
			{
				// Throws when no dialog was ever created; the catch below swallows it.
				mProgressDialog.dismiss();
			}
		}
		catch(Exception e)
		{
			// dont change anything as if was fine 
		}
	}

	public void  FlurryBegin(String rID)
	{
		LOGi("<FLURRY> FlurryBegin: " + rID);
		// Starts a fresh, empty parameter map, discarding pairs from any earlier session.
		flurryID     = rID;
		flurryParams = new HashMap<String, String>();
	}

	public void  DisableLoadingSplash()
	{
		// Dismisses the splash dialog that onCreate showed.
		setLoading(this,false);
	}

	public void  FlurryPushKeyValue(String rKey, String rValue)
	{
		LOGi("<FLURRY> FlurryPushKeyValue = '" + rKey + "', value = '" + rValue + "'");
		// A duplicate key overwrites the earlier value.
		if (flurryParams != null)
		{
			flurryParams.put(rKey, rValue);
		}
	}

	public void  FlurryEndTimer(String rName)
	{
		LOGi("<FLURRY> FlurryEndTimer: " + rName);

	}

	public void  FlurryEnd(boolean bTimed)
	{
		LOGi("<FLURRY> FlurryEnd: " + flurryID);
		// Ends the session by dropping the collected pairs.
		flurryParams = null;
	}

	public boolean DisplayAd(String rID,int iSlot)
	{
		// The ad calls below delegate by backend id and slot to AdManager.
		return m_rAdManager.DisplayAd(rID,iSlot);
	}

	public boolean RequestAd(String rID,int iSlot)
	{
		m_rAdManager.RequestAd(rID,iSlot);
		// Always returns true, whatever the request outcome.
		return true;
	}
	
	public boolean hasAvailableAd(String rID,int iSlot)
	{
		return m_rAdManager.IsAdReady(rID,iSlot);
	}

	public boolean isAdBackendAvailable(String rID)
	{
		return m_rAdManager.IsInitialized(rID);
	}

	public boolean isAdBackendAvailable()
	{
		return m_rAdManager.IsInitialized();
	}

	void setRemoteData(String rLabel,String rValue)
	{
		// Both remote-data accessors pass straight through to MasterData's label/value store.
		MasterData.setRemoteData(rLabel,rValue);
	}

	public void Exit()
	{
		LOGi("Exit");
		// Sends the user to the home screen without finishing this activity, so the game stays in
		// the background.
		Intent rIntent = new Intent(Intent.ACTION_MAIN);
		rIntent.addCategory(Intent.CATEGORY_HOME);
		rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(rIntent);
	}

	String  getRemoteData(String rLabel)
	{
		return MasterData.getRemoteData(rLabel);
	}

	public float getDpiX()
	{
		// Dots per inch along x, from the cached real metrics.
		LOGi("DpiX: " + getDisplayMetrics().xdpi);
		return getDisplayMetrics().xdpi;
	}
	
	public float getDpiY()
	{
		LOGi("DpiY: " + getDisplayMetrics().ydpi);
		return getDisplayMetrics().ydpi;
	}

	/**
     * Checks once whether the app runs on a TV device
     */
    public boolean isTV()
    {
    	// we will check at most once
    	if (m_bTV_Initialized == true)
    	{
    		// Cached after the first call; a later change of UI mode or input hardware is not
    		// seen.
    		return m_bTV;
    	}

        // we will at least check once
        m_bTV_Initialized = true;

        // 1) query the uimode manager
        UiModeManager rUImodeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (rUImodeManager != null) {
            // Television UI mode alone makes the device count as a TV.
            m_bTV = rUImodeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    		LOGi("<TV> isTV check: " + m_bTV);
        }

        // 2) if this is not a TV, force TV mode when there is no touch screen
        if (m_bTV == false)
        {
	        // Example: a box that reports a normal UI mode but has no touchscreen still returns
	        // true.
	        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) == false)
	        {
	    		LOGi("<TV> Device does not have a touch screen - force TV mode");

	        	m_bTV = true;	        	
	        }
        }

        return m_bTV;
    }

	public void RefreshInternetTimeAsync()
	{
		try
		{
			// A new thread is started on every call, so the network query never blocks the UI
			// thread. SetInternetTime is called from that thread.
			new Thread()
			{
				public void run()
				{
					// return value
					long iTime = 0;

					// On failure iTime stays 0, and that 0 is still forwarded.
					boolean  bSuccess    = m_InternetTimeClient.requestTime("pool.ntp.org", 2000);
					if (bSuccess == true)
					{
						LOGi("<TIME> getInternetTime success");
						iTime = m_InternetTimeClient.getNtpTime();
					}
					else
					{
						LOGi("<TIME> getInternetTime failed");
					}

					LOGi("<NATIVE><TIME> Internet Time: " + iTime);
					// we might not have been able to query the time which results in 0. 
					// anyway we forward the results to the game and let it decide what to do with it.
					BiteGlue.SetInternetTime(iTime);
				}
			}.start();
		}
		catch (Exception e)
		{
		}
	}

    Object getBiteIAP()
    {
        // Returned as Object, so callers must cast it to use the purchase API.
        return m_IAP;
    }

}
