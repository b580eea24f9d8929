/*
 * Assembles a slider widget in code as up to three stacked rows: the title, tip and right text;
 * the minus sign, seek bar, plus sign and save label; and an optional row of scale labels. All
 * values come from styled XML attributes read once in the constructor. The view adds no behaviour
 * of its own: the step and save controls are plain text views that the owner reaches through the
 * getters and wires up.
 */
package com.quaneza.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Labelled slider with -/+ steps and a save button. Attributes: csvTitle, tipsText (tip above the
 * bar), tipsRightNum (text on the right), minNum..maxNum with seekNum as start (default -100..100
 * at 0), leftNum/centerNum/rightNum (scale labels under the bar), showSave (default true). The
 * owner wires the listeners through the getters.
 */
public class ControlSeekbarView extends LinearLayout {
    private final TextView csTitle, csSeekbarTip, csTipsRight, csAdd, csReduce, csSave;
    private final SeekBar csSeekbar;

    public ControlSeekbarView(Context context) {
        this(context, null);
    }

    public ControlSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ControlSeekbarView);

        LinearLayout top = row();
        csTitle = text(top, R.id.layout_cs_title, a.getString(R.styleable.ControlSeekbarView_csvTitle), 0);
        csSeekbarTip = text(top, R.id.layout_cs_seekbar_tip, a.getString(R.styleable.ControlSeekbarView_tipsText), 1);
        csTipsRight = text(top, R.id.layout_cs_right_tips, a.getString(R.styleable.ControlSeekbarView_tipsRightNum), 0);

        LinearLayout bar = row();
        csReduce = text(bar, R.id.layout_cs_reduce, "－", 0);
        csSeekbar = new SeekBar(context);
        csSeekbar.setId(R.id.layout_cs_seekbar);
        // Min and max are set before the progress, so a seekNum outside the range is clamped to
        // it; for example, 150 with the default range shows as 100. SeekBar.setMin needs API level
        // 26.
        csSeekbar.setMin(a.getInt(R.styleable.ControlSeekbarView_minNum, -100));
        csSeekbar.setMax(a.getInt(R.styleable.ControlSeekbarView_maxNum, 100));
        csSeekbar.setProgress(a.getInt(R.styleable.ControlSeekbarView_seekNum, 0));
        // Zero width with weight 1 lets the seek bar fill whatever space the side labels leave.
        bar.addView(csSeekbar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        csAdd = text(bar, R.id.layout_cs_add, "＋", 0);
        csSave = text(bar, R.id.layout_cs_save, "保存", 0);
        // The save label is hidden with GONE, so the seek bar takes over its width when showSave
        // is false.
        csSave.setVisibility(a.getBoolean(R.styleable.ControlSeekbarView_showSave, true) ? VISIBLE : GONE);

        String left = a.getString(R.styleable.ControlSeekbarView_leftNum);
        String center = a.getString(R.styleable.ControlSeekbarView_centerNum);
        String right = a.getString(R.styleable.ControlSeekbarView_rightNum);
        // A recycled TypedArray may not be read again, which is why all three scale texts are
        // fetched before this call.
        a.recycle();
        // The scale row is built only when at least one label is given; a missing label becomes an
        // empty view that still takes a third of the width.
        if (left != null || center != null || right != null) {
            LinearLayout scale = row();
            text(scale, R.id.layout_cs_min, left, 1).setGravity(Gravity.START);
            text(scale, R.id.layout_cs_center, center, 1);
            text(scale, R.id.layout_cs_max, right, 1).setGravity(Gravity.END);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Adds a white, centred, padded label to the row. A positive weight gives the label zero width
     * so it shares the row's spare space; otherwise the label wraps its text. Padding is 6 dp at
     * the sides and half that at the top and bottom.
     */
    private TextView text(LinearLayout row, int id, String value, float weight) {
        TextView textView = new TextView(getContext());
        textView.setId(id);
        textView.setText(value);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        int width = weight > 0 ? 0 : LayoutParams.WRAP_CONTENT;
        row.addView(textView, new LayoutParams(width, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public TextView getCsTitle() {
        return csTitle;
    }

    public TextView getCsSeekbarTip() {
        return csSeekbarTip;
    }

    public TextView getCsTipsRight() {
        return csTipsRight;
    }

    public SeekBar getCsSeekbar() {
        return csSeekbar;
    }

    public TextView getCsAdd() {
        return csAdd;
    }

    public TextView getCsReduce() {
        return csReduce;
    }

    public TextView getCsSave() {
        return csSave;
    }
}
