/*
 * Runs PopCat.setupThirdSDK on the UI thread, posted by setupThirdSDKStatic.
 */
package com.alvinex.popcat;

class SetupThirdSdkTask implements Runnable
{
	@Override
	public void run()
	{
		PopCat.sharedInstance().setupThirdSDK();
	}
}
