/*
 * Checks that master data served over HTTP reaches the game after resume, and that a failed load
 * keeps values stored earlier. It also checks that Version.set refuses a version with a part that
 * is not a number, leaving the old value unchanged. Last, it checks that the new-version dialog
 * appears only when the server names a version newer than the package's 1.0.0, and that its OK
 * button closes it.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.garratro.sm2.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

// master data from the server and the version check on resume
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest
{
	@Test
	public void resumeLoadsTheLabelsFromTheServer() throws Exception
	{
		byte[] aBody = "{\"version\": \"1.0.0\", \"bonus\": \"250\"}".getBytes(StandardCharsets.UTF_8);
		// The loopback address, port 8380 and the path below have to match master_data_url in the
		// test resources.
		HttpServer rServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8380), 0);
		rServer.createContext("/masterdata.json", rExchange -> {
			rExchange.sendResponseHeaders(200, aBody.length);
			try (OutputStream rOut = rExchange.getResponseBody())
			{
				rOut.write(aBody);
			}
		});
		rServer.start();
		try
		{
			BiteNativeActivity rGame = Robolectric.buildActivity(BiteNativeActivity.class).setup().get();
			// Loading runs on its own thread, so this polls for up to 100 × 50 ms = 5 s until the
			// label appears.
			for (int i = 0; i < 100 && rGame.getRemoteData("bonus") == null; i++)
			{
				Thread.sleep(50);
			}
			assertEquals("250", rGame.getRemoteData("bonus"));
			assertEquals("1.0.0", rGame.getRemoteData("version"));
		}
		finally
		{
			rServer.stop(0);
		}
	}

	@Test
	public void failedLoadKeepsEarlierValues() throws Exception
	{
		MasterData.setRemoteData("bonus", "100");
		// No server is listening in this test, so the load that Init starts fails, and join waits
		// until that thread has finished.
		BiteNativeActivity rGame = Robolectric.buildActivity(BiteNativeActivity.class).create().get();
		MasterData.Init(rGame).join();
		assertEquals("100", rGame.getRemoteData("bonus"));
	}

	// how many times the version dialog was shown
	private int versionDialogs(BiteNativeActivity rGame)
	{
		String rText = rGame.getString(R.string.text_new_version_available);
		int iCount = 0;
		for (Dialog rDialog : ShadowDialog.getShownDialogs())
		{
			// ProgressDialog is a subclass of AlertDialog, so it is excluded to keep the loading
			// splash out of the count.
			if (rDialog instanceof AlertDialog && !(rDialog instanceof ProgressDialog)
					&& rText.equals(((TextView) rDialog.findViewById(android.R.id.message)).getText().toString()))
			{
				iCount++;
			}
		}
		return iCount;
	}

	@Test
	public void aVersionWithAPartThatIsNoNumberIsRefusedAndChangesNothing()
	{
		Version rVersion = new Version();
		assertTrue(rVersion.set("1.2.3"));
		// "0-beta" is not a number, so set returns false and the earlier 1.2.3 stays.
		assertFalse(rVersion.set("1.3.0-beta"));
		assertEquals("1.2.3", rVersion.toString());
	}

	@Test
	public void onlyANewerServerVersionShowsTheDialog()
	{
		// No version, an equal version and an older one with a two-digit part each show no dialog:
		// null is refused by set, and the other two pass IsVersionValid.
		for (String rVersion : new String[] { null, "1.0.0", "0.9.12" })
		{
			MasterData.setRemoteData("version", rVersion);
			assertEquals(rVersion, 0, versionDialogs(Robolectric.buildActivity(BiteNativeActivity.class).setup().get()));
		}

		// 1.0.1 is newer than the package's 1.0.0, so exactly one dialog is expected.
		MasterData.setRemoteData("version", "1.0.1");
		BiteNativeActivity rGame = Robolectric.buildActivity(BiteNativeActivity.class).setup().get();
		assertEquals(1, versionDialogs(rGame));
		AlertDialog rDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(rGame.getString(R.string.text_button_ok), rDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The positive button has a null listener, so a click only dismisses the dialog; idling
		// lets that dismissal run.
		rDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rDialog.isShowing());
	}
}
