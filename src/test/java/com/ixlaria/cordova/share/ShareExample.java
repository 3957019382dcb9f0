package com.ixlaria.cordova.share;

import android.app.Activity;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginResult;

/**
 * The Cordova host's part under Robolectric.
 */
public class ShareExample {

    /** Cordova's part: finds the plug-in in config.xml, creates it and initialises it. */
    static CordovaPlugin plugin(Activity host) throws Exception {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(host);
        for (PluginEntry entry : parser.getPluginEntries()) {
            if (entry.service.equals("SharePlugin")) {
                CordovaPlugin plugin = (CordovaPlugin) Class.forName(entry.pluginClass)
                        .getDeclaredConstructor().newInstance();
                plugin.privateInitialize(entry.service, new CordovaInterfaceImpl(host), null, null);
                return plugin;
            }
        }
        throw new AssertionError("SharePlugin is not in config.xml");
    }

    /** The web view's part: keeps the results sent to the page. */
    static CallbackContext callback(List<PluginResult> results) {
        return new CallbackContext("SharePlugin0", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
    }
}
