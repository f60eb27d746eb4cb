/*
 * Static helpers the app shares: an in-memory push log that lives as long as the process and only
 * grows by appends, a log text kept in the default shared preferences under "log_text", and a
 * lookup of a value from the application's manifest meta-data.
 */
package com.obrinex.elvxing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class Utils {
	public static String logStringCache = "";

	public static String getLogText(Context context) {
		// Returns an empty string when no log text has been stored yet.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}

	public static void setLogText(Context context, String text) {
		// commit() writes synchronously and returns only once the value is stored, so a read
		// straight after sees it.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("log_text", text).commit();
	}

	// 读取 AndroidManifest.xml 中 application 的 meta-data
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// Gives null when the application has no meta-data block, or when the key is absent or
			// its value is not a string.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
