/*
 * Makes a TextView act as a one-listener text field. init turns on focus, arrow-key movement and a
 * visible cursor, and gives it an Editable buffer, and onCheckIsTextEditor lets the soft keyboard
 * attach. Keyboard input goes through CustomInputConnection, which wraps the default connection.
 * After each commit or deletion it hands a copy of the new text to the single stored TextWatcher,
 * and it routes Enter key-downs to mEditorActionListener when that is set. The watcher is not
 * registered with TextView, so it only hears afterTextChanged, and only for input arriving through
 * the connection, never for setText.
 */
package com.quaneza.viewutils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 迷你 EditText
 */
public class CustomInputView extends AppCompatTextView {

    private Drawable mCursorDrawable;
    private int imeActionDone = EditorInfo.IME_ACTION_DONE;
    // 添加文本输入监听器
    private TextWatcher mTextWatcher;
    private OnEditorActionListener mEditorActionListener;

    public CustomInputView(Context context) {
        super(context);
        init();
    }

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // This goes through the setInputType override. During construction the view is not
        // focused, so the focus reset is skipped.
        setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // 设置文本类型为 EDITABLE，这是使光标显示的关键
        setText(new SpannableString(""), BufferType.EDITABLE);


    }

    /**
     * Every setText path, including plain setText(CharSequence), lands here and ends with an
     * Editable buffer. That is why the Spannable checks in setSelection pass.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // 强制设置为 EDITABLE 类型，确保光标显示
        super.setText(text, BufferType.EDITABLE);
    }

    // 只保留一个监听器，不注册到父类
    public void addTextChangedListener(TextWatcher watcher) {
        // Only one watcher is held, so a second call replaces the first. TextView's own watcher
        // list is never touched.
        mTextWatcher = watcher;
    }

    public void removeTextChangedListener() {
        mTextWatcher = null;
    }



    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // 输入类型改变时，重新设置输入连接
        invalidateInputConnection();
    }

    /**
     * 确保在需要时重新创建 InputConnection
     */
    private void invalidateInputConnection() {
        // Only a focused view has a live connection. Dropping and regaining focus makes the
        // keyboard reconnect through onCreateInputConnection with the new input type.
        if (isFocused()) {
            // 强制重新创建 InputConnection
            clearFocus();
            requestFocus();
        }
    }

    /**
     * 设置光标位置
     * @param position
     */
    public void setSelection(int position) {
        // Does nothing if the buffer is not Spannable. The position must lie within 0 to the text
        // length.
        CharSequence text = getText();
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
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, start, stop);
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true; // 必须重写，让系统识别为文本编辑器
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // A null from the superclass means no connection and is passed through. Otherwise the
        // wrapper intercepts edits and Enter.
        return target == null ? null : new CustomInputConnection(target, true);
    }

    private class CustomInputConnection extends InputConnectionWrapper {

        public CustomInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            CharSequence beforeText = getText();
            boolean result = super.commitText(text, newCursorPosition);

            // 触发文本变化回调
            if (mTextWatcher != null) {
                // The watcher gets a fresh Editable copy of the text after the commit, so changes
                // it makes to that copy do not reach the view. beforeTextChanged and onTextChanged
                // are never called.
                mTextWatcher.afterTextChanged(Editable.Factory.getInstance().newEditable(getText()));
            }
            return result;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            CharSequence beforeText = getText();
            boolean result = super.deleteSurroundingText(beforeLength, afterLength);

            // 触发文本变化回调
            if (mTextWatcher != null) {
                // Fires even when the wrapped deletion returns false.
                mTextWatcher.afterTextChanged(Editable.Factory.getInstance().newEditable(getText()));
            }
            return result;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the down event of Enter is intercepted. The matching up event and all other
            // keys go to the wrapped connection. When the listener is set, its result is returned,
            // the down event is not forwarded, and the action id is always IME_ACTION_DONE.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 处理回车键
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (mEditorActionListener != null) {
                        return mEditorActionListener.onEditorAction(CustomInputView.this, imeActionDone, event);
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
