/*
 * Turns styled text into one HTML fragment wrapped in <p>. convert walks the text from one span
 * boundary to the next and collects the character styles that cover each run. It orders those
 * styles with StyleComparator and renders the run through applyStylesToText, turning newlines into
 * <br/>. Each run opens and closes its own tags, so no tag stays open across runs, and the text
 * itself is HTML-escaped. Span types with no mapping add no markup and are logged.
 */
package com.wellatra.rccar.activity.forum.publish;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpannableToHtmlConverter {

    public static String convert(Spannable spannable) {
        // Null or empty input still gives an empty paragraph, so the result is always wrapped in
        // <p></p>.
        if (spannable == null || spannable.length() == 0) {
            return "<p></p>";
        }

        StringBuilder html = new StringBuilder();
        html.append("<p>");

        int pos = 0;
        while (pos < spannable.length()) {
            // This is the next index where any span starts or ends. The text from pos up to that
            // index carries one set of spans, so it can be styled as one unit.
            int nextPos = spannable.nextSpanTransition(pos, spannable.length(), Object.class);

            Object[] spans = spannable.getSpans(pos, nextPos, Object.class);
            List<CharacterStyle> activeStyles = new ArrayList<>();

            // Spans that are not character styles, such as paragraph spans, are ignored.
            for (Object span : spans) {
                if (span instanceof CharacterStyle) {
                    activeStyles.add((CharacterStyle) span);
                }
            }

            // 排序样式以确保正确的嵌套
            Collections.sort(activeStyles, new StyleComparator());

            String segment = spannable.subSequence(pos, nextPos).toString();

            // 处理换行符
            if (segment.contains("\n")) {
                // The -1 limit keeps trailing empty pieces. For example, "ab\n" splits into "ab"
                // and "", giving "ab<br/>" with no empty tag pair after it.
                String[] lines = segment.split("\n", -1);
                for (int i = 0; i < lines.length; i++) {
                    if (i > 0) {
                        html.append("<br/>");
                    }
                    String formattedLine = applyStylesToText(lines[i], activeStyles);
                    html.append(formattedLine);
                }
            } else {
                String formattedText = applyStylesToText(segment, activeStyles);
                html.append(formattedText);
            }

            pos = nextPos;
        }

        html.append("</p>");
        return html.toString();
    }

    private static String applyStylesToText(String text, List<CharacterStyle> styles) {
        // Empty text gets no tags, so a run made only of a newline produces just <br/> with no
        // empty pair such as <b></b>.
        if (text.isEmpty()) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        StringBuilder openTags = new StringBuilder();
        StringBuilder closeTags = new StringBuilder();

        // 构建开始和结束标签
        for (CharacterStyle style : styles) {
            // Open tags follow the sorted order and close tags are built in reverse. With bold and
            // a red colour this gives <b><span style="color:#FF0000;">text</span></b>.
            String openTag = getHtmlTagForStyle(style);
            if (openTag != null) {
                openTags.append(openTag);
                // 反向添加关闭标签以确保正确的嵌套顺序
                closeTags.insert(0, getCloseTagForStyle(style));
            }
        }

        // 正确的嵌套顺序：开始标签 + 文本(转义后) + 结束标签
        result.append(openTags);
        result.append(escapeHtml(text));
        result.append(closeTags);

        return result.toString();
    }

    private static String getHtmlTagForStyle(CharacterStyle style) {
        if (style instanceof StyleSpan) {
            int styleFlags = ((StyleSpan) style).getStyle();
            // Bold is checked first, so a BOLD_ITALIC span becomes only <b>. A span with neither
            // flag falls through to the log line and gets no tag.
            if ((styleFlags & Typeface.BOLD) != 0) {
                return "<b>";
            } else if ((styleFlags & Typeface.ITALIC) != 0) {
                return "<i>";
            }
        } else if (style instanceof UnderlineSpan) {
            return "<u>";
        } else if (style instanceof StrikethroughSpan) {
            return "<s>";
        } else if (style instanceof ForegroundColorSpan) {
            int color = ((ForegroundColorSpan) style).getForegroundColor();
            // The mask keeps the low 24 bits and drops alpha, so 0x80FF0000 becomes #FF0000.
            return "<span style=\"color:" + String.format("#%06X", (0xFFFFFF & color)) + ";\">";
        } else if (style instanceof BackgroundColorSpan) {
            int color = ((BackgroundColorSpan) style).getBackgroundColor();
            return "<span style=\"background-color:" + String.format("#%06X", (0xFFFFFF & color)) + ";\">";
        } else if (style instanceof AbsoluteSizeSpan) {
            int size = ((AbsoluteSizeSpan) style).getSize();
            // The size is written as it is stored, whether the span measures it in dp or in px.
            return "<span style=\"font-size:" + size + "px;\">";
        }

        // 对于未处理的样式，记录日志并返回null
        Log.w("SpannableToHtml", "Unhandled style type: " + style.getClass().getSimpleName());
        return null;
    }

    private static String getCloseTagForStyle(CharacterStyle style) {
        if (style instanceof StyleSpan) {
            int styleFlags = ((StyleSpan) style).getStyle();
            if ((styleFlags & Typeface.BOLD) != 0) {
                return "</b>";
            } else if ((styleFlags & Typeface.ITALIC) != 0) {
                return "</i>";
            }
        } else if (style instanceof UnderlineSpan) {
            return "</u>";
        } else if (style instanceof StrikethroughSpan) {
            return "</s>";
        } else if (style instanceof ForegroundColorSpan ||
                style instanceof BackgroundColorSpan ||
                style instanceof AbsoluteSizeSpan) {
            // Colour and size spans all close with the same </span>, so only the reverse ordering
            // keeps the tags matched.
            return "</span>";
        }

        // 对于未处理的样式，返回空字符串
        return "";
    }

    /**
     * This is a single pass, so an '&' in the input becomes "&amp;" once and the entities added
     * here are not escaped again.
     */
    private static String escapeHtml(String text) {
        if (text == null) return "";
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Places colour, background and size spans after all other styles, so their span tags sit
     * inside b, i, u and s tags. Collections.sort is stable, so styles that compare equal keep the
     * order getSpans returned them in.
     */
    private static class StyleComparator implements Comparator<CharacterStyle> {
        @Override
        public int compare(CharacterStyle o1, CharacterStyle o2) {
            if (isInlineStyle(o1) && !isInlineStyle(o2)) {
                return 1;
            }
            if (!isInlineStyle(o1) && isInlineStyle(o2)) {
                return -1;
            }
            return 0;
        }

        private boolean isInlineStyle(CharacterStyle style) {
            return style instanceof ForegroundColorSpan ||
                    style instanceof BackgroundColorSpan ||
                    style instanceof AbsoluteSizeSpan;
        }
    }

}
