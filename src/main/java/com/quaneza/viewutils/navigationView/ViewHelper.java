/*
 * Holds the ViewBean entries of a navigation bar and maps a position index to one of them.
 */
package com.quaneza.viewutils.navigationView;

public class ViewHelper {

    ViewBean home;
    ViewBean item1;
    ViewBean item2;
    ViewBean item4;
    ViewBean item5;
    
    public ViewBean getHome() {
        return home;
    }

    public void setHome(ViewBean home) {
        this.home = home;
    }

    public ViewBean getItem1() {
        return item1;
    }

    public void setItem1(ViewBean item1) {
        this.item1 = item1;
    }

    public ViewBean getItem2() {
        return item2;
    }

    public void setItem2(ViewBean item2) {
        this.item2 = item2;
    }

    public ViewBean getItem4() {
        return item4;
    }

    public void setItem4(ViewBean item4) {
        this.item4 = item4;
    }

    public ViewBean getItem5() {
        return item5;
    }

    public void setItem5(ViewBean item5) {
        this.item5 = item5;
    }

    /**
     * Indexes 0, 1, 3 and 4 return item1, item2, item4 and item5, while index 2 and any other
     * value fall through to home. Each result is null until its setter has been called.
     */
    public ViewBean getView(int index) {
        switch (index){
            case 0:
                return item1;
            case 1:
                return item2;
            case 3:
                return item4;
            case 4:
                return item5;
        }
        return home;
    }
}
