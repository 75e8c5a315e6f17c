package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

/**
 * Plain stand-in for Google Mobile Ads' interstitial: it loads at once when online; shown, it is a
 * full-screen solid purple placeholder that a tap or back closes. What happens goes to the log
 * under "Ads".
 */
public class InterstitialAd
{
	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context)
	{
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdListener(AdListener listener) { this.listener = listener; }

	public boolean isLoaded()
	{
		return loaded;
	}

	/** Loads at once while the device is online; offline the load fails with a network error. */
	public void loadAd(AdRequest request)
	{
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Decides at once from connectivity alone and calls back before returning, where the SDK
		// requests an ad over the network and calls back later.
		loaded = network != null && network.isConnected();
		Log.i("Ads", "interstitial " + (loaded ? "loaded: " : "failed to load: ") + adUnitId);
		if (loaded)
		{
			listener.onAdLoaded();
		}else
		{
			listener.onAdFailedToLoad(2);
		}
	}

	public void show()
	{
		if (!loaded)
		{
			return;
		}
		loaded = false;
		final Dialog screen = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View placeholder = new View(context);
		placeholder.setBackgroundColor(0xFF7B1FA2);
		placeholder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { screen.dismiss(); }
		});
		screen.setContentView(placeholder);
		screen.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) { listener.onAdClosed(); }
		});
		screen.show();
		Log.i("Ads", "interstitial shown");
		listener.onAdOpened();
	}
}
