package com.umeng.update;

/** Part of the small working replacement for Umeng's update check: what a check found. */
public class UpdateStatus
{
	public static final int Yes = 0;
	public static final int No = 1;
	/**
	 * Umeng also defines NoneWifi as 2, which this stub lacks.
	 */
	public static final int Timeout = 3;
}
