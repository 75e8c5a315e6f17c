/*
 * Opens a fixed more-games web page with an ACTION_VIEW intent started from the PopCat activity;
 * any failure, such as no handling app, is ignored.
 */
package com.alvinex.popcat;

import android.content.Intent;
import android.net.Uri;

class OpenMoreGamesTask implements Runnable
{
	@Override
	public void run()
	{
		try
		{
			Uri uri=Uri.parse("http://moregames.example/android/More.htm");
	    	Intent it=new Intent(Intent.ACTION_VIEW,uri);
			PopCat.sharedInstance().startActivity(it);
		}catch(Exception e)
		{
			
		}
	}
}
