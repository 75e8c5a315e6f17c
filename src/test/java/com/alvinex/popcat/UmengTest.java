/*
 * Checks how LDJniUmengHelper turns the native game's calls into analytics records and keeps the
 * online config, and how start-up setup chooses between PopCat's own update dialog, built from the
 * NewVersion config, and Umeng's update check. Records are compared as the lines logged under
 * MobclickAgent. setupWith serves a config and a server update, with an empty catalog so billing
 * still connects.
 */
package com.alvinex.popcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

public class UmengTest extends PopCatTest
{
	/**
	 * Version code 2 makes the configured version count as newer in these tests, unlike the code 1
	 * used further down.
	 */
	private static final String NEWER = "UpdateVersionCode:2,UpdateUrl:'http://x.example/new.apk'";

	private List<String> uploads()
	{
		List<String> records = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent"))
		{
			records.add(item.msg);
		}
		return records;
	}

	@Test
	public void nativeEventsAreRecordedInAllForms()
	{
		launch();
		LDJniUmengHelper.event("a");
		LDJniUmengHelper.event("b", "l");
		LDJniUmengHelper.event("c", 7);
		LDJniUmengHelper.event("d", "l", 8);
		// Keys and values pair up only as far as the shorter array goes: three keys and two values
		// drop k3, giving {k1=v1, k2=v2}.
		LDJniUmengHelper.event("e", new String[] {"k1", "k2", "k3"}, new String[] {"v1", "v2"});
		LDJniUmengHelper.eventDuration("f", 120);
		LDJniUmengHelper.eventDuration("g", "l", 130);
		assertEquals(List.of("event a", "event b label=l", "event c value=7", "event d label=l value=8",
				"event e {k1=v1, k2=v2}", "event f duration=120", "event g label=l duration=130"), uploads());
	}

	@Test
	public void timedEventsAndPagesRecordTheTimeSinceTheirBegin()
	{
		launch();
		LDJniUmengHelper.beginEvent("t");
		LDJniUmengHelper.beginEvent("t", "l");
		LDJniUmengHelper.beginLogPageView("shop");
		// All three timers began before the 2500 ms advance, so each records 2500.
		ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
		// A label makes a separate timer: ending t with l leaves plain t running.
		LDJniUmengHelper.endEvent("t", "l");
		LDJniUmengHelper.endEvent("t");
		LDJniUmengHelper.endLogPageView("shop");
		// Ending an event that never began records nothing.
		LDJniUmengHelper.endEvent("never begun");
		assertEquals(List.of("event t label=l duration=2500", "event t duration=2500", "page shop duration=2500"), uploads());
	}

	@Test
	public void onlineConfigIsReadFromTheServerAndKept() throws Exception
	{
		serve("umeng.server", "{config:{Key:'value'}}");
		launch();
		// Values are absent until an update has run, and an absent key reads as empty.
		assertEquals("", LDJniUmengHelper.getConfigParams("Key"));
		LDJniUmengHelper.updateOnlineConfig();
		System.clearProperty("umeng.server");
		// This update cannot read the server, and the value stored by the first one stays.
		LDJniUmengHelper.updateOnlineConfig();
		assertEquals("value", LDJniUmengHelper.getConfigParams("Key"));
		assertEquals("", LDJniUmengHelper.getConfigParams("Absent"));
	}

	/** Runs the start-up SDK setup with this NewVersion config and server update; gives the dialog. */
	private AlertDialog setupWith(String newVersion, int serverVersionCode) throws Exception
	{
		serve("umeng.server", "{config:{NewVersion:\"" + newVersion + "\"},update:{versionCode:" + serverVersionCode
				+ ",versionName:'1.1',notes:'Fixes',url:'http://x.example/umeng.apk'}}");
		// An empty but readable catalog still makes billing supported, which setupWith checks.
		serve("store.catalog", "");
		launch();
		PopCat.setupThirdSDKStatic();
		idle();
		assertEquals("connected, billing supported", last("BillingStore"));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Intent click(AlertDialog dialog)
	{
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the button run before the started activity is read.
		idle();
		return shadowOf(popCat).getNextStartedActivity();
	}

	@Test
	public void englishUpdateDialogLaunchesTheInstalledApp() throws Exception
	{
		AlertDialog dialog = setupWith("{English:{" + NEWER + ",UpdatePackageId:'com.alvinex.popcat',UpdateContent:'Faster'}}", 1);
		assertEquals("New Version", shadowOf(dialog).getTitle());
		assertEquals("Faster", shadowOf(dialog).getMessage());
		assertEquals("Update Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertFalse(shadowOf(dialog).isCancelable());
		// UpdatePackageId names an installed package, so the button launches that app, here PopCat
		// itself.
		assertEquals(PopCat.class.getName(), click(dialog).getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseUpdateDialogWithoutPackageIdOpensTheUpdateUrl() throws Exception
	{
		AlertDialog dialog = setupWith("{Chinese:{" + NEWER + "}}", 1);
		assertTrue(PopCat.isChinese());
		assertEquals("全新版本", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现全新版本"));
		assertEquals("马上更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// Without a package id the button opens UpdateUrl.
		assertEquals("http://x.example/new.apk", click(dialog).getDataString());
	}

	@Test
	public void withoutANewerConfiguredVersionUmengChecksAndShowsItsDialog() throws Exception
	{
		// Configured code 1 is not newer, so setup falls back to Umeng's check, whose server code
		// 2 gives Umeng's dialog with its version name, notes and URL.
		AlertDialog dialog = setupWith("{English:{UpdateVersionCode:1,UpdateUrl:'http://x.example/new.apk'}}", 2);
		assertEquals("New version 1.1", shadowOf(dialog).getTitle());
		assertEquals("Fixes", shadowOf(dialog).getMessage());
		assertEquals("http://x.example/umeng.apk", click(dialog).getDataString());
	}

	@Test
	public void badConfigFallsBackToUmengWhichFindsNoUpdate() throws Exception
	{
		// Unparseable NewVersion config falls back to Umeng, and the server's code 1 is no update,
		// so no dialog appears.
		assertNull(setupWith("{English:", 1));
		assertEquals("no update (status 1)", last("UmengUpdateAgent"));
	}
}
