/*
 * List-row model with up to two text labels, a selection flag and an integer status; each
 * constructor fills a different subset and leaves the rest at their defaults.
 */
package com.quaneza.viewutils.bean;

public class ItemBean {
    private String txtName;
    private String txtName2;
    private boolean selected = false;
    /**
     * Stays -1 unless the (String, int) constructor or setStatus gives it a value.
     */
    private int status=-1;

    public ItemBean() {
    }

    public ItemBean(String txtName, int status) {
        this.txtName = txtName;
        this.status = status;
    }

    /**
     * The only constructor that sets the second label and the selection flag; status stays -1.
     */
    public ItemBean(String txtname1, String txtname2,boolean selected) {
        this.txtName = txtname1;
        this.txtName2 = txtname2;
        this.selected=selected;
    }

    public String getTxtName() {
        return txtName;
    }

    public void setTxtName(String txtName) {
        this.txtName = txtName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTxtName2() {
        return txtName2;
    }

    public void setTxtName2(String txtName2) {
        this.txtName2 = txtName2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
