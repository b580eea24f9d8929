/*
 * Name and id accessors prefer the camera values and fall back to the car values whenever the
 * camera value is null or empty; children is the only field with a setter.
 */
package com.wellatra.rccar.bean;

import android.text.TextUtils;

import java.util.List;

public class RecordingBean {

    private String carName ;

    /**
     * For example, a null or "" cameraName returns carName, which may itself be null.
     */
    public String getName() {
        if (!TextUtils.isEmpty(cameraName)){
            return cameraName;
        }
        return  carName;
    }

    public String getId() {
        if (!TextUtils.isEmpty(cameraId)){
            return cameraId;
        }
        return  carNo;
    }

    private String cameraId;
    private String carNo;
    private String cameraName;
    private List<ChildrenBeanX> children;


    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }
}
