/*
 * Holds an alert's title, message and button text so that, when run, the alert is shown through
 * PopCat's shared instance.
 */
package com.alvinex.popcat;

/**
 * Shows an alert with one button, on the UI thread.
 */
class AlertRunnable implements Runnable
{
	private final String title;
	private final String msg;
	private final String btnText;
	AlertRunnable(String title,String msg,String btnText)
	{
		this.title = title;
		this.msg = msg;
		this.btnText = btnText;
	}
	@Override
	public void run()
	{
		PopCat.sharedInstance().showAlert(title,msg,btnText);
	}
}
