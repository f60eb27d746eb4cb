// Stand-in for the Baidu push SDK (its server can't be had): startWork does the bind itself and
// broadcasts the result to the app; notification builders are kept by id.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PushManager {
	public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND_RESULT";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_LOGIN_TYPE = "login_type";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final int ERROR_NO_KEY = 10001;

	private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String key) {
		Intent result = new Intent(ACTION_BIND).setPackage(context.getPackageName());
		result.putExtra(EXTRA_LOGIN_TYPE, loginType);
		if (key == null || key.length() == 0) {
			result.putExtra(EXTRA_ERROR_CODE, ERROR_NO_KEY);
		} else {
			// Ids are made once and kept in these preferences, so every later bind gives the same
			// user and channel id, unlike Baidu's service, which assigns them from its server.
			SharedPreferences ids = context.getSharedPreferences("pushservice_stand_in", Context.MODE_PRIVATE);
			if (!ids.contains(EXTRA_USER_ID)) {
				Random random = new Random();
				ids.edit().putString(EXTRA_USER_ID, String.valueOf(random.nextInt(Integer.MAX_VALUE)))
						.putString(EXTRA_CHANNEL_ID, String.valueOf(random.nextInt(Integer.MAX_VALUE))).commit();
			}
			result.putExtra(EXTRA_ERROR_CODE, 0);
			result.putExtra(EXTRA_USER_ID, ids.getString(EXTRA_USER_ID, null));
			result.putExtra(EXTRA_CHANNEL_ID, ids.getString(EXTRA_CHANNEL_ID, null));
		}
		context.sendBroadcast(result);
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static CustomPushNotificationBuilder getNotificationBuilder(int id) {
		return builders.get(id);
	}
}
