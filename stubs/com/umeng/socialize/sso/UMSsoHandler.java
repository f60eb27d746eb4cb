// Stand-in for the Umeng social SDK's sign-in handler (sign-in can't be had): it keeps the result it is handed.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	private final int requestCode;
	private int resultCode;
	private Intent data;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * Only stores the result; Umeng's handler finishes the sign-in with it.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getData() {
		return data;
	}
}
