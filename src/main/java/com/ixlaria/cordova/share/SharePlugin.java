/*
 * A Cordova plugin that sets up the Frontia SDK with the configured keys and handles the "share"
 * action by launching SharePanelActivity. execute reads the title, content, link and image URL
 * from the JavaScript arguments. It names a screenshot file after the current time and reports
 * success at once, before any sharing happens. After a 300 ms delay it takes a screenshot when no
 * image URL was given, then starts the panel, which reads the same extras.
 */
package com.ixlaria.cordova.share;

import android.content.Intent;
import android.os.Handler;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;

import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分享插件类
 */
public class SharePlugin extends CordovaPlugin {
    /**
     * Holds only the callback of the most recent execute call.
     */
    private CallbackContext callbackContext;
    private FrontiaSocialShare mSocialShare;
    private FrontiaAuthorization mAuthorization;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Must run before getSocialShare and getAuthorization below, which return the SDK's shared
        // objects.
        Frontia.init(cordova.getActivity().getApplicationContext(), Conf.APIKEY);

        mSocialShare = Frontia.getSocialShare();
        mSocialShare.setClientId(MediaType.SINAWEIBO.toString(),
                Conf.SINA_APP_KEY);
        mSocialShare.setClientId(MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
        mSocialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
        mSocialShare.setClientName(MediaType.QQFRIEND.toString(), "");
        mSocialShare.setClientId(MediaType.QQWEIBO.toString(), "");
        mSocialShare.setClientId(MediaType.WEIXIN.toString(),
                Conf.WECHAT_APP_KEY);

        mAuthorization = Frontia.getAuthorization();
        // Turns on single sign-on for Sina Weibo, using the same key as the share client id.
        mAuthorization.enableSSO(MediaType.SINAWEIBO.toString(), Conf.SINA_APP_KEY);
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;

        boolean handled = false;
        if (action.equals("share")) {
            handled = true;
            // JSONArray.getString throws JSONException when any of the four arguments is missing.
            final String title = args.getString(0);
            final String content = args.getString(1);
            final String url = args.getString(2);
            final String imgUrl = args.getString(3);
            // Milliseconds since the epoch plus an extension, e.g. "12345.jpeg"; both the
            // screenshot and the panel use this name.
            final String suffix = new Date().getTime() + ".jpeg";
            final Intent intent = new Intent(cordova.getActivity(), SharePanelActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("url", url);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("suffix", suffix);

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success only means the panel was requested; the share result never reaches
                    // JavaScript.
                    callbackContext.success();
                }
            });

            Handler hdl = new Handler();
            hdl.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // 无图片地址时先截屏保存
                    if ("".equals(imgUrl) || imgUrl == null) {
                        // The screenshot is taken before the panel starts, so the panel itself is
                        // not captured.
                        Screenshoot.saveBitmap(Screenshoot.shoot(cordova.getActivity()), suffix);
                    }
                    cordova.getActivity().startActivity(intent);
                }
            }, 300);
        } else {
            // Returning false tells Cordova the action is not supported.
            handled = false;
        }

        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
