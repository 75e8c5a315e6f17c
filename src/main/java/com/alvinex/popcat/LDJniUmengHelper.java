/*
 * Static wrappers around MobclickAgent analytics calls. Event, duration and online-config calls
 * wrap their arguments in one of the task Runnables and queue it with runOnUiThread on the PopCat
 * activity, so the caller returns before the event is recorded. Page-view and config-read calls go
 * to MobclickAgent directly on the caller's thread. Every method catches and discards exceptions,
 * including a failure to obtain or cast the activity, so no error reaches the caller.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

public class LDJniUmengHelper {
	public static void beginEvent(String eventId)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new EventBeginTask(eventId));
		}catch(Exception e)
		{
			
		}
	}
	/**
	 * The begin and end overloads that take a label use separate task classes, so a labelled event
	 * is begun and ended through the labelled pair.
	 */
	public static void beginEvent(String eventId,String label)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new LabeledEventBeginTask(eventId, label));
		}catch(Exception e)
		{
			
		}
	}
	/**
	 * Called directly rather than queued, so the page start is recorded in the caller's order and
	 * on the caller's thread.
	 */
	public static void beginLogPageView(String pageName)
	{
		try
		{
			MobclickAgent.onPageStart(pageName);
		}catch(Exception e)
		{
			
		}
	}
	public static void endEvent(String eventId)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new EventEndTask(eventId));
		}catch(Exception e)
		{
			
		}
	}
	public static void endEvent(String eventId,String label)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new LabeledEventEndTask(eventId,label));
		}catch(Exception e)
		{
			
		}
	}
	public static void endLogPageView(String pageName)
	{
		try
		{
			MobclickAgent.onPageEnd(pageName);
		}catch(Exception e)
		{
			
		}
	}
	public static void event(String eventId)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new SimpleEventTask(eventId));
		}catch(Exception e)
		{
			
		}
	}
	public static void event(String eventId,String label)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new LabeledEventTask(eventId, label));
		}catch(Exception e)
		{
			
		}
	}
	public static void event(String eventId,int value)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new ValueEventTask(eventId, value));
		}catch(Exception e)
		{
			
		}
	}
	public static void event(String eventId,String label,int value)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new LabeledValueEventTask(eventId, label, value));
		}catch(Exception e)
		{
			
		}
	}
	public static void event(String eventId,String[] keys,String[] values)
	{
		try
		{
			// MapEventTask takes the keys and values before the event id, unlike the other task
			// constructors.
			PopCat.sharedInstance().runOnUiThread(new MapEventTask(keys,values,eventId));
		}catch(Exception e)
		{
			
		}
	}
	public static void eventDuration(String eventId,int duration)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new DurationEventTask(eventId, duration));
		}catch(Exception e)
		{
			
		}
	}
	public static void eventDuration(String eventId,String label,int duration)
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new LabeledDurationEventTask(eventId, label,duration));
		}catch(Exception e)
		{
			
		}
	}
	/**
	 * Reads a cached online parameter synchronously; returns an empty string if the lookup throws,
	 * otherwise whatever MobclickAgent returns.
	 */
	public static String getConfigParams(String key)
	{
		String result = "";
		try
		{
			result = MobclickAgent.getConfigParams(PopCat.sharedInstance(), key);
		}catch(Exception e)
		{
			result = "";
		}
		return result;
	}
	public static void updateOnlineConfig()
	{
		try
		{
			PopCat.sharedInstance().runOnUiThread(new OnlineConfigUpdateTask());
		}catch(Exception e)
		{
			
		}
	}
}
