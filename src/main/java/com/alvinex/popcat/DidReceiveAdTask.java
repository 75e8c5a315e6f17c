/*
 * Posted to the GL thread by PopCat.onReceiveAd, passes the banner height in pixels to native
 * didReceiveAd and discards any exception.
 */
package com.alvinex.popcat;

class DidReceiveAdTask implements Runnable
{
	final PopCat activity;
	private final float height;
	
	public DidReceiveAdTask(PopCat a_activity, float a_height) {
		activity = a_activity;
		height = a_height;
	}

	@Override
	public void run() {
		try
		{
			PopCat.didReceiveAd(this.height);
		}catch(Exception e)
		{

		}
	}
}
