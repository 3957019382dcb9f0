package com.ixlaria.cordova.share;

import static com.ixlaria.cordova.share.ShareExample.plugin;
import static org.junit.Assert.*;

import android.app.Activity;

import com.baidu.frontia.Frontia;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Activity host = Robolectric.setupActivity(Activity.class);

    @Test
    public void appStartsAsMyApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }

    @Test
    public void pluginFromConfigXmlSetsUpFrontia() throws Exception {
        plugin(host);
        assertEquals(Conf.APIKEY, Frontia.apiKey);
        assertEquals(Map.of("SINAWEIBO", Conf.SINA_APP_KEY, "QZONE", "YOUR_QQ_APP_ID",
                "QQFRIEND", "YOUR_QQ_APP_ID", "QQWEIBO", "", "WEIXIN", Conf.WECHAT_APP_KEY),
                Frontia.getSocialShare().clientIds);
        assertEquals(Map.of("QQFRIEND", ""), Frontia.getSocialShare().clientNames);
        assertEquals(Map.of("SINAWEIBO", Conf.SINA_APP_KEY), Frontia.getAuthorization().ssoKeys);
    }
}
