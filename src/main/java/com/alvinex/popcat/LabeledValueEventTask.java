/*
 * Reports an event carrying both a label and an integer value to MobclickAgent, queued on the UI
 * thread by LDJniUmengHelper.event.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class LabeledValueEventTask implements Runnable
{
	private final String eventId;
	private final String label;
	private final int value;
	LabeledValueEventTask(String eventId,String label,int value)
	{
		this.eventId = eventId;
		this.label = label;
		this.value = value;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEvent(PopCat.sharedInstance(), this.eventId,this.label,this.value);
	}
}
