/*
 * Builds a market details URI from the app id and opens it through OpenUrlRunnable on the calling
 * thread.
 */
package com.alvinex.popcat;

/**
 * Opens the store page of the app with the given id.
 */
class OpenAppStoreTask implements Runnable
{
	private final String appId;
	OpenAppStoreTask(String appId)
	{
		this.appId = appId;
	}
	@Override
	public void run()
	{
		new OpenUrlRunnable("market://details?id="+appId).run();
	}
}
