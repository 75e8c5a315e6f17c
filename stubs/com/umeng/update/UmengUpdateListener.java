package com.umeng.update;

/** Part of the small working replacement for Umeng's update check: told what a check found. */
public interface UmengUpdateListener
{
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
