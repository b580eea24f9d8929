/*
 * Turns post HTML into flat, ordered lists of typed ParsedElement entries (paragraph text, strong
 * paragraphs, images, videos with posters, links, raw div and txt chunks) and into a styled
 * Android Spanned. Most list builders follow one pattern: jsoup selects tags in document order,
 * and each match becomes one entry. A relative URL gets the HttpUtils.getMainUrl() prefix unless
 * isUrlValid accepts it as http(s), and fullImage also rewrites /temp/ to /upload/.
 * publishFormatting chains a br-collapsing regex, splitHtmlByDiv and extractImages to rebuild
 * editor output. parse walks the body with a NodeVisitor and a stack of StyleInfo to lay spans
 * over the text.
 */
package com.wellatra.utils.html;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.log.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.ImageElement;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;
import org.jsoup.select.NodeVisitor;

/**
 * Holds only static members and keeps no mutable state between calls.
 */
public class HtmlParser {


    /**
     * Type tags stored in ParsedElement entries; the parsers mix these constants with literals
     * such as "image", "video" and "link" that hold the same text, so equals comparisons work with
     * either.
     */
    public static final String p = "p";
    public static final String strong = "strong";
    public static final String link = "link";
    public static final String image = "image";
    public static final String video = "video";
    /**
     * div and txt mark the raw chunks splitHtmlByDiv cuts out; publishFormatting later retypes div
     * chunks to image or video.
     */
    public static final String div = "div";
    public static final String txt = "txt";

    /**
     * Case-insensitive extension tests anchored at the end, used by getFileType; unlike
     * getLinkType these also accept bmp, flv and wmv, and a query such as a.jpg?x=1 stops the $
     * anchor from matching.
     */
    private static final Pattern IMAGE_PATTERN = Pattern.compile("(?i)\\.(jpg|jpeg|png|gif|bmp)$");
    private static final Pattern VIDEO_PATTERN = Pattern.compile("(?i)\\.(mp4|avi|mov|mkv|flv|wmv)$");


    /**
     * Flattens HTML into entries in document order: each p gives its plain text, each img an image
     * entry, each video a video entry with a poster, and each a an image, video or link entry
     * depending on getLinkType. The selector matches nested tags too, so an img inside a p yields
     * both the paragraph's text and a separate image entry.
     */
    public static List<ParsedElement> parseHtml(String htmlContent) {
        List<ParsedElement> elements = new ArrayList<>();


        // containsHtmlTags returns false for null or empty input, so such input also yields a
        // single p entry holding that same null or empty value.
        if (!containsHtmlTags(htmlContent)) {
            elements.add(new ParsedElement(p, htmlContent));
            return elements;
        }
        // jsoup wraps the fragment in html and body, so loose text outside any selected tag, like
        // the "a" in "a<img src=x>", produces no entry.
        Document doc = Jsoup.parse(htmlContent);

        // Matches come back in document order: "<p>a</p><img src="/x.png">" gives [p "a", image
        // prefix+"/x.png"].
        Elements select = doc.select("p, img, video, a");
        for (Element element : select) {
            if (element.tagName().equals("p")) {
                elements.add(new ParsedElement(p, element.text()));
            } else if (element.tagName().equals("img")) {
                String src = element.attr("src");
                // Absolute http or https sources are kept; anything else, an empty src included,
                // is treated as relative and gets the prefix, so an empty src becomes the prefix
                // alone.
                if (isUrlValid(src)) {
                    elements.add(new ParsedElement("image", src));
                } else {
                    src = HttpUtils.getMainUrl() + src;
                    elements.add(new ParsedElement("image", src));
                }
            } else if (element.tagName().equals("video")) {
                String src = element.attr("src");
                // The video src goes through fullImage, so besides the prefix any /temp/ becomes
                // /upload/; the poster gets the same treatment only when present and is otherwise
                // set to the empty string.
                ParsedElement parsedElement = new ParsedElement("video", fullImage(src));
                String poster = element.attr("poster");
                parsedElement.setPoster(TextUtils.isEmpty(poster) ? "" : fullImage(poster));
                elements.add(parsedElement);
            } else if (element.tagName().equals("a")) {
                String href = element.attr("href");
                // Anchors are sorted by the href's ending: "/a/b.MP4" is lower-cased by
                // getLinkType, classed as video and, being relative, prefixed. Any other href
                // becomes a link entry holding the raw href with no prefix.
                if (getLinkType(href).equals("image")) {
                    if (isUrlValid(href)) {
                        elements.add(new ParsedElement("image", href));
                    } else {
                        elements.add(new ParsedElement("image", HttpUtils.getMainUrl() + href));
                    }
                } else if (getLinkType(href).equals("video")) {
                    if (isUrlValid(href)) {
                        elements.add(new ParsedElement("video", href));
                    } else {
                        elements.add(new ParsedElement("video", HttpUtils.getMainUrl() + href));
                    }
                } else {
                    elements.add(new ParsedElement("link", href));
                }
            }


        }


        return elements;
    }


