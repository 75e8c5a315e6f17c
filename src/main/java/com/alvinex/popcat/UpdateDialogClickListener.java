/*
 * Handles the button of the update dialog built in PopCat.checkUpdate, either launching an already
 * installed package or opening the update URL.
 */
package com.alvinex.popcat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener implements DialogInterface.OnClickListener
{
	final PopCat activity;
	private final String packageId;
	private final Uri uri;
	
	UpdateDialogClickListener(PopCat a_activity,String packageId, Uri uri)
	{
		this.activity = a_activity;
		this.packageId = packageId;
		this.uri = uri;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
		{
			// A null package id makes isInstalledApp return false, so the URL is opened; any
			// failure to start either activity is ignored.
			if (PopCat.isInstalledApp(packageId))
			{
				Intent launchIntent = PopCat.getContext().getPackageManager()
		                .getLaunchIntentForPackage(packageId);
				PopCat.getContext().startActivity(launchIntent);
			}else
			{
				Intent it=new Intent(Intent.ACTION_VIEW,uri);
				PopCat.getContext().startActivity(it);
			}
		}catch(Exception e)
		{
			
		}
	}
}
