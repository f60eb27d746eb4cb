// The share stand-in's own base of media: a URL, a title and a thumbnail.
package com.umeng.socialize.media;

public class BaseMedia {
	private final String url;
	private String title;
	private UMImage thumb;

	protected BaseMedia(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}
}
