package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Small working replacement for Umeng's analytics agent. Each recorded event goes to the device
 * log under "MobclickAgent", which stands for the upload. The online config comes from the
 * "config" object of a local JSON file, named by the system property umeng.server, which stands
 * for Umeng's server; its values are kept in SharedPreferences as the SDK caches them.
 */
public class MobclickAgent
{
	private static final String TAG = "MobclickAgent";
	private static final String CONFIG_PREFS = "umeng_online_config";
	private static final Map<String, Long> started = new HashMap<String, Long>();

	public static void onEvent(Context context, String eventId)
	{
		upload("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label)
	{
		upload("event " + eventId + " label=" + label);
	}

	public static void onEvent(Context context, String eventId, int value)
	{
		upload("event " + eventId + " value=" + value);
	}

	public static void onEvent(Context context, String eventId, String label, int value)
	{
		upload("event " + eventId + " label=" + label + " value=" + value);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map)
	{
		upload("event " + eventId + " " + map);
	}

	public static void onEventDuration(Context context, String eventId, long duration)
	{
		upload("event " + eventId + " duration=" + duration);
	}

	public static void onEventDuration(Context context, String eventId, String label, long duration)
	{
		upload("event " + eventId + " label=" + label + " duration=" + duration);
	}

	public static void onEventBegin(Context context, String eventId)
	{
		begin("event " + eventId);
	}

	public static void onEventBegin(Context context, String eventId, String label)
	{
		begin("event " + eventId + " label=" + label);
	}

	public static void onEventEnd(Context context, String eventId)
	{
		end("event " + eventId);
	}

	public static void onEventEnd(Context context, String eventId, String label)
	{
		end("event " + eventId + " label=" + label);
	}

	public static void onPageStart(String pageName)
	{
		begin("page " + pageName);
	}

	public static void onPageEnd(String pageName)
	{
		end("page " + pageName);
	}

	public static void onResume(Context context)
	{
		begin("session " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context)
	{
		end("session " + context.getClass().getSimpleName());
	}

	public static void updateOnlineConfig(Context context)
	{
		try
		{
			// Reads and stores the config before returning, where Umeng's agent fetches it from
			// its server in the background.
			JSONObject config = readServer().getJSONObject("config");
			SharedPreferences.Editor kept = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit();
			for (Iterator<String> keys = config.keys(); keys.hasNext();)
			{
				String key = keys.next();
				kept.putString(key, config.getString(key));
			}
			kept.apply();
			Log.i(TAG, "online config updated: " + config.length() + " values");
		}catch(Exception e)
		{
			// the server can't be reached: the values kept before stay
			Log.w(TAG, "online config not updated: " + e);
		}
	}

	public static String getConfigParams(Context context, String key)
	{
		return context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	/** The local file that stands for Umeng's server. */
	public static JSONObject readServer() throws Exception
	{
		File server = new File(System.getProperty("umeng.server", ""));
		return new JSONObject(new String(Files.readAllBytes(server.toPath()), StandardCharsets.UTF_8));
	}

	private static void begin(String what)
	{
		started.put(what, SystemClock.elapsedRealtime());
	}

	private static void end(String what)
	{
		Long start = started.remove(what);
		if (start != null)
		{
			upload(what + " duration=" + (SystemClock.elapsedRealtime() - start));
		}
	}

	private static void upload(String record)
	{
		Log.i(TAG, record);
	}
}
