package com.umeng.update;

/** Part of the small working replacement for Umeng's update check: the latest version found. */
public class UpdateResponse
{
	public final String version;
	public final String updateLog;
	public final String path;

	UpdateResponse(String version, String updateLog, String path)
	{
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}
