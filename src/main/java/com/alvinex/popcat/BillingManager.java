/*
 * Connects the native game to the store for pricing and buying SKUs, and posts every result back
 * to the game through runOnGLThread. One shared instance keeps the setup state. startSetup must
 * run before pricing or buying can succeed, and SKUs asked for while the connection is pending are
 * held and priced from the connect callback. A purchase records its SKU, shows a waiting screen
 * and starts the store's buy activity. The activity result handed to handleActivityResult
 * dismisses the screen, consumes consumables and reports success or failure; destroy disconnects
 * and drops the instance.
 */
package com.alvinex.popcat;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingStore;

import java.util.ArrayList;

/**
 * Between the native game and the store: prices SKUs and runs purchases. Every answer reaches the
 * game on the GL thread.
 */
public class BillingManager
{
	static final int PURCHASE_REQUEST_CODE = 10001;
	/**
	 * Created on the first getInstance call and dropped by destroy, so a later getInstance starts
	 * with a new store and cleared setup flags.
	 */
	private static BillingManager instance = null;
	private final BillingStore store = new BillingStore();
	private boolean setupStarted = false;
	private boolean setupDone = false;
	/**
	 * Only the latest array asked for before connecting is kept; an earlier one is replaced and
	 * never answered.
	 */
	private String[] waitingSkus = null;
	/**
	 * The SKU of the purchase in progress, read and cleared when the store's answer arrives; a
	 * second purchase before then replaces it.
	 */
	private String purchasingSku = null;
	
	public static BillingManager getInstance()
	{
		if (instance==null)
		{
			instance = new BillingManager();
		}
		return instance;
	}
	
	/**
	 * Connects to the store. SKUs queued before it has connected are priced once it has.
	 */
	public void startSetup()
	{
		// Set before connecting so that queueSkus calls made while the connection is pending wait
		// instead of failing.
		setupStarted = true;
		store.connect(new Runnable() {
			@Override
			public void run()
			{
				setupDone = true;
				if (waitingSkus!=null)
				{
					queueSkus(waitingSkus);
					waitingSkus = null;
				}
			}
		});
	}
	
	private boolean canBill()
	{
		return setupDone&&store.isBillingSupported();
	}
	
	/**
	 * Hands the game the SKUs that the store prices and their prices, in matching order.
	 */
	public void queueSkus(String[] skus)
	{
		// If setup never started, the request goes on to canBill, which is false, and the game
		// hears the failure at once.
		if (setupStarted&&!setupDone)
		{
			waitingSkus = skus;
			return;
		}
		if (!canBill())
		{
			toGame(new Runnable() {
				@Override
				public void run()
				{
					PopCat.updateAllLocalizedPriceFailed();
				}
			});
			return;
		}
		// The two lists grow together and unpriced SKUs are dropped: asking for noads, unknown and
		// gold, with a catalog pricing noads and gold, gives [noads, gold] and their two prices in
		// that order.
		final ArrayList<String> pricedSkus = new ArrayList<String>();
		final ArrayList<String> prices = new ArrayList<String>();
		for (String sku : skus)
		{
			String price = store.getPrice(sku);
			if (price!=null)
			{
				pricedSkus.add(sku);
				prices.add(price);
			}
		}
		toGame(new Runnable() {
			@Override
			public void run()
			{
				PopCat.didUpdateAllLocalizedPrice(pricedSkus.toArray(new String[0]), prices.toArray(new String[0]));
			}
		});
	}
	
	public void purchase(String sku)
	{
		if (!canBill())
		{
			purchaseFailed(sku);
			return;
		}
		purchasingSku = sku;
		PopCat popCat = PopCat.sharedInstance();
		popCat.showWaitingScreen(PopCat.isChinese() ? "请稍候..." : "Please wait...");
		// The answer comes back under this request code, which handleActivityResult matches.
		popCat.startActivityForResult(store.getBuyIntent(sku), PURCHASE_REQUEST_CODE);
	}
	
	/**
	 * Takes the store's answer to a purchase; false for a result that is not billing's.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Also false when no instance exists, so the caller treats the result as not billing's.
		if (requestCode!=PURCHASE_REQUEST_CODE||instance==null)
		{
			return false;
		}
		PopCat.sharedInstance().dismissWaitingScreen();
		final String sku = instance.purchasingSku;
		// Cleared before answering so this SKU is not matched to a later result.
		instance.purchasingSku = null;
		if (resultCode==Activity.RESULT_OK&&data!=null)
		{
			if (PopCat.isConsumableProduct(sku))
			{
				// Consumables are consumed by the purchase token so they can be bought again;
				// other SKUs stay owned.
				instance.store.consume(data.getStringExtra(BillingStore.PURCHASE_TOKEN));
			}
			toGame(new Runnable() {
				@Override
				public void run()
				{
					PopCat.didPurchaseProduct(sku);
				}
			});
		}else
		{
			// Both a cancelled result and an OK result without data count as a failed purchase.
			purchaseFailed(sku);
		}
		return true;
	}
	
	public static void destroy()
	{
		if (instance!=null)
		{
			instance.store.disconnect();
			instance = null;
		}
	}
	
	private static void purchaseFailed(final String sku)
	{
		toGame(new Runnable() {
			@Override
			public void run()
			{
				PopCat.purchaseProductFailed(sku);
			}
		});
	}
	
	private static void toGame(Runnable call)
	{
		// Every answer to the game passes through here, so the game's callbacks always run on its
		// GL thread.
		PopCat.sharedInstance().runOnGLThread(call);
	}
}
