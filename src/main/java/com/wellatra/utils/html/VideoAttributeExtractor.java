/*
 * Parses an HTML string with Jsoup and copies the first video element's width, height, src and
 * poster, plus the src of its first nested source element, into a VideoAttributes holder. The
 * caller gets null when the markup has no video element. Any attribute that is missing comes back
 * as an empty string, because Jsoup's attr returns "" for absent attributes.
 */
package com.wellatra.utils.html;

import com.wellatra.utils.log.LogUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class VideoAttributeExtractor {
    public static class VideoAttributes {
        private final String width;
        private final String height;
        private final String src;
        private final String source;
        /**
         * poster is neither final nor a constructor argument. extractVideoAttributes sets it right
         * after construction, so a holder built any other way keeps null until setPoster is
         * called.
         */
        private String poster;

        public VideoAttributes(String width, String height, String src, String source) {
            this.width = width;
            this.height = height;
            this.src = src;
            this.source = source;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String path) {
            this.poster = path;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getSrc() {
            return src;
        }

        public String getSource() {
            return source;
        }
    }

    public static VideoAttributes extractVideoAttributes(String htmlContent) {
        Document doc = Jsoup.parse(htmlContent);
        // selectFirst searches the whole document in document order, so when there are several
        // video tags only the first one is read.
        Element videoElement = doc.selectFirst("video");

        if (videoElement != null) {
            String width = videoElement.attr("width");
            String height = videoElement.attr("height");
            String src = videoElement.attr("src");
            // Only the first nested source element is used. Without one, the source field becomes
            // an empty string rather than null.
            Element source = videoElement.selectFirst("source");
            String sourceSrc = source != null ? source.attr("src") : "";
            LogUtil.e("extractVideoAttributes", "width:" + width + " height:" + height + " src:" + src);
            VideoAttributes videoAttributes = new VideoAttributes(width, height, src, sourceSrc);
            String poster = videoElement.attr("poster");
            videoAttributes.setPoster(poster);
            return videoAttributes;
        } else {
            // 处理未找到视频元素的情况
            LogUtil.d("extractVideoAttributes", "No video element found");
            return null;
        }
    }
}
