// Stand-in for the Umeng social SDK's video media (not served by any registry).
package com.umeng.socialize.media;

public class UMVideo extends BaseMedia {
	public UMVideo(String url) {
		super(url);
	}
}
