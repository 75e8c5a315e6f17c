/*
 * Starts a timed MobclickAgent event for one event id; LDJniUmengHelper.beginEvent queues it on
 * the UI thread.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class EventBeginTask implements Runnable
{
	private final String eventId;
	EventBeginTask(String eventId)
	{
		this.eventId = eventId;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEventBegin(PopCat.sharedInstance(), this.eventId);
	}
}
