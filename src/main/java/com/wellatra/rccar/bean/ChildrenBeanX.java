/*
 * Holds an entry with a camera code and a selected flag. Its name accessors read and write the
 * liveDate field, so getName returns whatever setName last stored there.
 */
package com.wellatra.rccar.bean;

public class ChildrenBeanX {
    private String liveDate;
    private String cameraCode;
    private boolean selected;

    public String getName() {
        return liveDate;
    }

    public void setName(String name) {
        this.liveDate = name;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
