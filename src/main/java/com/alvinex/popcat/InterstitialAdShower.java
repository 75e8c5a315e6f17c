/*
 * When run, shows PopCat's loaded interstitial, or requests a new one when none is loaded and
 * m_shouldLoadInterstitialAd is set; any exception is swallowed.
 */
package com.alvinex.popcat;

import com.google.android.gms.ads.AdRequest;

/**
 * Shows the loaded interstitial; when none is loaded because the last load failed, requests a new
 * one.
 */
class InterstitialAdShower implements Runnable
{
	final PopCat activity;
	InterstitialAdShower(PopCat a_activity)
	{
		activity = a_activity;
	}
	@Override
	public void run()
	{
		try
		{
			if (activity.m_interstitialAd.isLoaded())
			{
				activity.m_interstitialAd.show();
			}else if (activity.m_shouldLoadInterstitialAd)
			{
				activity.m_interstitialAd.loadAd((new AdRequest.Builder()).build());
			}
		}catch(Exception e)
		{
			
		}
	}
}
