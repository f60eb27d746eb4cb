// Stand-in for the Umeng social SDK's WeChat handler: it keeps the share titles and URL it is given.
package com.umeng.socialize.sso;

public class UMWXHandler {
	private final String appId;
	private String contentURL, wxTitle, circleTitle;

	public UMWXHandler(String appId, String contentURL) {
		this.appId = appId;
		this.contentURL = contentURL;
	}

	public void setContentURL(String url) {
		contentURL = url;
	}

	public String getContentURL() {
		return contentURL;
	}

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public String getWXTitle() {
		return wxTitle;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}

	public String getCircleTitle() {
		return circleTitle;
	}
}
