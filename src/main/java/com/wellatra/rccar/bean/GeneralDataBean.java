/*
 * General-purpose row shared by share sheets, menus and the message centre. It holds a title,
 * either a drawable id or an image address, optional text and message type, a numeric type and
 * count, and an optional screen class to open. The constructors cover the shapes in use: an icon
 * row, and two rich forms in which the shorter one forwards a null msgType to the longest.
 */
package com.wellatra.rccar.bean;

import java.util.List;

/**
 * A row of a share sheet, a menu or the message centre.
 */
public class GeneralDataBean {
    private String title;
    private String content;
    private String msgType;
    private String imgUrl;
    /**
     * 0 is the default when no drawable is given; real Android resource ids are never 0.
     */
    private int img; // drawable id
    private int type;
    private int count;
    private int interest;
    private List<String> imgList;
    private UserInfoBean userInfoBean;
    private Class<?> cls; // screen to open

    /**
     * The empty form leaves every field at its default (null or 0).
     */
    public GeneralDataBean() {
    }

    /**
     * Icon rows set only title, img and type. content, imgUrl, msgType and cls stay null.
     */
    public GeneralDataBean(String title, int img, int type) {
        this.title = title;
        this.img = img;
        this.type = type;
    }

    public GeneralDataBean(String title, String content, String imgUrl, int type, int count, Class<?> cls) {
        // Forwards with msgType null, so getMsgType returns null for rows built this way.
        this(title, content, null, imgUrl, type, count, cls);
    }

    public GeneralDataBean(String title, String content, String msgType, String imgUrl, int type, int count, Class<?> cls) {
        this.title = title;
        this.content = content;
        this.msgType = msgType;
        this.imgUrl = imgUrl;
        this.type = type;
        this.count = count;
        this.cls = cls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
