/*
 * Ends a timed MobclickAgent event for one event id; LDJniUmengHelper.endEvent queues it on the UI
 * thread.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class EventEndTask implements Runnable
{
	private final String eventId;
	EventEndTask(String eventId)
	{
		this.eventId = eventId;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEventEnd(PopCat.sharedInstance(), this.eventId);
	}
}
