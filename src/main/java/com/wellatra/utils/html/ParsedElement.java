package com.wellatra.utils.html;

/**
 * One part of a post: type is one of HtmlParser's p, strong, txt, div, link, image, video; data is
 * the text, HTML or url; poster is a video's cover.
 */
public class ParsedElement {
    private String type;
    private String data;
    private String poster;

    public ParsedElement(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
