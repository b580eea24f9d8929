/*
 * Mutable holder pairing an image source string with a video source string; both stay null until
 * their setters run.
 */
package jp.wasabeef.richeditor;

public class ImageElement {
    private String src;
    private String videoSrc;

    public String getSrc() {
        return src;
    }

    public void setSrc(String href) {
        this.src = href;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String humanUrl) {
        this.videoSrc = humanUrl;
    }
}
