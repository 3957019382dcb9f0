// Stand-in for Baidu Frontia's share sheet: it keeps what it is given and never answers by itself.
package com.baidu.frontia.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FrontiaSocialShare {
    public enum FrontiaTheme { LIGHT }

    public final Map<String, String> clientIds = new HashMap<>();
    public final Map<String, String> clientNames = new HashMap<>();
    public Context context;
    public View anchor;
    public FrontiaSocialShareContent content;
    public FrontiaTheme theme;
    public FrontiaSocialShareListener listener;
    public int shown;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setClientId(String mediaType, String clientId) {
        clientIds.put(mediaType, clientId);
    }

    public void setClientName(String mediaType, String clientName) {
        clientNames.put(mediaType, clientName);
    }

    public void show(View anchor, FrontiaSocialShareContent content, FrontiaTheme theme,
            FrontiaSocialShareListener listener) {
        this.anchor = anchor;
        this.content = content;
        this.theme = theme;
        this.listener = listener;
        shown++;
    }
}
