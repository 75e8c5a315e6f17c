/*
 * Checks the activities PopCat starts for store pages, URLs, the more-games page and support mail,
 * the alert it shows, its answers to the game's queries, and that the waiting screen is one dialog
 * at a time.
 */
package com.alvinex.popcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LinksTest extends PopCatTest
{
	private Intent opened()
	{
		// Each call takes the next started activity, so the checks must follow the order of the
		// calls.
		return shadowOf(popCat).getNextStartedActivity();
	}

	@Test
	public void linksOpenTheirPages()
	{
		launch();
		PopCat.openAppStore("com.other.game");
		assertEquals("market://details?id=com.other.game", opened().getDataString());
		PopCat.openRateUrl();
		// The rate page uses the app's own package name.
		assertEquals("market://details?id=com.alvinex.popcat", opened().getDataString());
		PopCat.openUrl("http://x.example/page");
		Intent page = opened();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://x.example/page", page.getDataString());
		PopCat.showMoreGamesPage();
		assertEquals("http://moregames.example/android/More.htm", opened().getDataString());
	}

	@Test
	public void mailSupportWritesToSupportWithTheVersion()
	{
		launch();
		PopCat.mailSupport();
		Intent mail = opened();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + SupportEmailSender.SUPPORT_EMAIL, mail.getDataString());
		// The subject ends in the same version name, 1.0, that getAppVersion returns.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" 1.0"));
	}

	@Test
	public void alertShowsTitleMessageAndButton()
	{
		launch();
		PopCat.showAlertStatic("Title", "Message", "OK");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(alert).getTitle());
		assertEquals("Message", shadowOf(alert).getMessage());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
	}

	@Test
	public void queriesAnswerTheGame()
	{
		launch();
		assertFalse(PopCat.isChinese());
		assertEquals("1.0", PopCat.getAppVersion());
		assertEquals(0, PopCat.getChannel());
		assertTrue(PopCat.isInstalledApp("com.alvinex.popcat"));
		assertFalse(PopCat.isInstalledApp("com.other.game"));
		// A null package name answers false rather than throwing.
		assertFalse(PopCat.isInstalledApp(null));
		File folder = new File(PopCat.getLDAdKitFolderPath());
		assertTrue(folder.isDirectory());
		// The folder exists after the call, under a path ending in the package name and LDAdKit.
		assertTrue(folder.getPath().endsWith("/com.alvinex.popcat/LDAdKit"));
		assertTrue(popCat.isNetworkConnected());
		// Clearing the active network makes isNetworkConnected answer false.
		shadowOf(popCat.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(popCat.isNetworkConnected());
	}

	@Test
	public void waitingScreenIsOneDialogAtATime()
	{
		launch();
		popCat.showWaitingScreen("first");
		Dialog waiting = ShadowDialog.getLatestDialog();
		popCat.showWaitingScreen("second");
		// A second show while the dialog is up keeps the first dialog and its first message.
		assertSame(waiting, ShadowDialog.getLatestDialog());
		assertEquals("first", shadowOf((android.app.ProgressDialog) waiting).getMessage());
		popCat.dismissWaitingScreen();
		assertFalse(waiting.isShowing());
		popCat.showWaitingScreen("third");
		// After dismissing, the next show builds a new dialog.
		assertNotSame(waiting, ShadowDialog.getLatestDialog());
	}
}
