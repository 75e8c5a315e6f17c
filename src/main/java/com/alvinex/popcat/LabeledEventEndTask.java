/*
 * Ends a timed MobclickAgent event identified by both event id and label; queued on the UI thread
 * by LDJniUmengHelper.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class LabeledEventEndTask implements Runnable
{
	private final String eventId;
	private final String label;
	LabeledEventEndTask(String eventId,String label)
	{
		this.eventId = eventId;
		this.label = label;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEventEnd(PopCat.sharedInstance(), this.eventId,this.label);
	}
}
