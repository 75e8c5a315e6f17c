package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

/**
 * Plain stand-in for Google Mobile Ads' banner: a solid orange bar of the ad size's height that
 * loads at once and writes what happens to it to the device log under "Ads".
 */
public class AdView extends View
{
	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public void setAdListener(AdListener listener) { this.listener = listener; }

	public void loadAd(AdRequest request)
	{
		// Loads at once and calls onAdLoaded before returning, where the SDK requests an ad over
		// the network and calls back later.
		Log.i("Ads", "banner loaded: " + adUnitId);
		if (listener != null)
		{
			listener.onAdLoaded();
		}
	}

	public void pause() { Log.i("Ads", "banner paused"); }
	public void resume() { Log.i("Ads", "banner resumed"); }
	public void destroy() { Log.i("Ads", "banner destroyed"); }

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthSpec), adSize == null ? 0 : adSize.getHeightInPixels(getContext()));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(0xFFFF9800);
	}
}
