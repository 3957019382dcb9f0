// Stand-in for Baidu Frontia's entry point: init sets up the objects that the getters give.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
    public static String apiKey;
    private static FrontiaSocialShare socialShare;
    private static FrontiaAuthorization authorization;

    public static void init(Context context, String apiKey) {
        Frontia.apiKey = apiKey;
        socialShare = new FrontiaSocialShare();
        authorization = new FrontiaAuthorization();
    }

    public static FrontiaSocialShare getSocialShare() {
        return socialShare;
    }

    public static FrontiaAuthorization getAuthorization() {
        return authorization;
    }
}
