/*
 * Reports one plain occurrence of an event id to MobclickAgent, queued by LDJniUmengHelper.event.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class SimpleEventTask implements Runnable
{
	private final String eventId;
	SimpleEventTask(String eventId)
	{
		this.eventId = eventId;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEvent(PopCat.sharedInstance(), this.eventId);
	}
}
