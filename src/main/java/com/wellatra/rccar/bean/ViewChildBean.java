/*
 * Carries a title, description, image string, drawable resource id, type and id for one child
 * item, with constructors that each fill a different subset of these fields.
 */
package com.wellatra.rccar.bean;

public class ViewChildBean {
    private String title;
    private String description;
    private String image;
    private int imgRes;

    private int type;
    private String id;

    public ViewChildBean(){

    }

    /**
     * Leaves type at 0 and id null.
     */
    public ViewChildBean(String title, String description, String image, int imgRes){
        this.title = title;
        this.description = description;
        this.image = image;
        this.imgRes = imgRes;
    }

    /**
     * Leaves description, image and id null and type 0.
     */
    public ViewChildBean(String title, int imgRes) {
        this.imgRes = imgRes;
        this.title = title;
    }public ViewChildBean(String title, int imgRes,int type,String id) {
        this.title = title;
        this.imgRes = imgRes;
        this.type = type;
        this.id = id;
    }

    public ViewChildBean(String title, int imgRes,int type) {
        this.title = title;
        this.imgRes = imgRes;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }


    public int getType() {
        return type;
    }
    public String getId() {
        return id;
    }


}
