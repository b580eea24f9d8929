/*
 * Holds one block of content being composed: text with its HTML form, or an image or a video with
 * its cover, plus two progress counters and a focus flag. Each of image, video and cover is kept
 * both as a local path and as a network address. The combined getters getImage, getVideo and
 * getVideoCover return the local path when it is non-empty and the network address otherwise, so a
 * freshly picked file takes priority over one already stored remotely.
 */
package com.wellatra.rccar.activity.forum.publish;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

public class PublishContentBean {
    private LocalMedia localMedia;
    private String content;
    private String contentHtml;
    /**
     * A plain int stored as given, with no range checks.
     */
    private int type;
    private String imageHttp;
    private String imageLocal;
    private String videoHttp;
    private String videoLocal;
    private String videoCoverHttp;
    private String videoCoverLocal;
    /**
     * Both progress values stay at -1 until their setters are called, and nothing in this class
     * reads any meaning into them.
     */
    private int updateProgressImage = -1;
    private int updateProgressVideo = -1;
    private boolean isFocus = false;


    public int getUpdateProgressVideo() {
        return updateProgressVideo;
    }

    public void setUpdateProgressVideo(int updateProgressVideo) {
        this.updateProgressVideo = updateProgressVideo;
    }

    public PublishContentBean() {
    }

    // 优先返回本地路径，否则返回网络地址
    public String getImage() {
        // TextUtils.isEmpty treats null and "" alike, so an empty local path falls through to
        // imageHttp, which may itself be null.
        if (!TextUtils.isEmpty(imageLocal)) {
            return imageLocal;
        }
        return imageHttp;
    }

    public String getVideo() {
        if (!TextUtils.isEmpty(videoLocal)) {
            return videoLocal;
        }
        return videoHttp;
    }

    public String getVideoCover() {
        if (!TextUtils.isEmpty(videoCoverLocal)) {
            return videoCoverLocal;
        }
        return videoCoverHttp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageHttp() {
        return imageHttp;
    }

    public void setImageHttp(String imageHttp) {
        this.imageHttp = imageHttp;
    }

    public String getImageLocal() {
        return imageLocal;
    }

    public void setImageLocal(String imageLocal) {
        this.imageLocal = imageLocal;
        // Setting a local image erases the network address, so after setImageLocal("") getImage
        // returns "" rather than an older URL. The video and cover setters leave their other field
        // as it was.
        this.imageHttp = "";
    }

    public String getVideoHttp() {
        return videoHttp;
    }

    public void setVideoHttp(String videoHttp) {
        this.videoHttp = videoHttp;
    }

    public String getVideoLocal() {
        return videoLocal;
    }

    public void setVideoLocal(String videoLocal) {
        this.videoLocal = videoLocal;
    }

    public int getUpdateProgressImage() {
        return updateProgressImage;
    }

    public void setUpdateProgressImage(int updateProgressImage) {
        this.updateProgressImage = updateProgressImage;
    }

    public String getVideoCoverHttp() {
        return videoCoverHttp;
    }

    public void setVideoCoverHttp(String videoCoverHttp) {
        this.videoCoverHttp = videoCoverHttp;
    }

    public String getVideoCoverLocal() {
        return videoCoverLocal;
    }

    public void setVideoCoverLocal(String videoCoverLocal) {
        this.videoCoverLocal = videoCoverLocal;
    }

    public LocalMedia getLocalMedia() {
        // Created lazily so that callers never get null. The new LocalMedia is empty until a
        // caller fills it, and it is kept for later calls.
        if (localMedia == null) {
            localMedia = new LocalMedia();
        }
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
