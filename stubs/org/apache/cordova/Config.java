// Stand-in for Cordova 2.x's Config (no registry serves that API): the app uses none of its settings.
package org.apache.cordova;

import android.app.Activity;

public class Config {
	/**
	 * An empty body here; Cordova 2.x's Config.init reads the app's config.xml.
	 */
	public static void init(Activity activity) {
	}
}
