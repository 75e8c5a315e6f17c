package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Plain stand-in for the store's in-app billing service: the store is not rebuilt. Billing is
 * supported when the system property store.catalog names a readable catalog (SKU=price lines);
 * a SKU it doesn't list has no price. It logs consumption under "BillingStore". Its purchase
 * screen answers unpaid (cancelled) unless a test's own call to setPaying(true) makes it pay.
 */
public class BillingStore
{
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String SKU = "sku";
	public static final String PURCHASE_TOKEN = "purchaseToken";
	private static boolean paying = false;
	private static int purchases = 0;
	private static final Set<String> owned = new HashSet<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Properties catalog = null;

	/** For a test's own call only. */
	public static void setPaying(boolean pay)
	{
		paying = pay;
	}

	/** Connects in the background and tells onConnected on the main thread. */
	public void connect(final Runnable onConnected)
	{
		handler.post(new Runnable() {
			public void run()
			{
				try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("store.catalog", "")), StandardCharsets.UTF_8))
				{
					Properties read = new Properties();
					read.load(in);
					catalog = read;
				}catch(Exception e)
				{
					catalog = null;
				}
				Log.i("BillingStore", "connected, billing " + (catalog != null ? "supported" : "unsupported"));
				onConnected.run();
			}
		});
	}

	public void disconnect()
	{
		handler.removeCallbacksAndMessages(null);
		catalog = null;
	}

	public boolean isBillingSupported()
	{
		return catalog != null;
	}

	public String getPrice(String sku)
	{
		return catalog.getProperty(sku);
	}

	/** The purchase screen's intent, to be started with startActivityForResult. */
	public Intent getBuyIntent(String sku)
	{
		return new Intent(ACTION_PURCHASE).putExtra(SKU, sku);
	}

	/** The purchase screen's result code. */
	public static int answerCode()
	{
		return paying ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
	}

	/** The purchase screen's result data: the purchase when paid, else nothing. */
	public static Intent answer(Intent buyIntent)
	{
		if (!paying)
		{
			return null;
		}
		String token = "token-" + (++purchases);
		owned.add(token);
		return new Intent().putExtra(SKU, buyIntent.getStringExtra(SKU)).putExtra(PURCHASE_TOKEN, token);
	}

	public boolean consume(String purchaseToken)
	{
		boolean consumed = owned.remove(purchaseToken);
		Log.i("BillingStore", (consumed ? "consumed " : "not owned: ") + purchaseToken);
		return consumed;
	}
}
