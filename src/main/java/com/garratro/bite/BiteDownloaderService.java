package com.garratro.bite;

import com.garratro.sm2.R;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Downloads the expansion files for BiteDownloaderActivity.
 */
public class BiteDownloaderService extends DownloaderService
{
	// the game's licence key, a setting
	@Override
	public String getPublicKey()
	{
		return getResources().getString(R.string.expansion_public_key);
	}
}
