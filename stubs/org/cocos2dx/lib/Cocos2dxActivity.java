package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Plain stand-in for the cocos2d-x engine's activity: the engine is a host and is not rebuilt.
 * A black view stands for the game's GL view, and tasks for the GL thread run at once.
 */
public class Cocos2dxActivity extends Activity
{
	private static Context sContext = null;

	public static Context getContext()
	{
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sContext = this;
		View glView = new View(this);
		glView.setBackgroundColor(Color.BLACK);
		setContentView(glView);
	}

	public void runOnGLThread(Runnable task)
	{
		// Runs on the caller's thread, while cocos2d-x queues it for the GL thread.
		task.run();
	}
}
