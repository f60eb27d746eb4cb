// Stand-in for the Umeng social SDK's share service (its platforms can't be had): it keeps what the
// app sets and shares through Android's own share chooser.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
	private final ShareConfig config = new ShareConfig();
	private final Map<SHARE_MEDIA, String> webSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	private String shareContent;
	private UMImage shareMedia;

	public ShareConfig getConfig() {
		return config;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		webSites.put(platform, url);
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public UMImage getShareMedia() {
		return shareMedia;
	}

	/**
	 * forceLogin, the web sites and the share media never reach the chooser, unlike Umeng's panel
	 * of platforms.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		send.putExtra(Intent.EXTRA_SUBJECT, config.getMailSubject());
		activity.startActivity(Intent.createChooser(send, null));
	}
}
