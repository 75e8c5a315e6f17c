/*
 * Opens the store page whose id is PopCat's own package name.
 */
package com.alvinex.popcat;

/**
 * Opens this app's own store page, where the player rates it.
 */
class OpenRateUrlTask implements Runnable
{
	@Override
	public void run()
	{
		new OpenAppStoreTask(PopCat.sharedInstance().getPackageName()).run();
	}
}
