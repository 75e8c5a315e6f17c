/*
 * Passes a set of product SKUs to BillingManager.queueSkus, posted to the UI thread by
 * PopCat.requestLocalizedPrice.
 */
package com.alvinex.popcat;

class RequestLocalizedPriceTask implements Runnable
{
	private final String[] skuSet;
	public RequestLocalizedPriceTask(String[] a_skuSet)
	{
		skuSet = a_skuSet;
	}
	@Override
	public void run()
	{
		BillingManager.getInstance().queueSkus(skuSet);
	}
}
