// Stand-in for Douyin OpenSDK's link card (share service, not rebuilt).
package com.bytedance.sdk.open.douyin.model;

public class ContactHtmlObject {
    private String html, title, discription, thumbUrl;

    public void setHtml(String html) {
        this.html = html;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
