/*
 * Handles the push bind result broadcast: a result with error code 0 publishes its user id through
 * the static MainActivity.user_id, and every result, success or not, is appended as one text line
 * to the static Utils.logStringCache.
 */
package com.obrinex.elvxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

// 接收 Push 绑定结果: 成功时记下 user id, 每次结果记入 push 日志
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing error code reads as -1, so it counts as a failure and leaves the user id
		// already published unchanged.
		int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, -1);
		String userId = intent.getStringExtra(PushManager.EXTRA_USER_ID);
		if (errorCode == 0) {
			MainActivity.user_id = userId;
		}
		// On a failed bind the user id and channel id extras are absent and print as null, e.g.
		// "error code 10001, user id null, channel id null".
		Utils.logStringCache += "bind: login type " + intent.getIntExtra(PushManager.EXTRA_LOGIN_TYPE, 0)
				+ ", error code " + errorCode + ", user id " + userId + ", channel id "
				+ intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID) + "\n";
	}
}
