/*
 * Asks MobclickAgent to refresh its online configuration parameters, run on the UI thread by
 * LDJniUmengHelper.updateOnlineConfig.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

class OnlineConfigUpdateTask implements Runnable
{
	public OnlineConfigUpdateTask()
	{

	}
	@Override
	public void run()
	{
		MobclickAgent.updateOnlineConfig(PopCat.sharedInstance());
	}
}
