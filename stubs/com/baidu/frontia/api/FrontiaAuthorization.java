// Stand-in for Baidu Frontia's sign-in service: it keeps the SSO app keys per media type.
package com.baidu.frontia.api;

import java.util.HashMap;
import java.util.Map;

public class FrontiaAuthorization {
    public enum MediaType { SINAWEIBO, QZONE, QQFRIEND, QQWEIBO, WEIXIN }

    public final Map<String, String> ssoKeys = new HashMap<>();

    public void enableSSO(String mediaType, String appKey) {
        ssoKeys.put(mediaType, appKey);
    }
}
