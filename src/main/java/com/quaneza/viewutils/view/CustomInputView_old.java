/*
 * Turns a TextView into a single-line input field that draws and blinks its own cursor. Gaining
 * focus shows the cursor, opens the soft keyboard and moves the selection to the end; losing focus
 * stops the blink. A Handler runnable flips cursorVisible every cursorBlinkRate and invalidates a
 * strip around the cursor, and onDraw paints a vertical line at the selection start. Text watchers
 * live in a local list fed by one internal TextWatcher registered with TextView. Enter and editor
 * actions go first to CustomEditorActionListener, and if it does not handle them the keyboard is
 * hidden and focus cleared. Delete is handled by hand on the Editable.
 */
package com.quaneza.viewutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CustomInputView_old extends AppCompatTextView {

    private List<TextWatcher> textWatchers = new ArrayList<>();
    private CustomEditorActionListener customEditorActionListener;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the blink phase; onDraw only paints the line while this is true.
     */
    private boolean cursorVisible = false;
    private Paint cursorPaint;
    /**
     * In milliseconds. It is both the delay before the first toggle after focus and the interval
     * between toggles.
     */
    private final long cursorBlinkRate = 500; // 光标闪烁间隔
    private Runnable cursorBlinkRunnable;

    public interface CustomEditorActionListener {
        boolean onEditorAction(CustomInputView_old view, int actionId, KeyEvent event);
    }

    public CustomInputView_old(Context context) {
        super(context);
        init();
    }

    public CustomInputView_old(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomInputView_old(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化光标绘制
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        // The colour is read once here, so later text colour changes do not follow; setCursorColor
        // changes it afterwards.
        cursorPaint.setColor(getCurrentTextColor());
        cursorPaint.setStrokeWidth(dipToPx(2));
        
        // 初始化输入法管理器
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // 设置点击事件
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setLongClickable(true);
        setSingleLine();
        
        // 设置光标闪烁
        setupCursorBlink();
        
        // 设置点击事件以唤起键盘
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus();
                showSoftInput();
            }
        });
        
        // 设置自定义的编辑器动作监听器
        super.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (customEditorActionListener != null) {
                    handled = customEditorActionListener.onEditorAction(CustomInputView_old.this, actionId, event);
                }
                
                // 如果自定义监听器没有处理，则收起键盘
                if (!handled && (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEND)) {
                    hideSoftInput();
                    clearFocus();
                    handled = true;
                }
                
                return handled;
            }
        });
        
        // 添加TextWatcher以触发文本变化事件
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Iterates over a copy, so a watcher may add or remove watchers inside its
                // callback without breaking the loop.
                for (TextWatcher watcher : new ArrayList<>(textWatchers)) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (TextWatcher watcher : new ArrayList<>(textWatchers)) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (TextWatcher watcher : new ArrayList<>(textWatchers)) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }
    
    // DP转像素
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int)(dip * density + 0.5f);
    }
    
    // 设置自定义编辑器动作监听器
    public void setCustomEditorActionListener(CustomEditorActionListener listener) {
        this.customEditorActionListener = listener;
    }
    
    // 设置光标位置
    public void setSelection(int position) {
        // 设置光标位置，确保在文本范围内
        CharSequence text = getText();
        if (text instanceof Spannable) {
            // Does nothing if the buffer is not Spannable. The position must lie within 0 to the
            // text length.
            Selection.setSelection((Spannable) text, position);
            invalidateCursor();
        }
    }
    
    // 设置选择范围
    public void setSelection(int start, int stop) {
        // 设置选择范围
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, start, stop);
            invalidateCursor();
        }
    }
    
    // 获取光标位置
    public int getSelectionStart() {
        // Selection returns -1 when the text carries no selection, and onDraw and invalidateCursor
        // skip that case.
        return Selection.getSelectionStart(getText());
    }
    
    // 获取选择结束位置
    public int getSelectionEnd() {
        return Selection.getSelectionEnd(getText());
    }
    
    // 添加文本变化监听器
    public void addTextChangedListener(TextWatcher watcher) {
        // Null is ignored. Duplicates are kept and called once per entry, and remove takes out one
        // occurrence.
        if (watcher != null) {
            textWatchers.add(watcher);
        }
    }
    
    // 移除文本变化监听器
    public void removeTextChangedListener(TextWatcher watcher) {
        textWatchers.remove(watcher);
    }
    
    // 移除所有文本变化监听器
    public void clearTextChangedListeners() {
        textWatchers.clear();
    }
    
    // 显示软键盘
    public void showSoftInput() {
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
    
    // 隐藏软键盘
    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理键盘事件
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Keeps only the action bits. For example, flagNoExtractUi combined with
                // actionSearch yields IME_ACTION_SEARCH.
                int imeAction = getImeOptions() & EditorInfo.IME_MASK_ACTION;
                boolean handled = false;
                
                if (customEditorActionListener != null) {
                    handled = customEditorActionListener.onEditorAction(this, imeAction, event);
                }
                
                // 如果自定义监听器没有处理，则收起键盘
                if (!handled) {
                    hideSoftInput();
                    clearFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DEL:
                // 处理删除键
                return handleDeleteKey();
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    
    //处理删除键
    private boolean handleDeleteKey() {
        // For text "abc" with the cursor at 3, "c" is removed. A reversed selection from 2 to 0 is
        // normalised to delete 0 to 2. With no selection both values are -1, so nothing is
        // deleted.
        int start = getSelectionStart();
        int end = getSelectionEnd();
        
        // A buffer that is not an Editable is treated like an empty one.
        Editable editable = getText() instanceof Editable ? (Editable) getText() : null;
        if (editable == null || editable.length() == 0) {
            return false;
        }
        
        // 如果有选中的文本，删除它
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return true;
        } 
        // 如果光标前有字符，删除前一个字符
        else if (start > 0) {
            editable.delete(start - 1, start);
            return true;
        }
        
        return false;
    }
    
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // 创建输入连接
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        
        // 获取当前的输入类型和动作
        if (outAttrs != null) {
            // 确保输入法能正确识别键盘动作
            outAttrs.imeOptions = getImeOptions();
            outAttrs.inputType = getInputType();
            
            // 设置输入法动作标签
            int action = getImeOptions() & EditorInfo.IME_MASK_ACTION;
            switch (action) {
                case EditorInfo.IME_ACTION_DONE:
                    outAttrs.actionLabel = "完成";
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    outAttrs.actionLabel = "搜索";
                    break;
                case EditorInfo.IME_ACTION_GO:
                    outAttrs.actionLabel = "前往";
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    outAttrs.actionLabel = "下一个";
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    outAttrs.actionLabel = "发送";
                    break;
            }
        }
        
        // Returned unwrapped and possibly null; outAttrs is filled either way.
        return connection;
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // 获取焦点时显示光标并触发键盘
            showCursor();
            showSoftInput();
            // 将光标定位到文本末尾
            if (getText() != null) {
                // For example, text "hello" puts the cursor at 5.
                setSelection(getText().length());
            }
        } else {
            // 失去焦点时隐藏光标
            hideCursor();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // 先调用父类的绘制方法来绘制文本
        super.onDraw(canvas);
        
        // 然后绘制自定义的光标
        if (cursorVisible && hasFocus() && getText() != null && getText().length() > 0) {
            // 获取文本布局
            Layout layout = getLayout();
            if (layout != null) {
                int cursorPosition = getSelectionStart();
                if (cursorPosition >= 0 && cursorPosition <= getText().length()) {
                    try {
                        // 获取光标位置
                        int line = layout.getLineForOffset(cursorPosition);
                        float x = layout.getPrimaryHorizontal(cursorPosition);
                        int baseline = layout.getLineBaseline(line);
                        // Ascent is negative. For example, baseline 40, ascent -30 and descent 8
                        // give a line from 10 to 48, then clamped to the line's top and bottom.
                        int ascent = (int) (baseline + getPaint().ascent());
                        int descent = (int) (baseline + getPaint().descent());
                        
                        // 确保光标在视图边界内
                        int top = Math.max(ascent, layout.getLineTop(line));
                        int bottom = Math.min(descent, layout.getLineBottom(line));
                        
                        // 绘制光标
                        canvas.drawLine(x, top, x, bottom, cursorPaint);
                    } catch (Exception e) {
                        // 处理可能的异常
                        Log.e("CustomInputView", "Error drawing cursor", e);
                    }
                }
            }
        }
    }
    
    // 显示光标
    private void showCursor() {
        cursorVisible = true;
        // The line is shown first, then the blink timer restarts so the first 500 ms are in the
        // visible phase.
        invalidateCursor();
        startCursorBlink();
    }
    
    // 隐藏光标
    private void hideCursor() {
        cursorVisible = false;
        // The blink is stopped before invalidating, so no pending toggle can turn the cursor back
        // on.
        stopCursorBlink();
        invalidateCursor();
    }
    
    // 刷新光标区域
    private void invalidateCursor() {
        // 刷新光标区域
        Layout layout = getLayout();
        if (layout != null && hasFocus() && getText() != null) {
            int cursorPosition = getSelectionStart();
            if (cursorPosition >= 0 && cursorPosition <= getText().length()) {
                try {
                    int line = layout.getLineForOffset(cursorPosition);
                    float x = layout.getPrimaryHorizontal(cursorPosition);
                    int top = layout.getLineTop(line);
                    int bottom = layout.getLineBottom(line);
                    
                    // 仅刷新光标周围的区域
                    invalidate((int) x - 5, top, (int) x + 5, bottom);
                } catch (Exception e) {
                    // 捕获并处理可能的异常
                    invalidate();
                }
            }
        } else {
            // 如果布局为空或没有焦点，刷新整个视图
            invalidate();
        }
    }
    
    // 设置光标闪烁
    private void setupCursorBlink() {
        cursorBlinkRunnable = new Runnable() {
            @Override
            public void run() {
                // Once focus is gone the runnable stops posting itself, so the blink ends even
                // without stopCursorBlink.
                if (hasFocus()) {
                    // 切换光标可见状态
                    cursorVisible = !cursorVisible;
                    // 刷新光标区域
                    invalidateCursor();
                    // 设置下一次闪烁
                    if (getHandler() != null) {
                        getHandler().postDelayed(this, cursorBlinkRate);
                    }
                }
            }
        };
    }
    
    // 开始光标闪烁
    private void startCursorBlink() {
        cursorVisible = true;
        // With no Handler, for example before attachment, nothing is posted and the cursor stays
        // in its visible phase.
        if (getHandler() != null) {
            // Removing first stops repeated focus gains from stacking runnables, which would make
            // the blink faster.
            getHandler().removeCallbacks(cursorBlinkRunnable);
            getHandler().postDelayed(cursorBlinkRunnable, cursorBlinkRate);
        }
    }
    
    // 停止光标闪烁
    private void stopCursorBlink() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(cursorBlinkRunnable);
        }
    }
    
    // 设置光标颜色
    public void setCursorColor(int color) {
        cursorPaint.setColor(color);
        invalidateCursor();
    }
    
    // 设置光标宽度
    public void setCursorWidth(float width) {
        // The width is taken in dp and converted to pixels.
        cursorPaint.setStrokeWidth(dipToPx(width));
        invalidateCursor();
    }
    
    // 清除文本
    public void clear() {
        // The String literal selects the setText(String) overload below, which puts the cursor at
        // 0.
        setText("");
    }
    
    // 获取文本
    public String getTextString() {
        return getText() != null ? getText().toString() : "";
    }
    
    // 设置文本
    public void setText(String text) {
        // The selection move afterwards only takes effect if the buffer is Spannable.
        super.setText(text);
        // 将光标定位到文本末尾
        if (text != null) {
            setSelection(text.length());
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending toggle so the runnable does not run after the view leaves the window.
        stopCursorBlink();
    }


    
   
}
