/*
 * Wraps an EditText so that character styles on its selection can be applied, cleared and turned
 * into HTML, and reports edits and style changes to one EditorActionListener. The constructor
 * registers this object as the field's TextWatcher, so every edit sets a changed flag that
 * afterTextChanged reports. All style setters go through applyStyle, which replaces spans of the
 * same kind over the selection while keeping the parts of them outside it. isApplyingStyle is
 * raised around those span edits. toHtml passes a copy of the text to SpannableToHtmlConverter,
 * and fromHtml loads text parsed by HtmlParser.
 */
package com.wellatra.rccar.activity.forum.publish;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import com.wellatra.utils.html.HtmlParser;

public class RichTextEditor implements TextWatcher {
    private final EditText editText;
    /**
     * True only while applyStyle or clearStyles rewrite spans over a non-empty selection. While it
     * is set, the watcher skips both the selection snapshot and the change report.
     */
    private boolean isApplyingStyle = false;
    private int lastSelectionStart = 0;
    private int lastSelectionEnd = 0;
    private EditorActionListener listener;
    private boolean isContentChanged = false;

    public RichTextEditor(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
    }

    public void setActionListener(EditorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Takes a snapshot of the selection as it was before the edit, except while a style is
        // being applied.
        if (!isApplyingStyle) {
            lastSelectionStart = editText.getSelectionStart();
            lastSelectionEnd = editText.getSelectionEnd();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 标记内容已变更
        isContentChanged = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reports at most once per change. The flag is cleared only after a listener has actually
        // received the report.
        if (!isApplyingStyle && isContentChanged) {
            if (listener != null) {
                listener.onContentChanged();
                isContentChanged = false;
            }
        }
    }

    public void applyStyle(CharacterStyle style, boolean exclusive, String styleName) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        // 空选区应用样式
        if (start == end) {
            // With no selection the span is a zero-width mark at the cursor. EXCLUSIVE_INCLUSIVE
            // lets text typed there grow inside the span, so the style applies to whatever is
            // typed next.
            editText.getEditableText().setSpan(style, start, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            notifyStyleApplied(styleName);
            return;
        }

        isApplyingStyle = true;
        Editable editable = editText.getText();

        // For example, with bold over 2..10 and a bold request for 4..6, the old span is removed,
        // bold is re-added on 2..4 and on 6..10, and then a new bold span is set on 4..6. Applying
        // a style that is already present therefore re-applies it rather than toggling it off.
        if (exclusive) {
            // 精细化样式清除逻辑
            CharacterStyle[] styles = editable.getSpans(start, end, style.getClass());
            for (CharacterStyle oldStyle : styles) {
                // For StyleSpan, only spans with the same style value are replaced, so making text
                // italic leaves its bold span in place.
                if (style instanceof StyleSpan
                        && ((StyleSpan) oldStyle).getStyle() != ((StyleSpan) style).getStyle()) {
                    continue;
                }
                int oldStart = editable.getSpanStart(oldStyle);
                int oldEnd = editable.getSpanEnd(oldStyle);

                // 移除原有样式
                editable.removeSpan(oldStyle);

                // 保留不重叠部分
                if (oldStart < start) {
                    CharacterStyle newStyle = createNewSpanInstance(oldStyle);
                    // createNewSpanInstance returns null for types it does not know, and in that
                    // case this outside piece is dropped.
                    if (newStyle != null) {
                        editable.setSpan(newStyle, oldStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (oldEnd > end) {
                    CharacterStyle newStyle = createNewSpanInstance(oldStyle);
                    if (newStyle != null) {
                        editable.setSpan(newStyle, end, oldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        // 应用新样式
        editable.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        isApplyingStyle = false;

        notifyStyleApplied(styleName);
    }

    private void notifyStyleApplied(String styleName) {
        if (listener != null) {
            listener.onStyleApplied(styleName);
        }
    }

    /**
     * Builds a separate span with the same settings, because setting an already attached span
     * again would move it instead of adding a second range.
     */
    private CharacterStyle createNewSpanInstance(CharacterStyle style) {
        if (style instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) style).getStyle());
        } else if (style instanceof UnderlineSpan) {
            return new UnderlineSpan();
        } else if (style instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        } else if (style instanceof ForegroundColorSpan) {
            return new ForegroundColorSpan(((ForegroundColorSpan) style).getForegroundColor());
        } else if (style instanceof BackgroundColorSpan) {
            return new BackgroundColorSpan(((BackgroundColorSpan) style).getBackgroundColor());
        } else if (style instanceof AbsoluteSizeSpan) {
            return new AbsoluteSizeSpan(((AbsoluteSizeSpan) style).getSize(), ((AbsoluteSizeSpan) style).getDip());
        }
        return null;
    }

    private CharacterStyle copyOrWrapSpan(CharacterStyle style) {
        CharacterStyle copy = createNewSpanInstance(style);
        // Types this class does not know are wrapped instead, which still gives a separate object
        // to place next to the removed original.
        return copy != null ? copy : CharacterStyle.wrap(style);
    }

    public void clearStyles() {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        // 清除样式
        if (start == end) {
            // An empty selection removes every character style from the whole text. Unlike a
            // ranged clear, it sends no onStyleApplied.
            clearAllStyles();
            return;
        }

        isApplyingStyle = true;
        Editable editable = editText.getText();

        // 获取选区内所有样式
        CharacterStyle[] styles = editable.getSpans(start, end, CharacterStyle.class);

        // The spans come from all CharacterStyle types overlapping the selection, not only the
        // ones applyStyle creates.
        for (CharacterStyle style : styles) {
            int styleStart = editable.getSpanStart(style);
            int styleEnd = editable.getSpanEnd(style);

            // 移除原有样式
            editable.removeSpan(style);

            // 保留不重叠的部分
            if (styleStart < start) {
                // copyOrWrapSpan gives a new span with the same effect, so the outside pieces
                // can stay after the original span is removed.
                editable.setSpan(copyOrWrapSpan(style), styleStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (styleEnd > end) {
                editable.setSpan(copyOrWrapSpan(style), end, styleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        isApplyingStyle = false;

        if (listener != null) {
            listener.onStyleApplied("清除格式");
        }
    }

    public void clearAllStyles() {
        Editable editable = editText.getText();
        CharacterStyle[] styles = editable.getSpans(0, editable.length(), CharacterStyle.class);
        for (CharacterStyle style : styles) {
            editable.removeSpan(style);
        }
    }

    public String toHtml() {
        Editable editable = editText.getText();
        // Converts a SpannableStringBuilder copy, so the converter reads a snapshot of the text
        // and its spans.
        return SpannableToHtmlConverter.convert(new SpannableStringBuilder(editable));
    }

    public void fromHtml(String html) {
        Spanned spanned = HtmlParser.parse(html);
        // setText also runs this object's TextWatcher callbacks, so loading HTML reports
        // onContentChanged in the same way as a typed edit.
        editText.setText(spanned);
    }

    // 样式应用方法
    public void setBold() {
        applyStyle(new StyleSpan(Typeface.BOLD), true, "加粗");
    }

    public void setItalic() {
        applyStyle(new StyleSpan(Typeface.ITALIC), true, "斜体");
    }

    public void setUnderline() {
        applyStyle(new UnderlineSpan(), true, "下划线");
    }

    public void setStrikethrough() {
        applyStyle(new StrikethroughSpan(), true, "删除线");
    }

    public void setTextColor(int color) {
        applyStyle(new ForegroundColorSpan(color), true, "字体颜色");
    }

    public void setBackgroundColor(int color) {
        applyStyle(new BackgroundColorSpan(color), true, "背景颜色");
    }

    /**
     * With dip set to true, AbsoluteSizeSpan treats sizeSp as density-independent pixels. The
     * converter writes the same number unchanged with a px suffix.
     */
    public void setFontSize(int sizeSp) {
        applyStyle(new AbsoluteSizeSpan(sizeSp, true), true, "字体大小");
    }

    /**
     * onStyleApplied receives the label passed by each setter, or by clearStyles for a ranged
     * clear.
     */
    public interface EditorActionListener {
        void onContentChanged();
        void onStyleApplied(String styleName); // 样式应用完成时调用
    }
}
