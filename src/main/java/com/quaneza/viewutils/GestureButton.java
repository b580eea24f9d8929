package com.quaneza.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Button-like label of the advanced settings list. Its owner sets click, long-click and touch
 * listeners and drives the selected state from the touches.
 */
public class GestureButton extends AppCompatTextView {

    public GestureButton(Context context) {
        this(context, null);
    }

    public GestureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setLongClickable(true);
    }
}
