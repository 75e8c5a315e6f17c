/*
 * Forwards AdMob ad events to the PopCat activity, tagging each with the ad type this listener was
 * created for, so one activity method serves both banner and interstitial.
 */
package com.alvinex.popcat;

import com.google.android.gms.ads.AdListener;

public class PopCatAdListener extends AdListener{
	
	private PopCat popCat=null;
	/**
	 * Type tags compared by PopCat's callbacks; the type given to the constructor replaces the
	 * banner default.
	 */
	static int BANNER_TYPE=0;
	static int INTERSTITIAL_TYPE=1;
	private int adType=BANNER_TYPE;
	
	public PopCatAdListener(PopCat a_popCat,int a_adType)
	{
		popCat=a_popCat;
		adType=a_adType;
	}
	@Override
	public void onAdClosed()
	{
			
		// The null check guards against a listener built without an activity.
		if (popCat!=null)
		{
			popCat.onDismissScreen(adType);
		}
	}
	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		if (popCat!=null)
		{
			popCat.onFailedToReceiveAd(adType,errorCode);
		}
	}
	@Override
	public void onAdLeftApplication()
	{
			
		if (popCat!=null)
		{
			popCat.onLeaveApplication(adType);
		}
	}
	@Override
	public void onAdLoaded()
	{
			
		if (popCat!=null)
		{
			popCat.onReceiveAd(adType);
		}
	}
	@Override
	public void onAdOpened()
	{
		if (popCat!=null)
		{
			popCat.onPresentScreen(adType);
		}
	}
}
