// Stand-in for Cordova 2.x's CordovaWebView (no registry serves that API): a plain WebView.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CordovaWebView extends WebView {
	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadUrl(String url, int timeout) {
		loadUrl(url);
	}

	public void handleDestroy() {
		destroy();
	}
}
