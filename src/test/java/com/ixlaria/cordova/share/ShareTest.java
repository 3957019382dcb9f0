/*
 * Checks the share flow step by step with the helpers from ShareExample, each test on a fresh host
 * activity. The tests cover the application class, the Frontia setup done when the plug-in is
 * built from config.xml, and how the image reaches the sheet. An image URL is passed through as
 * given, while an empty one makes a JPEG screenshot whose path is passed instead. Further tests
 * show that an unknown action is refused, that the sheet appears once at the 350 ms mark and not
 * again after a resume, and that the backdrop and every listener outcome finish the panel, with
 * the matching toast.
 */
package com.ixlaria.cordova.share;

import static com.ixlaria.cordova.share.ShareExample.callback;
import static com.ixlaria.cordova.share.ShareExample.idle;
import static com.ixlaria.cordova.share.ShareExample.openPanel;
import static com.ixlaria.cordova.share.ShareExample.plugin;
import static com.ixlaria.cordova.share.ShareExample.screenshot;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.lantu.MobileCampus.nacta.R;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * JUnit makes a new instance for each test, so every test has its own host and result list.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);
    private final List<PluginResult> results = new ArrayList<>();

    /** Shares as the page does; the callback is OK at once and the panel starts 300 ms later. */
    private Intent share(String imgUrl) throws Exception {
        assertTrue(plugin(host).execute("share",
                "[\"Hello\",\"Open day\",\"http://example.com/a\",\"" + imgUrl + "\"]", callback(results)));
        // The OK result comes back synchronously from execute, before any looper time passes.
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        // Nothing has started yet; the panel intent appears only after the 300 ms idle below.
        assertNull(shadowOf(host).getNextStartedActivity());
        idle(300);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void appStartsAsMyApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }

    @Test
    public void pluginFromConfigXmlSetsUpFrontia() throws Exception {
        plugin(host);
        assertEquals(Conf.APIKEY, Frontia.apiKey);
        // Map.equals compares entries, so the immutable expected map matches the stub's HashMap;
        // QZONE and QQFRIEND share one id and QQWEIBO gets an empty one.
        assertEquals(Map.of("SINAWEIBO", Conf.SINA_APP_KEY, "QZONE", "YOUR_QQ_APP_ID",
                "QQFRIEND", "YOUR_QQ_APP_ID", "QQWEIBO", "", "WEIXIN", Conf.WECHAT_APP_KEY),
                Frontia.getSocialShare().clientIds);
        // Only QQFRIEND is given a client name, and it is empty.
        assertEquals(Map.of("QQFRIEND", ""), Frontia.getSocialShare().clientNames);
        assertEquals(Map.of("SINAWEIBO", Conf.SINA_APP_KEY), Frontia.getAuthorization().ssoKeys);
    }

    @Test
    public void shareWithImageUrlHandsItToTheSheet() throws Exception {
        Intent intent = share("http://example.com/a.png");
        assertEquals(SharePanelActivity.class.getName(), intent.getComponent().getClassName());
        // The suffix is digits followed by .jpeg, for example "12345.jpeg".
        assertTrue(intent.getStringExtra("suffix").matches("\\d+\\.jpeg"));
        // With an image URL no screenshot is taken, so not even the folder is created.
        assertFalse(screenshot(intent).getParentFile().exists());

        openPanel(intent);
        FrontiaSocialShare sheet = Frontia.getSocialShare();
        assertEquals("Hello", sheet.content.title);
        assertEquals("Open day", sheet.content.content);
        assertEquals("http://example.com/a", sheet.content.linkUrl);
        assertEquals(Uri.parse("http://example.com/a.png"), sheet.content.imageUri);
    }

    @Test
    public void shareWithoutImageUrlHandsTheScreenshotToTheSheet() throws Exception {
        Intent intent = share("");
        try (FileInputStream jpeg = new FileInputStream(screenshot(intent))) {
            // Reads the first two bytes as one number: 0xFF << 8 is 0xFF00, and OR 0xD8 gives
            // 0xFFD8, the JPEG start-of-image marker.
            assertEquals(0xFFD8, jpeg.read() << 8 | jpeg.read());
        }
        openPanel(intent);
        assertEquals(Uri.parse(screenshot(intent).getPath()), Frontia.getSocialShare().content.imageUri);

        // Reusing the intent with a suffix that names no file shows that a missing screenshot
        // leaves imageUri null.
        intent.putExtra("suffix", "absent.jpeg");
        openPanel(intent);
        assertNull(Frontia.getSocialShare().content.imageUri);
    }

    @Test
    public void otherActionIsNotHandled() throws Exception {
        assertFalse(plugin(host).execute("open", "[]", callback(results)));
        // Idling past both the 300 ms and 350 ms delays shows that no late result or activity
        // follows.
        idle(400);
        assertTrue(results.isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void sheetShowsOnceAfterResume() throws Exception {
        // The lifecycle is driven by hand instead of setup() so the show delay can be measured
        // from resume.
        ActivityController<SharePanelActivity> panel =
                Robolectric.buildActivity(SharePanelActivity.class, share("")).create().start().resume();
        FrontiaSocialShare sheet = Frontia.getSocialShare();
        // At 349 ms the sheet is still unshown, and one more millisecond shows it.
        idle(349);
        assertEquals(0, sheet.shown);
        idle(1);
        assertEquals(1, sheet.shown);
        assertSame(panel.get(), sheet.context);
        assertSame(panel.get().getWindow().getDecorView(), sheet.anchor);
        assertEquals(FrontiaSocialShare.FrontiaTheme.LIGHT, sheet.theme);

        // A second resume must not schedule another show.
        panel.pause().resume();
        idle(400);
        assertEquals(1, sheet.shown);
    }

    @Test
    public void backdropAndEveryOutcomeFinishThePanel() throws Exception {
        Intent intent = share("http://example.com/a.png");
        SharePanelActivity panel = openPanel(intent);
        // An ACTION_DOWN at (1, 1) on the backdrop view finishes the panel.
        panel.findViewById(R.id.sc).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(panel.isFinishing());

        panel = openPanel(intent);
        panel.findViewById(R.id.sc).performClick();
        assertTrue(panel.isFinishing());

        // The same sheet object receives each later show call, whose listener overwrites the
        // previous one, so each outcome below reaches the panel just opened.
        FrontiaSocialShare sheet = Frontia.getSocialShare();
        panel = openPanel(intent);
        sheet.listener.onCancel();
        // Cancelling finishes the panel without a toast.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(panel.isFinishing());

        panel = openPanel(intent);
        sheet.listener.onSuccess();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());

        panel = openPanel(intent);
        sheet.listener.onFailure(1, "failed");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }
}
