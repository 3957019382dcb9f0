/*
 * Constants shared by the plugin and the share panel: SDK and platform keys, and the screenshot
 * folder on external storage.
 */
package com.ixlaria.cordova.share;

/**
 * 分享配置类
 */
public interface Conf {

    public final static String APIKEY = "YOUR_FRONTIA_API_KEY";
    public final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public final static String TENCET_WEIBO_APP_KEY = "";
    public final static String WECHAT_APP_KEY = "YOUR_WECHAT_APP_ID";
	public final static String SHOOT_DIR	= "bh_shoot";
}
