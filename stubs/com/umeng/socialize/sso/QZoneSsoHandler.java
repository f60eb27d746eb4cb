// Stand-in for the Umeng social SDK's QZone sign-in handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public static final int REQUEST_CODE = 5657;
	private final String appId;

	public QZoneSsoHandler(Activity activity, String appId) {
		super(REQUEST_CODE);
		this.appId = appId;
	}
}
