/*
 * Runs the whole share flow once under Robolectric and prints each stage. It builds the plug-in as
 * Cordova would from config.xml and calls execute("share") with the share.args system property or
 * a default array. It then advances the main looper 300 ms so the host starts the panel intent,
 * and opens SharePanelActivity, whose 350 ms delay shows the sheet. The share.outcome property
 * picks which listener callback fires, and the toast and finishing state show how the panel
 * answered. The helpers are static and package-visible so ShareTest reuses them; they share state
 * only through Frontia's static sheet and Robolectric's main looper.
 */
package com.ixlaria.cordova.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the Cordova host's part under Robolectric, shares once and plays the user's
 * choice through the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {

    /** Cordova's part: finds the plug-in in config.xml, creates it and initialises it. */
    static CordovaPlugin plugin(Activity host) throws Exception {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(host);
        for (PluginEntry entry : parser.getPluginEntries()) {
            // The first entry whose service name matches wins; with no match the loop ends in the
            // AssertionError below.
            if (entry.service.equals("SharePlugin")) {
                // Reflection needs a no-argument constructor, and a missing class or constructor
                // surfaces as an exception from this method.
                CordovaPlugin plugin = (CordovaPlugin) Class.forName(entry.pluginClass)
                        .getDeclaredConstructor().newInstance();
                // The web view and preferences are passed as null, so the plug-in is initialised
                // with only the service name and the host's Cordova interface.
                plugin.privateInitialize(entry.service, new CordovaInterfaceImpl(host), null, null);
                return plugin;
            }
        }
        throw new AssertionError("SharePlugin is not in config.xml");
    }

    /** The web view's part: keeps the results sent to the page. */
    static CallbackContext callback(List<PluginResult> results) {
        // Overriding sendPluginResult keeps every result in the list, so the null web view given
        // here is never used to deliver them.
        return new CallbackContext("SharePlugin0", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
    }

    static void idle(long millis) {
        // Runs main-looper tasks that fall due within the given time, moving Robolectric's clock
        // forward by that much.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Android's part: opens the panel from the plug-in's intent and runs its 350 ms step. */
    static SharePanelActivity openPanel(Intent intent) {
        // setup() drives create, start, resume and makes the panel visible, and the 350 ms idle
        // then lets the delayed show run; ShareTest shows 349 ms is one short.
        SharePanelActivity panel = Robolectric.buildActivity(SharePanelActivity.class, intent).setup().get();
        idle(350);
        return panel;
    }

    /**
     * Rebuilds the path saveBitmap writes to, from the panel intent's "suffix" extra.
     */
    static File screenshot(Intent panelIntent) {
        return new File(Environment.getExternalStorageDirectory(), Conf.SHOOT_DIR + "/" + panelIntent.getStringExtra("suffix"));
    }

    @Test
    public void run() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        List<PluginResult> results = new ArrayList<>();
        plugin(host).execute("share", System.getProperty("share.args",
                "[\"Hello\",\"Open day\",\"http://example.com/a\",\"http://example.com/a.png\"]"),
                callback(results));
        // getStatus returns the status ordinal, which indexes StatusMessages.
        System.out.println("callback: " + PluginResult.StatusMessages[results.get(0).getStatus()]);
        idle(300);
        // getNextStartedActivity consumes the intent, so it can be read only once per start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        File shot = screenshot(intent);
        System.out.println("screenshot: " + (shot.exists() ? shot + ", " + shot.length() + " bytes" : "none taken"));
        System.out.println("panel extras: " + intent.getExtras());
        Activity panel = openPanel(intent);
        FrontiaSocialShare sheet = Frontia.getSocialShare();
        System.out.println("sheet got: title " + sheet.content.title + ", content " + sheet.content.content
                + ", link " + sheet.content.linkUrl + ", image " + sheet.content.imageUri + "; shown "
                + sheet.shown + " time(s)");
        String outcome = System.getProperty("share.outcome", "success");
        // Any other value, such as "cancel", falls through to onCancel.
        if (outcome.equals("success")) {
            sheet.listener.onSuccess();
        } else if (outcome.equals("failure")) {
            sheet.listener.onFailure(-1, "example failure");
        } else {
            sheet.listener.onCancel();
        }
        System.out.println("toast: " + (ShadowToast.getLatestToast() == null ? "none" : ShadowToast.getTextOfLatestToast()));
        System.out.println("panel finished: " + panel.isFinishing());
    }
}
