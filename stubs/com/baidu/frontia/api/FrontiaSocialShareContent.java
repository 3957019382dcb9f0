// Stand-in for Baidu Frontia's share content.
package com.baidu.frontia.api;

import android.net.Uri;

public class FrontiaSocialShareContent {
    public String title;
    public String content;
    public String linkUrl;
    public Uri imageUri;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
