/*
 * Order matters: the properties are set before the activity starts so the replacements read them,
 * and the looper is idled last so the store connection posted during setup runs and logs.
 */
package com.alvinex.popcat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: runs PopCat under Robolectric as Android starts it, with the sample
 * files in stubs/ for the replacements, makes the call the native game makes when it starts, and
 * prints the device log. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		// Relative paths, resolved against the directory the test runs in.
		System.setProperty("umeng.server", "stubs/umeng-server.json");
		System.setProperty("store.catalog", "stubs/store-catalog.properties");
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(PopCat.class).setup();
		PopCat.setupThirdSDKStatic();
		PopCatTest.idle();
	}
}
