package com.alvinex.popcat;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the app with the given id.
 */
class OpenAppStoreTask implements Runnable
{
	private final String appId;
	OpenAppStoreTask(String appId)
	{
		this.appId = appId;
	}
	@Override
	public void run()
	{
		// A missing store or failed activity start is silently ignored.
		try
		{
			Uri uri=Uri.parse("market://details?id="+appId);
			PopCat.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW,uri));
		}catch(Exception e)
		{
			
		}
	}
}
