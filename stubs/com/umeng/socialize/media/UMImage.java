// Stand-in for the Umeng social SDK's image media (not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMedia {
	private String targetUrl;

	public UMImage(Context context, String url) {
		super(url);
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
