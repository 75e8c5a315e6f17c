/*
 * Base for the PopCat tests: launch builds and starts the activity through Robolectric and keeps
 * its controller and instance, serve points a system property at a new temporary file, idle runs
 * the main looper's pending work, and last reads the newest log line for a tag. tearDown resets
 * the billing singleton, the paying flag and the two served properties so each test starts afresh.
 */
package com.alvinex.popcat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.BillingStore;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts PopCat as Android does and reads what reached the device log. */
@RunWith(RobolectricTestRunner.class)
public abstract class PopCatTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ActivityController<PopCat> controller;
	PopCat popCat;

	PopCat launch()
	{
		controller = Robolectric.buildActivity(PopCat.class).setup();
		return popCat = controller.get();
	}

	/** Writes a file and names it in the system property that a replacement reads. */
	void serve(String property, String content) throws Exception
	{
		File file = folder.newFile();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		System.setProperty(property, file.getPath());
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String last(String tag)
	{
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
		// Null when the tag has no lines, so a test can assert that nothing was logged.
		return items.isEmpty() ? null : items.get(items.size() - 1).msg;
	}

	@After
	public void tearDown()
	{
		BillingManager.destroy();
		BillingStore.setPaying(false);
		System.clearProperty("umeng.server");
		System.clearProperty("store.catalog");
	}
}
