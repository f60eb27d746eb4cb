// Stand-in for the Umeng social SDK's music media (not served by any registry).
package com.umeng.socialize.media;

public class UMusic extends BaseMedia {
	private String author;

	public UMusic(String url) {
		super(url);
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
