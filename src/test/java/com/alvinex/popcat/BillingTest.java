/*
 * Drives price requests and purchases through PopCat's static entry points against a three-item
 * catalog and checks what reaches the game log, the billing log and the waiting dialog. In the
 * catalog, gold and fish are consumable and noads is not, which the purchase test relies on.
 */
package com.alvinex.popcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.android.vending.billing.BillingStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends PopCatTest
{
	@Before
	public void setUp() throws Exception
	{
		serve("store.catalog", "gold=$0.99\nfish=$1.99\nnoads=$2.99\n");
		System.setProperty("game.consumables", "gold,fish");
	}

	private void started()
	{
		// Launches, starts the SDK setup and idles so the store's connect callback has run before
		// a test buys.
		launch();
		PopCat.setupThirdSDKStatic();
		idle();
	}

	/** Buys the SKU and hands the store's answer back to PopCat. */
	private void buy(String sku)
	{
		PopCat.purchaseProductStatic(sku);
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		IntentForResult purchase = shadowOf(popCat).getNextStartedActivityForResult();
		assertEquals(sku, purchase.intent.getStringExtra(BillingStore.SKU));
		// The answer goes back to the activity with the store's code and data, as the store's
		// purchase screen would return it.
		shadowOf(popCat).receiveResult(purchase.intent, BillingStore.answerCode(), BillingStore.answer(purchase.intent));
		assertFalse(waiting.isShowing());
	}

	@Test
	public void pricesAskedBeforeSetupReachTheGameOnceTheStoreConnects()
	{
		launch();
		PopCat.setupThirdSDKStatic();
		PopCat.requestLocalizedPrice(new String[] {"noads", "unknown", "gold"});
		// Before idling the store has not connected, so the game has heard only the banner's
		// message while the prices wait.
		assertTrue(last("game").startsWith("didReceiveAd"));
		idle();
		// unknown has no catalog entry and is dropped; noads and gold keep the order they were
		// asked in.
		assertEquals("didUpdateAllLocalizedPrice noads=$2.99 gold=$0.99", last("game"));
	}

	@Test
	public void withoutBillingPricesAndPurchasesFail()
	{
		launch();
		// setupThirdSDKStatic has not run, so setup never started and the request fails at once
		// instead of waiting.
		PopCat.requestLocalizedPrice(new String[] {"gold"});
		assertEquals("updateAllLocalizedPriceFailed", last("game"));
		// A catalog path that names no file makes the connection report billing unsupported.
		System.setProperty("store.catalog", "missing.properties");
		PopCat.setupThirdSDKStatic();
		idle();
		PopCat.requestLocalizedPrice(new String[] {"gold"});
		assertEquals("updateAllLocalizedPriceFailed", last("game"));
		PopCat.purchaseProductStatic("gold");
		assertEquals("purchaseProductFailed gold", last("game"));
		// A purchase refused before it starts shows no waiting dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void unpaidPurchaseFails()
	{
		started();
		buy("gold");
		// The unpaid answer has a cancelled code and no data, so the game hears the failure.
		assertEquals("purchaseProductFailed gold", last("game"));
		// Only the connection was logged, so nothing was consumed.
		assertEquals("connected, billing supported", last("BillingStore"));
	}

	@Test
	public void paidPurchasesReachTheGameAndOnlyConsumablesAreConsumed()
	{
		started();
		BillingStore.setPaying(true);
		buy("fish");
		// fish is consumable, so its token is consumed before the game hears of the purchase.
		assertTrue(last("BillingStore").startsWith("consumed token-"));
		assertEquals("didPurchaseProduct fish", last("game"));
		buy("noads");
		assertEquals("didPurchaseProduct noads", last("game"));
		// Two lines, the connection and the fish consumption: noads was never consumed.
		assertEquals(2, ShadowLog.getLogsForTag("BillingStore").size());
	}

	@Test
	public void otherActivityResultsAreNotBillings()
	{
		started();
		PopCat.purchaseProductStatic("gold");
		// Request code 7 is not billing's, so the waiting dialog stays up and the game hears
		// nothing new.
		popCat.onActivityResult(7, Activity.RESULT_OK, null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(last("game").startsWith("didReceiveAd"));
	}
}
