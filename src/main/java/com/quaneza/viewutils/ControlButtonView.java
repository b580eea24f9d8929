/*
 * Builds a vertical, centred, clickable button in code: a 28 dp square image over two small white
 * text lines, filled from styled XML attributes. The title also becomes the content description.
 * Every change of the selected state goes through showIcon, which swaps the image.
 */
package com.quaneza.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Control bar button: icon over title (cbvTitle) and an optional line of description (des). While
 * selected it shows iconSelected, when one is given, instead of icon.
 */
public class ControlButtonView extends LinearLayout {
    private final ImageView cbImage;
    private Drawable icon, iconSelected;

    public ControlButtonView(Context context) {
        this(context, null);
    }

    public ControlButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        cbImage = new ImageView(context);
        cbImage.setId(R.id.cb_image);
        // 28 dp is turned into pixels with the screen density, e.g. 84 px at density 3.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        addView(cbImage, new LayoutParams(size, size));
        TextView cbTitle = addText(R.id.cb_title);
        TextView cbDes = addText(R.id.cb_des);

        // The attributes are read after the children exist, so the values go straight into them;
        // the TypedArray is recycled once all four have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ControlButtonView);
        cbTitle.setText(a.getString(R.styleable.ControlButtonView_cbvTitle));
        String des = a.getString(R.styleable.ControlButtonView_des);
        icon = a.getDrawable(R.styleable.ControlButtonView_icon);
        iconSelected = a.getDrawable(R.styleable.ControlButtonView_iconSelected);
        a.recycle();
        cbDes.setText(des);
        // With no des attribute the description line is removed from the layout instead of taking
        // up empty space.
        cbDes.setVisibility(des == null ? GONE : VISIBLE);
        setContentDescription(cbTitle.getText());
        showIcon();
    }

    private TextView addText(int id) {
        TextView textView = new TextView(getContext());
        textView.setId(id);
        textView.setTextSize(10);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showIcon();
    }

    private void showIcon() {
        // Guards a setSelected call made before the children exist.
        if (cbImage == null) return;
        // With no iconSelected, the plain icon shows in both states.
        cbImage.setImageDrawable(isSelected() && iconSelected != null ? iconSelected : icon);
    }
}
