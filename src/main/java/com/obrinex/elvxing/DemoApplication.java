/*
 * Boots the Baidu Frontia application base; onCreate adds nothing beyond the superclass.
 */
package com.obrinex.elvxing;

import com.baidu.frontia.FrontiaApplication;

public class DemoApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
