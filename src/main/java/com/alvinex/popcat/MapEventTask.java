/*
 * Turns two parallel arrays into a key-value map and reports it as the attributes of one
 * MobclickAgent event.
 */
package com.alvinex.popcat;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class MapEventTask implements Runnable
{
	private final String eventId;
	private final String[] keys;
	private final String[] values;
	MapEventTask(String[] keys,String[] values,String eventId)
	{
		this.keys = keys;
		this.values = values;
		this.eventId = eventId;
	}
	@Override
	public void run()
	{
		try
		{
			HashMap<String,String> pairs = new HashMap<String,String>();
			// Extra entries in the longer array are dropped: 3 keys and 2 values give 2 pairs. A
			// repeated key keeps its last value, and a null array throws and is swallowed, so no
			// event is sent.
			int pairCount = Math.min(keys.length, values.length);
			for (int i=0;i<pairCount;i++)
			{
				pairs.put(keys[i], values[i]);
			}
			MobclickAgent.onEvent(PopCat.sharedInstance(), this.eventId,pairs);
		}catch(Exception e)
		{
			
		}
	}
}
