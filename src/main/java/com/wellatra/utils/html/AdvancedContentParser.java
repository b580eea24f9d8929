/*
 * Splits an HTML fragment into an ordered list of text, image and video parts. parseMixedContent
 * walks the top-level nodes of the body. processContainerElement unwraps top-level p and div
 * containers: it pulls out their direct img and video children and gathers everything else into
 * text. Other top-level elements are kept whole. mergeAdjacentTextParts then joins consecutive
 * text parts, so text never appears twice in a row.
 */
package com.wellatra.utils.html;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class AdvancedContentParser {

    // 内容部分抽象类
    public static abstract class ContentPart {}

    // HTML文本内容部分
    public static class TextPart extends ContentPart {
        /**
         * Holds an HTML fragment, escaped text and/or whole element markup, not plain text.
         */
        public String html;

        public TextPart(String html) {
            this.html = html;
        }
    }

    // 图片内容部分
    public static class ImagePart extends ContentPart {
        /**
         * Full outer HTML of one img element, attributes included.
         */
        public String imgHtml;

        public ImagePart(String imgHtml) {
            this.imgHtml = imgHtml;
        }
    }

    // 视频内容部分
    public static class VideoPart extends ContentPart {
        /**
         * Full outer HTML of one video element, including any source children.
         */
        public String videoHtml;

        public VideoPart(String videoHtml) {
            this.videoHtml = videoHtml;
        }
    }

    // 解析混合内容
    public static List<ContentPart> parseMixedContent(String html) {
        // Only body children are examined. Comments and other nodes that are neither text nor
        // elements are skipped. For example, "<p>Hi<img src=a>there</p>" gives Text "Hi", Image,
        // Text "there".
        List<ContentPart> parts = new ArrayList<>();
        Document doc = Jsoup.parse(html);
        List<Node> bodyChildren = doc.body().childNodes();

        for (Node child : bodyChildren) {
            if (child instanceof TextNode) {
                handleTextNode((TextNode) child, parts);
            } else if (child instanceof Element) {
                Element element = (Element) child;
                handleElementNode(element, parts);
            }
        }
        return mergeAdjacentTextParts(parts);
    }

    // 处理文本节点
    private static void handleTextNode(TextNode textNode, List<ContentPart> parts) {
        // outerHtml keeps entities escaped, so the text can be joined with element markup;
        // whitespace-only nodes add nothing.
        String text = textNode.outerHtml().trim();
        if (!text.isEmpty()) {
            parts.add(new TextPart(text));
        }
    }

    // 处理元素节点
    private static void handleElementNode(Element element, List<ContentPart> parts) {
        String tagName = element.tagName().toLowerCase();

        // 顶层 p/div 容器特殊处理
        if ("p".equals(tagName) || "div".equals(tagName)) {
            // The p or div wrapper itself is dropped and only its children's content survives. So
            // "<p>a</p><p>b</p>" ends up as the single text "ab" after merging.
            processContainerElement(element, parts);
        }
        // 其他顶层元素作为独立部分
        else {
            // Media nested inside a kept element, such as an img in a span, stay inside that
            // element's markup.
            if ("img".equals(tagName)) {
                parts.add(new ImagePart(element.outerHtml()));
            } else if ("video".equals(tagName)) {
                parts.add(new VideoPart(element.outerHtml()));
            } else {
                parts.add(new TextPart(element.outerHtml()));
            }
        }
    }

    // 处理容器元素（p或div）
    private static void processContainerElement(Element container, List<ContentPart> parts) {
        StringBuilder currentHtml = new StringBuilder();

        // Only direct children are scanned, so an img inside a span within the p stays part of the
        // text.
        for (Node child : container.childNodes()) {
            if (child instanceof TextNode) {
                // Trimming each text node loses spacing beside inline elements: "a <b>x</b> c"
                // becomes "a<b>x</b>c".
                String text = ((TextNode) child).outerHtml().trim();
                if (!text.isEmpty()) currentHtml.append(text);
            }
            else if (child instanceof Element) {
                Element element = (Element) child;
                String tagName = element.tagName().toLowerCase();

                if ("img".equals(tagName)) {
                    // Flushing first keeps the preceding text ahead of the media part.
                    flushTextBuffer(currentHtml, parts);
                    parts.add(new ImagePart(element.outerHtml()));
                }
                else if ("video".equals(tagName)) {
                    flushTextBuffer(currentHtml, parts);
                    parts.add(new VideoPart(element.outerHtml()));
                }
                else {
                    // 其他元素内联到当前HTML流中
                    currentHtml.append(element.outerHtml());
                }
            }
        }
        // Emits any text after the last media child. An empty container adds nothing.
        flushTextBuffer(currentHtml, parts);
    }

    // 提交当前文本缓冲区
    private static void flushTextBuffer(StringBuilder builder, List<ContentPart> parts) {
        // Resetting the builder lets the caller keep appending to the same instance.
        if (builder.length() > 0) {
            parts.add(new TextPart(builder.toString()));
            builder.setLength(0);
        }
    }

    // 合并相邻的文本部分
    private static List<ContentPart> mergeAdjacentTextParts(List<ContentPart> parts) {
        // Joins text parts with no separator and passes media parts through in order. Empty input
        // gives an empty list.
        List<ContentPart> merged = new ArrayList<>();
        StringBuilder textBuffer = new StringBuilder();

        for (ContentPart part : parts) {
            if (part instanceof TextPart) {
                textBuffer.append(((TextPart) part).html);
            } else {
                if (textBuffer.length() > 0) {
                    merged.add(new TextPart(textBuffer.toString()));
                    textBuffer.setLength(0);
                }
                merged.add(part);
            }
        }

        // Emits the text that follows the last media part.
        if (textBuffer.length() > 0) {
            merged.add(new TextPart(textBuffer.toString()));
        }
        return merged;
    }
}
