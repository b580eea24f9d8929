/*
 * Makes a TextView behave as a minimal editable field. init turns on click, focus and arrow-key
 * movement, shows the cursor, sets plain text input without suggestions and installs an Editable
 * buffer, and onCheckIsTextEditor lets the soft keyboard attach. The two setSelection overloads
 * place the cursor or select a range on that buffer. Text changes and editor actions are left
 * entirely to TextView.
 */
package com.quaneza.viewutils.view;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ArrowKeyMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 迷你 EditText
 */
public class MiniInputView extends AppCompatTextView {

    public MiniInputView(Context context) {
        super(context);
        init();
    }

    public MiniInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 设置为可编辑状态
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setMovementMethod(ArrowKeyMovementMethod.getInstance());
        setCursorVisible(true);

        setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // 设置文本类型为 EDITABLE，这是使光标显示的关键
        setText(new SpannableString(""), BufferType.EDITABLE);
    }

    /**
     * 设置光标位置
     * @param position
     */
    public void setSelection(int position) {
        CharSequence text = getText();
        // Does nothing if the buffer is not Spannable. The position must lie within 0 to the text
        // length.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, position);
        }
    }

    /**
     * 设置可选择部分光标范围
     * @param start
     * @param stop
     */
    public void setSelection(int start, int stop) {
        CharSequence text = getText();
        // Start and stop must both lie within 0 to the text length; they may be given in either
        // order.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, start, stop);
        }
    }
    
    
    @Override
    public boolean onCheckIsTextEditor() {
        return true; // 必须重写，让系统识别为文本编辑器
    }

    
}
