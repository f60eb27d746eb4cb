// Stand-in for the Umeng social SDK's service factory: one service per name.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String name, RequestType type) {
		if (!services.containsKey(name)) {
			services.put(name, new UMSocialService());
		}
		return services.get(name);
	}
}