    /**
     * 解析HTML字符串，返回一个按照原始文本顺序排列的ParsedElement列表，含strong子标签的段落标记为strong
     *
     * @param htmlContent HTML字符串
     * @return 按照顺序解析出的ParsedElement列表
     */
    public static List<ParsedElement> parseHtmlSpanned(String htmlContent) {
        List<ParsedElement> elements = new ArrayList<>();


        if (!containsHtmlTags(htmlContent)) {
            elements.add(new ParsedElement(p, htmlContent));
            return elements;
        }
        Document doc = Jsoup.parse(htmlContent);

        Elements select = doc.select("p, img, video, a");
        for (Element element : select) {
            if (element.tagName().equals("p")) {
                // The type comes from the tag name, which is "p" and equal to the p constant. The
                // data is the whole paragraph as plain text, so a paragraph marked strong does not
                // record which part was bold.
                ParsedElement parsedElement = new ParsedElement(element.tagName(), element.text());
                Elements children = element.children();
                for (int i = 0; i < children.size(); i++) {
                    // Only direct children are checked, and only strong tags:
                    // <p>a<strong>b</strong></p> becomes strong, while
                    // <p><span><strong>b</strong></span></p> or a <b> child leaves it as p.
                    if (strong.equalsIgnoreCase(children.get(i).tagName())) {
                        parsedElement.setType(strong);
                    }
                }
                elements.add(parsedElement);
            } else if (element.tagName().equals("img")) {
                String src = element.attr("src");
                if (isUrlValid(src)) {
                    elements.add(new ParsedElement("image", src));
                } else {
                    src = HttpUtils.getMainUrl() + src;
                    elements.add(new ParsedElement("image", src));
                }
            } else if (element.tagName().equals("video")) {
                String src = element.attr("src");

                ParsedElement parsedElement = new ParsedElement("video", fullImage(src));
                // Here the poster always goes through fullImage, so a missing poster becomes the
                // prefix alone instead of the empty string parseHtml stores.
                parsedElement.setPoster(fullImage(element.attr("poster")));
                elements.add(parsedElement);
            } else if (element.tagName().equals("a")) {
                String href = element.attr("href");
                if (getLinkType(href).equals("image")) {
                    if (isUrlValid(href)) {
                        elements.add(new ParsedElement("image", href));
                    } else {
                        elements.add(new ParsedElement("image", HttpUtils.getMainUrl() + href));
                    }
                } else if (getLinkType(href).equals("video")) {
                    if (isUrlValid(href)) {
                        elements.add(new ParsedElement("video", href));
                    } else {
                        elements.add(new ParsedElement("video", HttpUtils.getMainUrl() + href));
                    }
                } else {
                    elements.add(new ParsedElement("link", href));
                }
            }


        }


        return elements;
    }


