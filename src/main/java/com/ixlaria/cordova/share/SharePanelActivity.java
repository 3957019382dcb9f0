/*
 * Shows the Frontia social share panel on a short-lived activity, using the title, content, link
 * and image passed in its launching intent. onCreate builds the share content. When the image
 * extra is an empty string, it uses a screenshot file named by the suffix extra; otherwise it uses
 * the given image URI. onResume posts a delayed task that opens the panel once. Any touch, click
 * or hover on the root layout finishes the activity, and so does any outcome the listener
 * receives.
 */
package com.ixlaria.cordova.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.lantu.MobileCampus.nacta.R;

import java.io.File;

/**
 * 分享面板类
 */
public class SharePanelActivity extends Activity {

    /**
     * Shared with the plugin through Frontia; the plugin sets its client ids before this activity
     * is launched.
     */
    private FrontiaSocialShare mSocialShare;
    private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
    private String suffix;
    /**
     * Becomes true after the first delayed show attempt, so later resumes do not open the panel
     * again.
     */
    private boolean isReturn = false;

    @SuppressLint("NewApi")
    private void bindEvent() {
        // Every listener closes the panel, so any contact with the backdrop finishes the activity;
        // returning false leaves the event unconsumed.
        LinearLayout sv = this.findViewById(R.id.sc);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                close();
                return false;
            }
        });

        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        sv.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                close();
                return false;
            }
        });
    }

    private void close() {
        finish();
    }

    private Context getContext() {
        return getApplicationContext();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReturn = false;
        Log.d("Test1", "share activity create");
        setContentView(R.layout.share);
        bindEvent();
        mSocialShare = Frontia.getSocialShare();
        // Binds the SDK share object to this activity, whose decor view later anchors the panel.
        mSocialShare.setContext(this);

        mImageContent = new FrontiaSocialShareContent();
        Intent intent = this.getIntent();
        mImageContent.setTitle(intent.getStringExtra("title"));
        mImageContent.setContent(intent.getStringExtra("content"));
        mImageContent.setLinkUrl(intent.getStringExtra("url"));

        String imgUrl = intent.getStringExtra("imgUrl");
        suffix = intent.getStringExtra("suffix");

        // 无图片地址时使用截屏图片
        if ("".equals(imgUrl)) {
            // The path is built from the suffix the plugin generated, e.g. "12345.jpeg" gives
            // "<external storage>/bh_shoot/12345.jpeg".
            String fileStr = Environment.getExternalStorageDirectory() + "/" + Conf.SHOOT_DIR + "/" + suffix;
            File imgFile = new File(fileStr);
            // If the screenshot file is absent, no image is set and the share goes ahead with text
            // and link only.
            if (imgFile.exists()) {
                mImageContent.setImageUri(Uri.parse(fileStr));
            }
        } else {
            if (!"".equals(imgUrl)) {
                mImageContent.setImageUri(Uri.parse(imgUrl));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler hdl = new Handler();
        hdl.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Skips the panel if the activity began finishing during the 350 ms delay, for
                // example after the user touched the backdrop.
                if (!isReturn && !isFinishing()) {
                    mSocialShare.show(getWindow().getDecorView(),
                            mImageContent, FrontiaSocialShare.FrontiaTheme.LIGHT,
                            new ShareListener());
                }
                // Set even when nothing was shown, so coming back to this activity never reopens
                // the panel.
                isReturn = true;
            }
        }, 350);
    }

    /**
     * Each outcome shows its own message and then finishes the activity.
     */
    private class ShareListener implements FrontiaSocialShareListener {

        @Override
        public void onCancel() {
            Log.d("Test", "cancel ");
            close();
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            Log.d("Test", "share errCode " + errCode);
            // Uses the application context, so the toast is not tied to the activity that close()
            // finishes next.
            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            close();
        }

        @Override
        public void onSuccess() {
            Log.d("Test", "share success");
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            close();
        }

    }

}
