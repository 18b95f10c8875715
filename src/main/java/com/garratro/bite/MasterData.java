package com.garratro.bite;

import android.app.Activity;
import android.util.Log;

import com.garratro.sm2.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Master data from the game's server: labels and their values, readable from any thread.
 */
class MasterData
{
	static final String	LOG_TAG = "MasterData";
	static final boolean	mDebug = false;

	private static final Map<String, String> s_rData = Collections.synchronizedMap(new HashMap<String, String>());

	private static void LOGi(String msg)
	{
		if (mDebug) {
			Log.i(LOG_TAG,msg);
		}
	}

	/**
	 * Loads the master data from the server named by master_data_url on a new thread, which is
	 * returned. A failed load leaves the stored values as they were.
	 */
	static Thread Init(Activity rActivity)
	{
		final String rURL = rActivity.getResources().getString(R.string.master_data_url);
		Thread rThread = new Thread()
		{
			public void run()
			{
				Load(rURL);
			}
		};
		rThread.start();
		return rThread;
	}

	private static void Load(String rURL)
	{
		LOGi("Load: " + rURL);
		try
		{
			HttpURLConnection rConnection = (HttpURLConnection) new URL(rURL).openConnection();
			rConnection.setConnectTimeout(5000);
			rConnection.setReadTimeout(5000);

			StringBuilder rBody = new StringBuilder();
			try (BufferedReader rReader = new BufferedReader(new InputStreamReader(rConnection.getInputStream(), "UTF-8")))
			{
				String rLine;
				while ((rLine = rReader.readLine()) != null)
				{
					rBody.append(rLine).append('\n');
				}
			}
			finally
			{
				rConnection.disconnect();
			}

			// read every label before storing any
			JSONObject rJSON = new JSONObject(rBody.toString());
			Map<String, String> rLoaded = new HashMap<String, String>();
			Iterator<String> rLabels = rJSON.keys();
			while (rLabels.hasNext())
			{
				String rLabel = rLabels.next();
				rLoaded.put(rLabel, rJSON.getString(rLabel));
			}
			s_rData.putAll(rLoaded);
			LOGi("Load: " + rLoaded.size() + " labels");
		}
		catch (Exception e)
		{
			LOGi("Load failed: " + e.toString());
		}
	}

	static void setRemoteData(String rLabel, String rValue)
	{
		s_rData.put(rLabel, rValue);
	}

	// null for an unknown label
	static String getRemoteData(String rLabel)
	{
		return s_rData.get(rLabel);
	}
}
