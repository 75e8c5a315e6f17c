/*
 * Starts a purchase of one product through BillingManager, posted to the UI thread by
 * PopCat.purchaseProductStatic.
 */
package com.alvinex.popcat;

class PurchaseProductTask implements Runnable
{
	private final String m_productId;
	public PurchaseProductTask(String productId)
	{
		m_productId = productId;
	}
	@Override
	public void run()
	{
		BillingManager.getInstance().purchase(m_productId);
	}
}
