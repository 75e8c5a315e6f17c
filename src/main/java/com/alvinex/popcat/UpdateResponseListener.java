/*
 * Receives the result of an update check and, only when the status is UpdateStatus.Yes, shows the
 * agent's update dialog on the stored activity with the returned details.
 */
package com.alvinex.popcat;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Shows Umeng's update dialog when its check finds an update; otherwise does nothing.
 */
class UpdateResponseListener implements UmengUpdateListener
{
	final PopCat activity;
	UpdateResponseListener(PopCat a_activity)
	{
		activity = a_activity;
	}
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
	{
		// Any other status is dropped, so no dialog appears.
		if (updateStatus==UpdateStatus.Yes)
		{
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
		}
	}
}
