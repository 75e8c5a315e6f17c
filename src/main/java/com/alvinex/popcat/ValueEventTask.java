/*
 * Reports an event with an integer value to MobclickAgent, queued on the UI thread by
 * LDJniUmengHelper.event.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class ValueEventTask implements Runnable
{
	private final String eventId;
	private final int value;
	ValueEventTask(String eventId,int value)
	{
		this.eventId = eventId;
		this.value = value;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEvent(PopCat.sharedInstance(), this.eventId,this.value);
	}
}
