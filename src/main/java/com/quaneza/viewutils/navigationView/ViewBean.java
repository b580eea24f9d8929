/*
 * Groups a navigation item's container with its icon and label so callers can reach all three
 * together.
 */
package com.quaneza.viewutils.navigationView;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewBean {

    RelativeLayout lin;
    ImageView img;
    TextView txt;

    public ViewBean(RelativeLayout lin, ImageView img, TextView txt) {
        this.lin = lin;
        this.img = img;
        this.txt = txt;
    }
    public ViewBean(RelativeLayout lin) {
        this.lin = lin;
        // The one-argument form takes child 0 as the ImageView and child 1 as the TextView, so the
        // layout must keep that order or the casts throw ClassCastException.
        this.img = (ImageView) lin.getChildAt(0);
        this.txt = (TextView) lin.getChildAt(1);
    }

    public RelativeLayout getLin() {
        return lin;
    }

    public void setLin(RelativeLayout lin) {
        this.lin = lin;
    }

    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public TextView getTxt() {
        return txt;
    }

    public void setTxt(TextView txt) {
        this.txt = txt;
    }
}
