/*
 * Starts a timed MobclickAgent event identified by both event id and label; queued on the UI
 * thread by LDJniUmengHelper.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class LabeledEventBeginTask implements Runnable
{
	private final String eventId;
	private final String label;
	LabeledEventBeginTask(String eventId,String label)
	{
		this.eventId = eventId;
		this.label = label;
	}
	@Override
	public void run()
	{
		MobclickAgent.onEventBegin(PopCat.sharedInstance(), this.eventId,this.label);
	}
}
