package com.google.android.gms.ads;

import android.content.Context;

/** Plain stand-in for Google Mobile Ads' ad size: a smart banner is 50dp high on this screen. */
public class AdSize
{
	public static final AdSize SMART_BANNER = new AdSize();

	public int getHeightInPixels(Context context)
	{
		// Always 50dp here; the SDK's smart banner is 32, 50 or 90dp tall depending on the screen
		// height.
		return Math.round(50 * context.getResources().getDisplayMetrics().density);
	}
}
