/*
 * Starts a SENDTO activity with a mailto URI for SUPPORT_EMAIL and a subject naming the platform
 * and PopCat.getAppVersion.
 */
package com.alvinex.popcat;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a mail app to the support address, with the app's version in the subject.
 */
class SupportEmailSender implements Runnable
{
	static final String SUPPORT_EMAIL = "support@moregames.example";
	@Override
	public void run()
	{
		// A missing mail app or failed activity start is silently ignored.
		try
		{
			Intent it=new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:"+SUPPORT_EMAIL));
			// With version name 1.0 the subject ends in " 1.0", which the links test checks.
			it.putExtra(Intent.EXTRA_SUBJECT, "PopCat Android "+PopCat.getAppVersion());
			PopCat.sharedInstance().startActivity(it);
		}catch(Exception e)
		{
			
		}
	}
}
