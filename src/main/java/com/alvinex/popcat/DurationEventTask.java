/*
 * Reports an event with an integer duration to MobclickAgent, using the PopCat activity as
 * context; LDJniUmengHelper queues it on the UI thread.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class DurationEventTask implements Runnable
{
	private final String eventId;
	private final int duration;
	DurationEventTask(String eventId,int duration)
	{
		this.eventId = eventId;
		this.duration = duration;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEventDuration(PopCat.sharedInstance(), this.eventId,this.duration);
	}
}
