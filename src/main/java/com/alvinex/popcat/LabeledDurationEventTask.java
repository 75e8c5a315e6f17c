/*
 * Reports an event with a label and an integer duration to MobclickAgent, queued on the UI thread
 * by LDJniUmengHelper.eventDuration.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class LabeledDurationEventTask implements Runnable
{
	private final String eventId;
	private final String label;
	private final int duration;
	LabeledDurationEventTask(String eventId,String label,int duration)
	{
		this.eventId = eventId;
		this.label = label;
		this.duration = duration;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEventDuration(PopCat.sharedInstance(), this.eventId,this.label,this.duration);
	}
}
