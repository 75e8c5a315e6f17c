/*
 * Checks PopCat's ad wiring under Robolectric: the banner layout and the height sent to the game,
 * where the ad unit ids come from, the interstitial show and reload cycle, recovery after a failed
 * load, and how the activity lifecycle drives the banner, the session record and the billing
 * teardown. Results are read from the device log tags written by the ad and analytics
 * replacements.
 */
package com.alvinex.popcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

public class AdsTest extends PopCatTest
{
	@Test
	public void launchLaysTheBannerOverTheGameAndTellsTheGameItsHeight()
	{
		launch();
		ViewGroup content = popCat.findViewById(android.R.id.content);
		ViewGroup adLayout = popCat.findViewById(1001);
		// The ad layout must be content's second child, so it is drawn over the game view.
		assertSame(adLayout, content.getChildAt(1));
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		float density = popCat.getResources().getDisplayMetrics().density;
		// 50 * density is a float, so at density 1.0 the game must get "didReceiveAd 50.0".
		assertEquals("didReceiveAd " + 50 * density, last("game"));
		assertTrue(popCat.m_interstitialAd.isLoaded());
	}

	@Test
	public void adUnitIdsComeFromOnlineConfigWhenFiveCharactersOrLonger() throws Exception
	{
		// The five-character banner id is used; the four-character interstitial id is rejected, so
		// the built-in default appears in the log.
		serve("umeng.server", "{config:{AdmobBannerID:'bannr',AdmobInterstitialID:'inte'}}");
		MobclickAgent.updateOnlineConfig(org.robolectric.RuntimeEnvironment.getApplication());
		launch();
		assertEquals("banner loaded: bannr", ShadowLog.getLogsForTag("Ads").get(0).msg);
		assertEquals("interstitial loaded: ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER", ShadowLog.getLogsForTag("Ads").get(1).msg);
	}

	@Test
	public void interstitialShowsAndTheNextLoadsWhenItCloses()
	{
		launch();
		assertTrue(PopCat.showInterstitialAdStatic());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Showing consumes the loaded ad; the next one loads only after the ad closes and the main
		// looper has run.
		assertFalse(popCat.m_interstitialAd.isLoaded());
		ad.dismiss();
		idle();
		assertTrue(popCat.m_interstitialAd.isLoaded());
	}

	@Test
	public void afterAFailedLoadTheNextCallRequestsANewAd()
	{
		launch();
		ConnectivityManager connectivity = popCat.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the reload after closing fails, so no ad is ready.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		PopCat.showInterstitialAdStatic();
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertFalse(popCat.canShowInterstitialAdImmediately());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The first call after a failed load only requests a new ad and returns false; the next
		// call shows it.
		assertFalse(PopCat.showInterstitialAdStatic());
		assertTrue(popCat.m_interstitialAd.isLoaded());
		assertTrue(PopCat.showInterstitialAdStatic());
	}

	@Test
	public void lifecyclePausesResumesAndDestroysTheBannerAndReportsTheSession()
	{
		launch();
		PopCat.setupThirdSDKStatic();
		controller.pause();
		assertEquals("banner paused", last("Ads"));
		controller.resume();
		assertEquals("banner resumed", last("Ads"));
		// Three seconds between resume and pause give a session of 3000 ms.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		controller.pause();
		assertEquals("session PopCat duration=3000", last("MobclickAgent"));
		controller.stop().destroy();
		assertEquals("banner destroyed", last("Ads"));
		idle();
		// No BillingStore log after idling means the connection posted during setup never ran once
		// the activity was destroyed.
		assertNull(last("BillingStore"));
	}
}
