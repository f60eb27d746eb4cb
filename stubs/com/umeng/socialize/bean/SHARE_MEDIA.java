// Stand-in for the Umeng social SDK's platforms (not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, WEIXIN_CIRCLE, WEIXIN, RENREN, QZONE, SMS, EMAIL, DOUBAN
}
