/*
 * Starts a view activity on PopCat's shared instance for the given string, parsed as a URI, so
 * whichever app handles that scheme opens it.
 */
package com.alvinex.popcat;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the viewer that handles it.
 */
class OpenUrlRunnable implements Runnable
{
	private final String urlString;
	OpenUrlRunnable(String urlString)
	{
		this.urlString = urlString;
	}
	@Override
	public void run()
	{
		// A missing viewer or failed activity start is silently ignored.
		try
		{
			PopCat.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(urlString)));
		}catch(Exception e)
		{
			
		}
	}
}
