package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Small working replacement for Umeng's update check. The latest version is the "update" object
 * (versionCode, versionName, notes, url) of the local file that stands for Umeng's server
 * (see MobclickAgent); it is compared with the installed versionCode.
 */
public class UmengUpdateAgent
{
	private static boolean autoPopup = true;
	private static UmengUpdateListener listener = null;

	public static void setUpdateAutoPopup(boolean popup)
	{
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener)
	{
		listener = updateListener;
	}

	public static void update(Context context)
	{
		int status = UpdateStatus.No;
		UpdateResponse response = null;
		try
		{
			// Runs at once on the caller's thread, unlike Umeng's agent, which checks its server
			// in the background.
			JSONObject latest = MobclickAgent.readServer().getJSONObject("update");
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			if (latest.getInt("versionCode") > installed)
			{
				status = UpdateStatus.Yes;
				response = new UpdateResponse(latest.getString("versionName"), latest.optString("notes"), latest.getString("url"));
			}
		}catch(Exception e)
		{
			status = UpdateStatus.Timeout;
		}
		Log.i("UmengUpdateAgent", status == UpdateStatus.Yes ? "update found: " + response.version : "no update (status " + status + ")");
		if (listener != null)
		{
			listener.onUpdateReturned(status, response);
		}
		if (autoPopup && status == UpdateStatus.Yes)
		{
			showUpdateDialog(context, response);
		}
	}

	public static void showUpdateDialog(final Context context, final UpdateResponse response)
	{
		new AlertDialog.Builder(context)
		.setTitle("New version " + response.version)
		.setMessage(response.updateLog)
		.setPositiveButton("Download", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				// Opens the URL with an ACTION_VIEW intent, while Umeng's dialog downloads the APK
				// itself.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
			}
		})
		.show();
	}
}
