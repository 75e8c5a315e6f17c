/*
 * Reports a single occurrence of an event with a text label to MobclickAgent, queued by
 * LDJniUmengHelper.event.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class LabeledEventTask implements Runnable
{
	private final String eventId;
	private final String label;
	LabeledEventTask(String eventId,String label)
	{
		this.eventId = eventId;
		this.label = label;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEvent(PopCat.sharedInstance(), this.eventId,this.label);
	}
}