    public static boolean isUrlValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            if (!protocol.startsWith("http")) {
                return false;
            }
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }

    /**
     * 根据链接结尾判断类型
     *
     * @param url 待判断的URL
     * @return 链接类型
     */
    public static String getLinkType(String url) {
        // Only the tail is checked after lower-casing, so "X.JPG" is image but "x.jpg?w=1" is
        // other; a null url throws NullPointerException here.
        String lowerCaseUrl = url.toLowerCase();

        if (lowerCaseUrl.endsWith(".jpg") || lowerCaseUrl.endsWith(".jpeg") || lowerCaseUrl.endsWith(".png") || lowerCaseUrl.endsWith(".gif")) {
            return "image";
        } else if (lowerCaseUrl.endsWith(".mp4") || lowerCaseUrl.endsWith(".avi") || lowerCaseUrl.endsWith(".mov") || lowerCaseUrl.endsWith(".mkv")) {
            return "video";
        } else {
            return "other";
        }
    }

    /**
     * 解析html获取所有的图片
     *
     * @param htmltext html
     * @return 所有的url
     */

    public static List<String> getImages(String htmltext) {
        // Collects every img src in document order, however deeply nested; relative sources get
        // the prefix but, unlike fullImage, no /temp/ rewrite.
        List<String> sourceList = new ArrayList<>();

        Document doc = Jsoup.parse(htmltext);

        Elements select = doc.select("img");
        for (Element element : select) {
            String src = element.attr("src");
            if (isUrlValid(src)) {
                sourceList.add(src);
            } else {
                src = HttpUtils.getMainUrl() + src;
                sourceList.add(src);
            }
        }

        return sourceList;
    }

    /**
     * 判断是否有html标签
     *
     * @param text 文本
     * @return 是否有html标签
     */
    public static boolean containsHtmlTags(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        // DOTALL is on, so '.' also crosses line breaks. A match needs some '<'...'>' anywhere in
        // the text. For example, "a<b>c" and "x\n<b>y\nz" both match. \S*? may be empty, so
        // "3 < 4 > 2" also counts as containing a tag.
        String htmlTagPattern = "(?s).*?<(\\S*?)[^>]*>.*?|^<(\\S*?)[^>]*>.*$";
        // matches() needs the whole string to fit, which the leading and trailing .*? allow; text
        // with no '>' after a '<', such as "a < b", returns false.
        return text.matches(htmlTagPattern);
    }

    /**
     * Prefixes anything isUrlValid rejects, then rewrites every "/temp/" to "/upload/", absolute
     * URLs included: "/temp/v.mp4" becomes prefix+"/upload/v.mp4". An empty url gives the prefix
     * alone, and a null url gives the prefix followed by the text "null".
     */
    public static String fullImage(String url) {
        if (!isUrlValid(url)) {
            url = HttpUtils.getMainUrl() + url;
        }
        //把/temp/ 全部替换成  /upload/
        return url.replace("/temp/", "/upload/");
    }

    /**
     * Only strings starting with "http" are examined, so a relative "/a.png" returns "p"; image
     * extensions are tested before video ones, and anything unmatched also returns "p".
     */
    public static String getFileType(String url) {
        if (url.startsWith("http")) {
            Matcher imageMatcher = IMAGE_PATTERN.matcher(url);
            if (imageMatcher.find()) {
                return "image";
            }
            Matcher videoMatcher = VIDEO_PATTERN.matcher(url);
            if (videoMatcher.find()) {
                return "video";
            }
        }

        return "p";
    }


    /**
     * 将HTTP替换成HTTPS
     *
     * @param url url
     * @return url
     */
    public static String uploadImage(String url) {
        //将http替换成https
        url = url.replace("http:", "https:");
        return url;
    }

    /**
     * 封面专用,同时把路径/temp/ 替换成 /upload/
     *
     * @param url url
     * @return url
     */
    public static String uploadImageForCover(String url) {
        // Applies the same http-to-https rewrite as uploadImage, then the /temp/ to /upload/
        // rewrite fullImage uses, but adds no prefix to relative paths.
        url = url.replace("http:", "https:");
        return url.replace("/temp/", "/upload/");
    }


    /**
     * Cuts the raw string into p blocks with a regex instead of a DOM, so content outside any <p
     * ...>...</p> pair is dropped, and each block is parsed on its own. A block containing
     * "<video" becomes one video entry built from VideoAttributeExtractor; every other block goes
     * through parseHtmlVideo.
     */
    public static List<ParsedElement> splitPTags(String htmlContent) {
        List<ParsedElement> splitParts = new ArrayList<>();
        // 使用正则表达式匹配所有的 <p> 标签
        Pattern pPattern = Pattern.compile("<p[^>]*>(?s).*?</p>");
        Matcher pMatcher = pPattern.matcher(htmlContent);

        // 找到所有的 <p> 标签，并逐个解析
        while (pMatcher.find()) {
            String tagInfo = pMatcher.group();
            // A block holding both text and a video yields only the video entry, since this branch
            // never adds the block's text.
            if (!TextUtils.isEmpty(tagInfo) && (tagInfo.contains("<p><video") || tagInfo.contains("<video"))) {
                VideoAttributeExtractor extractor = new VideoAttributeExtractor();
                // A null result adds nothing to the list and only logs.
                VideoAttributeExtractor.VideoAttributes videoAttributes = VideoAttributeExtractor.extractVideoAttributes(tagInfo);
                // 打印提取的属性
                if (videoAttributes != null) {
                    System.out.println("Width: " + videoAttributes.getWidth());
                    System.out.println("Height: " + videoAttributes.getHeight());
                    System.out.println("Src: " + videoAttributes.getSrc());
                    System.out.println("Source: " + videoAttributes.getSource());
                    // src wins when non-empty; otherwise the source value is used even if it is
                    // empty too, and fullImage then turns an empty value into the prefix alone.
                    String url = "";
                    if (TextUtils.isEmpty(videoAttributes.getSrc())) {
                        url = videoAttributes.getSource();
                    } else {
                        url = videoAttributes.getSrc();
                    }
                    // 将标签分割为list
                    splitParts.add(new ParsedElement("video", fullImage(url)));
                } else {
                    LogUtil.e("videoAttributes is null");
                }

            } else {
                // The DOM parser can return several entries for one block, e.g. the text "t" plus
                // an image for "<p>t<img src="/a.png"></p>".
                splitParts.addAll(parseHtmlVideo(tagInfo));
            }


        }
        return splitParts;
    }

    /**
     * 解析html获取视频、图片
     *
     * @param htmltext html
     * @return 所有的视频，图片url
     */
    public static List<ParsedElement> parseHtmlVideo(String htmltext) {
        // Works like parseHtml with two differences: a video without a src attribute falls back to
        // the src of its first descendant source element, and both video URL and poster go through
        // fullImage. Empty or null input returns an empty list instead of a p entry.
        List<ParsedElement> elements = new ArrayList<>();
        if (TextUtils.isEmpty(htmltext)) return new ArrayList<>();

        // Turning pretty printing off only affects serializing the document back to HTML; text()
        // and attr() below read the same either way.
        Document.OutputSettings settings = new Document.OutputSettings();
        settings.prettyPrint(false);  // 禁用美化打印

        Document doc = Jsoup.parse(htmltext);
        doc.outputSettings(settings);


        Elements select = doc.select("p, img, video, a");
        for (Element element : select) {
            if (element.tagName().equals("p")) {
                // element.text() is decoded text, so this branch runs only when a paragraph's
                // visible text spells "<p><video", as escaped markup like &lt;p&gt;&lt;video does;
                // the extractor then reads the whole htmltext, not only this paragraph.
                if (!TextUtils.isEmpty(element.text()) && element.text().contains("<p><video")) {

                    VideoAttributeExtractor extractor = new VideoAttributeExtractor();
                    VideoAttributeExtractor.VideoAttributes videoAttributes = VideoAttributeExtractor.extractVideoAttributes(htmltext);
                    if (videoAttributes != null) {
                        System.out.println("Width: " + videoAttributes.getWidth());
                        System.out.println("Height: " + videoAttributes.getHeight());
                        System.out.println("Src: " + videoAttributes.getSrc());
                        System.out.println("Source: " + videoAttributes.getSource());
                        String url = "";
                        if (TextUtils.isEmpty(videoAttributes.getSrc())) {
                            url = videoAttributes.getSource();
                        } else {
                            url = videoAttributes.getSrc();
                        }
                        // Here the poster also goes through fullImage, unlike getVideoImage and
                        // getMediaElement, which store it as written.
                        ParsedElement parsedElement = new ParsedElement("video", fullImage(url));
                        parsedElement.setPoster(fullImage(videoAttributes.getPoster()));
                        elements.add(parsedElement);
                    } else {
                        LogUtil.e("videoAttributes is null");
                    }
                } else {
                    elements.add(new ParsedElement(p, element.text()));
                }

            } else if (element.tagName().equals("img")) {
                String src = element.attr("src");
                if (isUrlValid(src)) {
                    elements.add(new ParsedElement("image", src));
                } else {
                    src = HttpUtils.getMainUrl() + src;
                    elements.add(new ParsedElement("image", src));
                }
            } else if (element.tagName().equals("video")) {
                String src = element.attr("src");
                if (TextUtils.isEmpty(src)) {
                    // selectFirst searches all descendants, so <video><source
                    // src="/v.mp4"></video> gives prefix+"/v.mp4"; with neither attribute the
                    // entry holds the prefix alone.
                    Element sourceElement = element.selectFirst("source"); // 获取source元素
                    if (sourceElement != null) {
                        src = sourceElement.attr("src"); // 获取source的src属性
                    }
                }
                ParsedElement parsedElement = new ParsedElement("video", fullImage(src));
                parsedElement.setPoster(fullImage(element.attr("poster")));
                elements.add(parsedElement);
            } else if (element.tagName().equals("a")) {
                String href = element.attr("href");
                // Anchors are handled as in parseHtml: image or video by ending, anything else a
                // link holding the raw href.
                if (getLinkType(href).equals("image")) {
                    if (isUrlValid(href)) {
                        elements.add(new ParsedElement("image", href));
                    } else {
                        elements.add(new ParsedElement("image", HttpUtils.getMainUrl() + href));
                    }
                } else if (getLinkType(href).equals("video")) {
                    if (isUrlValid(href)) {
                        elements.add(new ParsedElement("video", href));
                    } else {
                        elements.add(new ParsedElement("video", HttpUtils.getMainUrl() + href));
                    }
                } else {
                    elements.add(new ParsedElement("link", href));
                }
            }
        }
        return elements;
    }

    /**
     * 匹配帖子里面的所有块
     *
     * @param htmltext html文本
     * @return Elements
     */
    public static org.jsoup.select.Elements parseHtmlMatch(String htmltext) {
        // Returns every element of the parsed tree in document order, starting with the document
        // root and the html, head and body jsoup always creates, then the content.
        Document.OutputSettings settings = new Document.OutputSettings();
        settings.prettyPrint(false);  // 禁用美化打印

        Document doc = Jsoup.parse(htmltext);
        doc.outputSettings(settings);

        org.jsoup.select.Elements allElements = doc.getAllElements();
        return allElements;
    }


    /**
     * 移除视频中的换行符
     *
     * @param html html
     * @return String
     */
    public static String removeVideoNewLines(String html) {
        // 使用正则表达式匹配 video 标签内的所有内容
        Pattern pattern = Pattern.compile("<video[^>]*>(.*?)</video>", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(html);
        StringBuffer result = new StringBuffer();

        // Each lazy match spans one <video ...>...</video> pair, DOTALL letting it cross lines;
        // only "\n" is removed, so "\r" stays, and quoteReplacement keeps any '$' or '\' in the
        // tag from being read as group syntax.
        while (matcher.find()) {
            // 获取整个 video 标签内容
            String videoTag = matcher.group(0);
            // 移除换行符
            String cleanedVideoTag = videoTag.replaceAll("\\n", "");
            // 将清理后的内容替换到结果字符串中
            matcher.appendReplacement(result, Matcher.quoteReplacement(cleanedVideoTag));
        }

        // Copies the text after the last video unchanged; input with no video comes back as it
        // was.
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * Collects only images and videos, in document order. Relative image sources get the prefix; a
     * video source falls back to the first source descendant and goes through fullImage, while its
     * poster is stored exactly as written.
     */
    public static List<ParsedElement> getVideoImage(String htmltext) {
        List<ParsedElement> elements = new ArrayList<>();

        if (TextUtils.isEmpty(htmltext)) return new ArrayList<>();
        try {
            Document.OutputSettings settings = new Document.OutputSettings();
            settings.prettyPrint(false);  // 禁用美化打印

            Document doc = Jsoup.parse(htmltext);
            doc.outputSettings(settings);

            Elements select = doc.select("img, video");
            for (Element element : select) {

                if (element.tagName().equals("p")) {

                    if (!TextUtils.isEmpty(element.text()) && element.text().contains("<p><video")) {

                        VideoAttributeExtractor extractor = new VideoAttributeExtractor();
                        VideoAttributeExtractor.VideoAttributes videoAttributes = VideoAttributeExtractor.extractVideoAttributes(htmltext);
                        if (videoAttributes != null) {
                            System.out.println("Width: " + videoAttributes.getWidth());
                            System.out.println("Height: " + videoAttributes.getHeight());
                            System.out.println("Src: " + videoAttributes.getSrc());
                            System.out.println("Source: " + videoAttributes.getSource());
                            String url = "";
                            if (TextUtils.isEmpty(videoAttributes.getSrc())) {
                                url = videoAttributes.getSource();
                            } else {
                                url = videoAttributes.getSrc();
                            }
                            if (isUrlValid(url)) {
                                ParsedElement parsedElement = new ParsedElement("video", url);
                                parsedElement.setPoster(videoAttributes.getPoster());
                                elements.add(parsedElement);
                            } else {
                                ParsedElement parsedElement = new ParsedElement("video", HttpUtils.getMainUrl() + url);
                                parsedElement.setPoster(HttpUtils.getMainUrl() + videoAttributes.getPoster());
                                elements.add(parsedElement);
                            }

                        } else {
                            LogUtil.e("videoAttributes is null");
                        }

                    }
                } else if (element.tagName().equals("img")) {

                    String src = element.attr("src");

                    if (isUrlValid(src)) {
                        elements.add(new ParsedElement("image", src));
                    } else {
                        src = HttpUtils.getMainUrl() + src;
                        elements.add(new ParsedElement("image", src));
                    }
                } else if (element.tagName().equals("video")) {

                    String src = element.attr("src");
                    if (TextUtils.isEmpty(src)) {
                        Element sourceElement = element.selectFirst("source"); // 获取source元素
                        if (sourceElement != null) {
                            src = sourceElement.attr("src"); // 获取source的src属性
                        }
                    }

                    ParsedElement parsedElement = new ParsedElement("video", fullImage(src));
                    parsedElement.setPoster(element.attr("poster"));
                    elements.add(parsedElement);
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller gets the entries gathered
            // before the failure rather than an error.
            e.printStackTrace();
        }


        return elements;
    }


    /**
     * 解析html获取视频、图片
     *
     * @param htmltext html
     * @return 所有的视频，图片url
     */
    public static List<ParsedElement> getMediaElement(String htmltext) {
        // Same img and video handling as getVideoImage without the output settings; any exception
        // stops the loop and the entries collected so far are returned.
        List<ParsedElement> elements = new ArrayList<>();
        if (TextUtils.isEmpty(htmltext)) return new ArrayList<>();

        try {
            Document doc = Jsoup.parse(htmltext);
            Elements select = doc.select("img, video");
            for (Element element : select) {
                if (element.tagName().equals("img")) {
                    String src = element.attr("src");
                    if (isUrlValid(src)) {
                        elements.add(new ParsedElement("image", src));
                    } else {
                        src = HttpUtils.getMainUrl() + src;
                        elements.add(new ParsedElement("image", src));
                    }
                } else if (element.tagName().equals("video")) {
                    String src = element.attr("src");
                    if (TextUtils.isEmpty(src)) {
                        Element sourceElement = element.selectFirst("source"); // 获取source元素
                        if (sourceElement != null) {
                            src = sourceElement.attr("src"); // 获取source的src属性
                        }
                    }

                    ParsedElement parsedElement = new ParsedElement("video", fullImage(src));
                    parsedElement.setPoster(element.attr("poster"));
                    elements.add(parsedElement);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elements;
    }

    /**
     * 编辑发布的保存文本处理成List
     *
     * @param content 待处理文本
     * @return 打包成ParsedElement集合
     */
    public static List<ParsedElement> publishFormatting(String content) {

        // 使用String的replaceAll方法来替换中间的多个<br>标签
        if (TextUtils.isEmpty(content)) {
            // Null or empty content returns a new empty list.
            return new ArrayList<>();
        }
        // Collapses runs of two or more br tags, in any case and with optional slash and
        // whitespace, into one "<br>": "a<br/> <BR>b" becomes "a<br>b". A lone br is left as
        // written.
        String cleanedString = content.replaceAll("(?i)<br\\s*/?\\s*>(\\s*<br\\s*/?\\s*>)+", "<br>");
        // splitHtmlByDiv yields txt and div chunks; only div chunks are rewritten below, in place,
        // so the list keeps its order.
        List<ParsedElement> parsedElements = splitHtmlByDiv(cleanedString);
        for (int i = 0; i < parsedElements.size(); i++) {
            ParsedElement parsedElement = parsedElements.get(i);

            if (div.equals(parsedElement.getType())) {
                List<ImageElement> extractImages = extractImages(parsedElement.getData().toString());
                // One img makes an image entry holding its src. With two or more, the first img's
                // src becomes the poster and the second img's data-video attribute the video URL,
                // further imgs being ignored; a div with no img stays a div entry holding its raw
                // HTML.
                if (extractImages.size() == 1) {
                    parsedElement.setType(image);
                    parsedElement.setData(extractImages.get(0).getSrc());
                } else if (extractImages.size() > 1) {
                    String image = extractImages.get(0).getSrc();
                    String video = extractImages.get(1).getVideoSrc();
                    parsedElement.setType(HtmlParser.video);
                    parsedElement.setData(video);
                    parsedElement.setPoster(image);
                }
            }
        }
        return parsedElements;
    }

    /**
     * Finds every img anywhere in the fragment, in document order, recording its src and
     * data-video attributes; jsoup's attr gives the empty string for a missing one.
     */
    private static List<ImageElement> extractImages(String html) {
        Document doc = Jsoup.parse(html);
        Elements select = doc.select("img");
        List<ImageElement> images = new ArrayList<>();
        for (Element element : select) {
            if (element.tagName().equals("img")) {
                String src = element.attr("src");
                String videoSrc = element.attr("data-video");
                ImageElement imgEl = new ImageElement();
                imgEl.setSrc(src);
                imgEl.setVideoSrc(videoSrc);
                images.add(imgEl);
            }
        }
        return images;
    }

    /**
     * Unlike the String overload, looks only at direct element children of the div, so an img
     * wrapped in a span or p is not collected.
     */
    private static List<ImageElement> extractImages(Element divElement) {
        List<ImageElement> images = new ArrayList<>();
        for (Node child : divElement.childNodes()) {
            if (child instanceof Element) {
                Element childElement = (Element) child;
                if (childElement.tagName().equals("img")) {
                    String src = childElement.attr("src");
                    String videoSrc = childElement.attr("data-video");
                    ImageElement imgEl = new ImageElement();
                    imgEl.setSrc(src);
                    imgEl.setVideoSrc(videoSrc);
                    images.add(imgEl);
                }
            }
        }
        return images;
    }

    /**
     * 将HTML字符串按照<div>标签分割成List<ParsedElement>
     *
     * @param html 输入的HTML字符串
     * @return 分割后的List<ParsedElement>
     */
    public static List<ParsedElement> splitHtmlByDiv(String html) {
        // Slices the input into txt and div entries that together cover it in order, except for
        // gaps that are exactly "<br>". The lazy regex ends each match at the first </div>, so
        // "<div><div>a</div></div>" gives div "<div><div>a</div>" and txt "</div>". Example:
        // "x<div>i</div><br><div>j</div>" gives txt "x", div "<div>i</div>", div "<div>j</div>".
        List<ParsedElement> parsedElements = new ArrayList<>();

        if (html == null || html.isEmpty()) {
            return parsedElements;
        }

        // 正则表达式，用于匹配<div>标签以及其对应的闭合</div>标签
        String regex = "<div[^>]*>.*?</div>";
        Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
        Matcher matcher = pattern.matcher(html);

        // lastEnd is where the previous match ended, so the text between it and the next match is
        // what lies outside any div.
        int lastEnd = 0;

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // 如果<div>标签之前有内容，则将其作为字符串添加到结果集中
            if (start > lastEnd) {
                String textBeforeDiv = html.substring(lastEnd, start);
                // Only a gap that is exactly "<br>" is skipped; "<br/>" or " <br>" is kept as a
                // txt entry.
                if (!"<br>".equals(textBeforeDiv)) {
                    parsedElements.add(new ParsedElement(txt, textBeforeDiv));
                }
            }

            // 添加<div>标签内容
            String divContent = html.substring(start, end);
            ParsedElement parsedElement = new ParsedElement(div, divContent);
            parsedElements.add(parsedElement);

            lastEnd = end;
        }

        // 如果最后一个<div>标签之后还有内容，则添加剩余部分
        if (lastEnd < html.length()) {
            // Text after the last div, or the whole input when there is no div, becomes one txt
            // entry unless it is exactly "<br>".
            String remainingText = html.substring(lastEnd);
            if (!"<br>".equals(remainingText)) {
                parsedElements.add(new ParsedElement(txt, remainingText));
            }
        }

        return parsedElements;
    }


    /**
     * 转换HTML字符串为Spanned
     *
     * @param html HTML字符串
     * @return 转换后的Spanned
     */
    public static Spanned parse(String html) {
        // Walks the body depth first: head appends text, or a newline for br, and pushes one
        // StyleInfo recording where the element's text starts; tail pops it and spans it from that
        // start to the current end. Tags with no style, such as p or div, only carry an empty
        // StyleInfo, and block tags add no line breaks, so "<p>a</p><p>b</p>" gives "ab".
        Document document = Jsoup.parse(html);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Stack<StyleInfo> styleStack = new Stack<>();

        document.body().traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    // TextNode.text() already decodes entities and collapses whitespace runs, so
                    // these replaces decode a second time. For example, "&amp;lt;" in the source
                    // arrives as "&lt;" and is shown as "<".
                    String text = ((TextNode) node).text();
                    // 处理HTML实体
                    text = text.replace("&lt;", "<")
                            .replace("&gt;", ">")
                            .replace("&amp;", "&")
                            .replace("&quot;", "\"")
                            .replace("&#39;", "'");
                    // Text is appended before its enclosing elements' tails run, which is what
                    // lets each tail take its span end from builder.length().
                    builder.append(text);
                } else if (node instanceof Element) {
                    Element element = (Element) node;
                    String tagName = element.tagName().toLowerCase();

                    StyleInfo styleInfo = new StyleInfo();

                    // Unlisted tags such as p, a or div leave every flag false; a span gets only
                    // what its style attribute sets, so <span style="font-weight:bold"> is not
                    // bold.
                    switch (tagName) {
                        case "b":
                        case "strong":
                            styleInfo.bold = true;
                            break;
                        case "i":
                        case "em":
                            styleInfo.italic = true;
                            break;
                        case "u":
                            styleInfo.underline = true;
                            break;
                        case "s":
                        case "strike":
                            styleInfo.strikethrough = true;
                            break;
                        case "br":
                            // Appended when the br is entered, so a br inside a styled element, as
                            // in <b>a<br>b</b>, falls inside that element's span of [0,3).
                            builder.append("\n");
                            break;
                        case "span":
                            parseStyleAttributes(element.attr("style"), styleInfo);
                            break;
                    }

                    // 除br外每个元素都入栈，与tail中的出栈一一对应
                    if (!"br".equals(tagName)) {
                        // start is read before any child text is appended, so for "x<b>y</b>" it
                        // is 1 and the bold span later covers [1,2).
                        styleInfo.start = builder.length();
                        styleStack.push(styleInfo);
                    }
                }
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element &&
                        !((Element) node).tagName().toLowerCase().equals("br")) {
                    // Nested elements pop in reverse order of their pushes, so each tail gets the
                    // StyleInfo its own head pushed: in "<b><i>z</i></b>" i pops before b and both
                    // span [0,1).
                    if (!styleStack.isEmpty()) {
                        StyleInfo style = styleStack.pop();
                        int length = builder.length();
                        // An element that added no text, such as an empty <b></b> at the end, gets
                        // no span because its start is not below the length.
                        if (length > 0) {
                            // 样式从元素文本的起始位置应用到末尾
                            int startPos = style.start;
                            // The span runs from where the element's text began up to the current
                            // end.
                            if (startPos < length) {
                                applyStyles(builder, style, startPos, length);
                            }
                        }
                    }
                }
            }
        });

        // The builder itself is returned as the Spanned, carrying the spans set during the walk.
        return builder;
    }

    /**
     * 解析style属性
     *
     * @param style     样式字符串
     * @param styleInfo 样式信息对象
     */
    private static void parseStyleAttributes(String style, StyleInfo styleInfo) {
        if (style == null || style.isEmpty()) {
            return;
        }

        String[] styles = style.split(";");
        for (String declaration : styles) {
            String[] parts = declaration.split(":");
            if (parts.length == 2) {
                String property = parts[0].trim().toLowerCase();
                String value = parts[1].trim();

                switch (property) {
                    case "color":
                        try {
                            // Color.parseColor takes #RRGGBB, #AARRGGBB or a color name it knows
                            // and throws otherwise, so "rgb(1,2,3)" leaves the value unset; a
                            // fully transparent black parses to 0, which applyStyles treats as no
                            // color.
                            styleInfo.textColor = Color.parseColor(value);
                        } catch (Exception ignored) {
                        }
                        break;
                    case "background-color":
                        try {
                            styleInfo.backgroundColor = Color.parseColor(value);
                        } catch (Exception ignored) {
                        }
                        break;
                    case "font-size":
                        try {
                            // Only whole numbers ending in px or sp are read, both as the same
                            // number: "16px" and "16 sp" give 16, while "1.5px", "1.5em" or "12pt"
                            // leave fontSize at 0.
                            if (value.endsWith("px")) {
                                styleInfo.fontSize = Integer.parseInt(
                                        value.substring(0, value.length() - 2).trim());
                            } else if (value.endsWith("sp")) {
                                styleInfo.fontSize = Integer.parseInt(
                                        value.substring(0, value.length() - 2).trim());
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        break;
                }
            }
        }
    }

    /**
     * 应用样式到文本
     *
     * @param builder   SpannableStringBuilder
     * @param styleInfo 样式信息
     * @param start     开始位置
     * @param end       结束位置
     */
    private static void applyStyles(SpannableStringBuilder builder, StyleInfo styleInfo, int start, int end) {
        // Each set flag or nonzero value adds its own span over [start, end) with
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge is not styled; 0 means
        // unset for colors and size, so a value of 0 is never applied.
        if (styleInfo.bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (styleInfo.italic) {
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (styleInfo.underline) {
            builder.setSpan(new UnderlineSpan(), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (styleInfo.strikethrough) {
            builder.setSpan(new StrikethroughSpan(), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (styleInfo.textColor != 0) {
            builder.setSpan(new ForegroundColorSpan(styleInfo.textColor), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (styleInfo.backgroundColor != 0) {
            builder.setSpan(new BackgroundColorSpan(styleInfo.backgroundColor), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (styleInfo.fontSize > 0) {
            // The true flag reads the size in density-independent pixels, so 16px from a style
            // attribute is shown as 16dp, not 16 screen pixels.
            builder.setSpan(new AbsoluteSizeSpan(styleInfo.fontSize, true), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 样式信息封装类
     */
    private static class StyleInfo {
        /**
         * One StyleInfo exists per open element during parse; flags and values come from the tag
         * or its style attribute, and start is set from the builder length when the element opens.
         */
        boolean bold = false;
        boolean italic = false;
        boolean underline = false;
        boolean strikethrough = false;
        int textColor = 0;        // 颜色值
        int backgroundColor = 0;  // 背景颜色值
        int fontSize = 0;        // 字体大小
        int start = 0;           // 样式起始位置

        boolean isEmpty() {
            return !bold && !italic && !underline && !strikethrough &&
                    textColor == 0 && backgroundColor == 0 && fontSize == 0;
        }
    }
}
