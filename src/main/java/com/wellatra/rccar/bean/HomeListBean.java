/*
 * Row model read by the list adapters. It holds title and des text, an image resource id with an
 * optional image URL and a second id, a Class reference, a nested bean or child list, file fields
 * (id, name, url) and a show flag. Each constructor fills a different subset of fields. Every
 * field a constructor skips keeps its default of null, 0 or false until a setter runs, so readers
 * must handle those values. TrackRecyclerAdapter reads des, title, bgSrc and name, and
 * RuleTipsRecyclerAdapter reads title and des.
 */
package com.wellatra.rccar.bean;

import java.util.List;

public class HomeListBean {
    private String title;
    private String des;
    private int status;
    private int bgSrc;
    private String bgSrcUrl;
    private int bgSrc2;
    private Class activity;
    private String id;
    /**
     * Lets one item hold a reference to another bean, as set by the (title, bean) constructor.
     */
    private HomeListBean bean;//使用引用
    private List<HomeListBean> list;
    private boolean isShow;//是否显示
    // 文件Id
    private int fileId;
    // 文件名称
    private String name;
    // 文件Url
    private String url;
    private String secondName;//自定义二次播放名称


    /**
     * Gives a text-only item, so bgSrc and status stay 0 and name stays null.
     */
    public HomeListBean(String title, String des) {
        this.title = title;
        this.des = des;
    }

    public HomeListBean(String title, HomeListBean bean) {
        this.title = title;
        this.bean = bean;
    }

    public HomeListBean(String title, List<HomeListBean> list) {
        this.title = title;
        this.list = list;
    }

    public HomeListBean(String title, String des, int bgSrc, Class activity) {
        this.title = title;
        this.des = des;
        this.bgSrc = bgSrc;
        this.activity = activity;
    }

    /**
     * Here the URL string comes before the resource id, and all four arguments are told apart only
     * by their position and type.
     */
    public HomeListBean(String title, String des, String bgSrcUrl, int bgSrc) {
        this.title = title;
        this.des = des;
        this.bgSrc = bgSrc;
        this.bgSrcUrl = bgSrcUrl;
    }

    public HomeListBean(String title, int bgSrc) {
        this.title = title;
        this.bgSrc = bgSrc;
    }

    public HomeListBean(String title, int bgSrc, int bgSrc2) {
        this.title = title;
        this.bgSrc = bgSrc;
        this.bgSrc2 = bgSrc2;
    }

    public HomeListBean(String title, int bgSrc, int bgSrc2, Class activity) {
        this.title = title;
        this.bgSrc = bgSrc;
        this.bgSrc2 = bgSrc2;
        this.activity = activity;
    }


    public HomeListBean(String title, int bgSrc, Class activity) {
        this.title = title;
        this.bgSrc = bgSrc;
        this.activity = activity;
    }

    /**
     * Takes the same two strings as the (title, des) form plus a status int.
     */
    public HomeListBean(String title, String des, int status) {
        this.title = title;
        this.des = des;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getBgSrc() {
        return bgSrc;
    }

    public void setBgSrc(int bgSrc) {
        this.bgSrc = bgSrc;
    }

    public Class getActivity() {
        return activity;
    }

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    public int getBgSrc2() {
        return bgSrc2;
    }

    public void setBgSrc2(int bgSrc2) {
        this.bgSrc2 = bgSrc2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBgSrcUrl() {
        return bgSrcUrl;
    }

    public void setBgSrcUrl(String bgSrcUrl) {
        this.bgSrcUrl = bgSrcUrl;
    }

    public HomeListBean getBean() {
        return bean;
    }

    public void setBean(HomeListBean bean) {
        this.bean = bean;
    }

    public List<HomeListBean> getList() {
        return list;
    }

    public void setList(List<HomeListBean> list) {
        this.list = list;
    }

    /**
     * isShow is a plain boolean, so it reads false until setShow(true) is called.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @Override
    public String toString() {
        // Prints every field, and bean and list are expanded through their own toString, so a
        // nested tree is printed in full.
        return "HomeListBean{" +
                "title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", status=" + status +
                ", bgSrc=" + bgSrc +
                ", bgSrcUrl='" + bgSrcUrl + '\'' +
                ", bgSrc2=" + bgSrc2 +
                ", activity=" + activity +
                ", id='" + id + '\'' +
                ", bean=" + bean +
                ", list=" + list +
                ", isShow=" + isShow +
                ", fileId=" + fileId +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", secondName='" + secondName + '\'' +
                '}';
    }
}
