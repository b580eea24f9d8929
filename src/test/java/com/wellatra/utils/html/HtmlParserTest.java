/*
 * Runs one post's HTML through removeVideoNewLines and parseHtmlVideo, then checks the parts that
 * come out against HttpUtils.getMainUrl. Text, image and video parts must keep their order.
 * Relative sources get the main URL in front, and /temp/ paths are rewritten to /upload/.
 */
package com.wellatra.utils.html;

import static org.junit.Assert.assertEquals;

import com.wellatra.utils.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {

    /**
     * A post's HTML becomes the text, image and video parts that ForumDetailsActivity lists, in
     * order: relative paths get the main URL and "/temp/" becomes "/upload/".
     */
    @Test
    public void postHtmlBecomesTextImageAndVideoParts() {
        // The video tag has a newline between its attributes, which removeVideoNewLines must
        // remove before parsing.
        String content = "<p>Track day</p><p><img src=\"/prod-api/profile/upload/a.jpg\"></p>"
                + "<p><video src=\"/prod-api/profile/temp/v.mp4\"\n poster=\"/prod-api/profile/temp/v.jpg\"></video></p>";

        List<ParsedElement> parts = HtmlParser.parseHtmlVideo(HtmlParser.removeVideoNewLines(content));

        String main = HttpUtils.getMainUrl();
        // Three paragraphs give five parts, and only indices 0, 2 and 4 (the text, the image and
        // the video) are checked.
        assertEquals(5, parts.size());
        assertEquals(HtmlParser.p, parts.get(0).getType());
        assertEquals("Track day", parts.get(0).getData());
        assertEquals("image", parts.get(2).getType());
        // The image path already contains /upload/, so only the main URL is added in front.
        assertEquals(main + "/prod-api/profile/upload/a.jpg", parts.get(2).getData());
        ParsedElement video = parts.get(4);
        assertEquals("video", video.getType());
        assertEquals(main + "/prod-api/profile/upload/v.mp4", video.getData());
        // The poster gets the same /temp/ to /upload/ rewrite as the video source.
        assertEquals(main + "/prod-api/profile/upload/v.jpg", video.getPoster());
    }
}
