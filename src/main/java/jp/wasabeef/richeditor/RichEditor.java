/*
 * Wraps a WebView that runs the bundled editor page and drives it with script strings. The editing
 * methods each build a call on the page's RE object and hand it to exec, which runs it once the
 * page has finished loading or queues it until then. The page reports its html through the
 * RichEditorBridge interface, which updates mContents and the listener on the UI thread. setHtml,
 * the insert methods and the loadUrl override also write mContents directly, so getHtml never
 * calls into the page.
 */
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView rich-text editor over assets/richeditor/editor.html. Commands queue until the page has
 * loaded. getHtml answers from Java: the last html set or inserted here, replaced by each content
 * change the page reports, so the editor stays usable where no script runs.
 */
public class RichEditor extends WebView {
    private static final String SETUP_HTML = "file:///android_asset/richeditor/editor.html";
    private static final String PLAY_MARK = "data:image/svg+xml,%3Csvg xmlns='http://www.w3.org/2000/svg'"
            + " viewBox='0 0 10 10'%3E%3Cpath d='M3 2v6l5-3z' fill='white'/%3E%3C/svg%3E";
    /**
     * Matches javascript:setEditedImage('src', 'id'). Group 1 is the new image source and group 2
     * the container id, both still escaped.
     */
    private static final Pattern EDITED_IMAGE = Pattern.compile("^javascript:setEditedImage\\('(.*)', '(.*)'\\)$");

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * Scripts issued before the page is ready, kept in call order; onPageFinished replays them and
     * then clears the list.
     */
    private final List<String> pending = new ArrayList<>();
    private boolean isReady;
    private String mContents = "";
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the editor page's own finish marks the view ready. A finish for any other
                // URL clears the flag, so later commands queue instead of running against that
                // page.
                isReady = SETUP_HTML.equals(url);
                if (!isReady) return;
                for (String js : pending) evaluateJavascript(js, null);
                pending.clear();
            }
        });
        loadUrl(SETUP_HTML);
    }

    private class Bridge {
        @JavascriptInterface
        public void onHtml(String html) {
            // JavascriptInterface methods run off the UI thread, so the update is posted to keep
            // mContents and the listener on the view's thread.
            post(() -> {
                mContents = html;
                if (mTextChangeListener != null) mTextChangeListener.onTextChange(html);
            });
        }
    }

    private void exec(String js) {
        if (isReady) evaluateJavascript(js, null);
        else pending.add(js);
    }

    private void command(String command, String value) {
        // With no value the call is RE.exec('bold'). A value is quoted as a JSON string, so
        // setHeading(2) sends RE.exec('formatBlock', "<h2>").
        exec("RE.exec('" + command + "'" + (value == null ? "" : ", " + JSONObject.quote(value)) + ")");
    }

    private static String color(int color) {
        // Drops the alpha byte and prints the rest as six hex digits: 0xFF336699 gives #336699,
        // and 0x80FF0000 gives #FF0000.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setHtml(String contents) {
        // Null becomes empty, so getHtml never returns null and the regex in loadUrl always has a
        // string to work on.
        mContents = contents == null ? "" : contents;
        exec("RE.setHtml(" + JSONObject.quote(mContents) + ")");
    }

    public String getHtml() {
        return mContents;
    }

    /**
     * Also applies the app's setEditedImage calls to the html kept here.
     */
    @Override
    public void loadUrl(String url) {
        Matcher m = EDITED_IMAGE.matcher(url);
        if (m.matches()) {
            String id = Pattern.quote(unescape(m.group(2)));
            // Replaces the src of the first img inside the div with that id. For example,
            // javascript:setEditedImage('b.jpg', 'p1') turns <div id="p1"><img src="a.jpg"> into
            // <div id="p1"><img src="b.jpg">. Pattern.quote and quoteReplacement keep regex and $
            // characters in the id and source literal.
            mContents = mContents.replaceFirst("(<div[^>]*id=\"" + id + "\"[^>]*>\\s*<img[^>]*?src=\")[^\"]*\"",
                    "$1" + Matcher.quoteReplacement(unescape(m.group(1))) + "\"");
        }
        super.loadUrl(url);
    }

    /** Undoes the \\uXXXX escapes that callers put into script arguments. */
    private static String unescape(String s) {
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            char c = (char) Integer.parseInt(m.group(1), 16);
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        return m.appendTail(sb).toString();
    }

    private void insertHtml(String html) {
        // The kept copy gets the html appended at its end; the page's next onHtml report replaces
        // it with what the page itself holds.
        mContents = mContents + html;
        exec("RE.insertHTML(" + JSONObject.quote(html) + ")");
    }

    private static String attr(String value) {
        // & is escaped first, so the entities added after it are not escaped twice. A null value
        // is written as the text null.
        return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    public void insertImageCustomDiv(String src, String alt, String id) {
        insertHtml("<div class=\"image-container\" id=\"" + attr(id) + "\"><img src=\"" + attr(src) + "\" alt=\""
                + attr(alt) + "\"><span class=\"del\">✕</span></div><br>");
    }

    /**
     * The first img is the poster; the second, a play mark, carries the video in data-video.
     */
    public void insertVideoCustomDiv(String videoSrc, String poster, String alt, String id) {
        insertHtml("<div class=\"image-container\" id=\"" + attr(id) + "\"><img src=\"" + attr(poster) + "\" alt=\""
                + attr(alt) + "\"><img class=\"play\" src=\"" + PLAY_MARK + "\" data-video=\"" + attr(videoSrc)
                + "\"><span class=\"del\">✕</span></div><br>");
    }

    public void setEditorHeight(int px) {
        exec("RE.setStyle('minHeight', '" + px + "px')");
    }

    public void setEditorFontSize(int px) {
        exec("RE.setStyle('fontSize', '" + px + "px')");
    }

    public void setEditorFontColor(int color) {
        exec("RE.setStyle('color', '" + color(color) + "')");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + JSONObject.quote(placeholder) + ")");
    }

    public void setInputEnabled(boolean inputEnabled) {
        exec("RE.setInputEnabled(" + inputEnabled + ")");
    }

    public void focusEditor() {
        requestFocus();
        // requestFocus gives the WebView Android focus; the script then focuses inside the page,
        // and is queued like any command if the page is not ready.
        exec("RE.focus()");
    }

    public void undo() {
        command("undo", null);
    }

    public void redo() {
        command("redo", null);
    }

    public void setBold() {
        command("bold", null);
    }

    public void setItalic() {
        command("italic", null);
    }

    public void setStrikeThrough() {
        command("strikeThrough", null);
    }

    public void setUnderline() {
        command("underline", null);
    }

    public void setHeading(int heading) {
        command("formatBlock", "<h" + heading + ">");
    }

    public void setIndent() {
        command("indent", null);
    }

    public void setOutdent() {
        command("outdent", null);
    }

    public void setAlignLeft() {
        command("justifyLeft", null);
    }

    public void setAlignCenter() {
        command("justifyCenter", null);
    }

    public void setAlignRight() {
        command("justifyRight", null);
    }

    public void setBlockquote() {
        command("formatBlock", "<blockquote>");
    }

    public void setBullets() {
        command("insertUnorderedList", null);
    }

    public void setNumbers() {
        command("insertOrderedList", null);
    }

    public void removeFormat() {
        command("removeFormat", null);
    }

    public void setTextColor(int color) {
        command("foreColor", color(color));
    }

    public void setTextBackgroundColor(int color) {
        command("hiliteColor", color(color));
    }
}
