// The share stand-in's own settings: platform order, mail subject, WeChat and SSO handlers.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.SparseArray;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
	private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
	private String mailSubject;

	public void setPlatformOrder(SHARE_MEDIA... order) {
		platforms.clear();
		platforms.addAll(Arrays.asList(order));
	}

	public void removePlatform(SHARE_MEDIA... removed) {
		platforms.removeAll(Arrays.asList(removed));
	}

	public void setMailSubject(String subject) {
		mailSubject = subject;
	}

	public String getMailSubject() {
		return mailSubject;
	}

	/**
	 * Only builds a handler from the app id and URL; Umeng's call also adds WeChat to its share
	 * panel.
	 */
	public UMWXHandler supportWXPlatform(Activity activity, String appId, String contentUrl) {
		return new UMWXHandler(appId, contentUrl);
	}

	public UMWXHandler supportWXCirclePlatform(Activity activity, String appId, String contentUrl) {
		return supportWXPlatform(activity, appId, contentUrl);
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
