/*
 * Provides a screen for writing a title and a rich-text body, styling selected text, embedding
 * picked images and videos, and turning the result into HTML shown in a preview dialog. Styles are
 * spans set on the body's Editable. Each picked medium is a one-character placeholder carrying an
 * ImageSpan or VideoSpan, and a MediaItem record ties that span object to its content URI. On
 * submit the body is copied, and the media placeholders are replaced back to front with tags.
 * Styled ranges are then wrapped with tags written in private-use characters, so escaping the
 * user's text leaves them intact until they are turned back into real markup.
 */
package com.quaneza.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the editor state for one screen. The Editable of contentEditText and the mediaItems list
 * must stay in step: every media span in the text is found through the MediaItem that holds the
 * same span object.
 */
public class HtmlInputTest2 extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to choose between
     * image and video insertion.
     */
    private static final int PICK_IMAGE = 1;
    private static final int PICK_VIDEO = 2;
    /**
     * Upper bound in pixels for the decoded image width, used to choose a sample size in
     * loadScaledBitmap.
     */
    private static final int MAX_IMAGE_WIDTH = 800;
    /**
     * Length in pixels of the longer side of a video thumbnail.
     */
    private static final int VIDEO_THUMBNAIL_SIZE = 200;
    
    private EditText titleEditText;
    private EditText contentEditText;
    private Spinner fontSizeSpinner;
    /**
     * One record per inserted medium, matched to the text by span identity, not by stored offset.
     */
    private final List<MediaItem> mediaItems = new ArrayList<>();
    private int currentSelectionStart = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_input);
        initView();
    }

    private void initView() {
        titleEditText = findViewById(R.id.titleEditText);
        contentEditText = findViewById(R.id.contentEditText);
        Button boldButton = findViewById(R.id.boldButton);
        Button colorButton = findViewById(R.id.colorButton);
        Button imageButton = findViewById(R.id.imageButton);
        Button videoButton = findViewById(R.id.videoButton);
        Button submitButton = findViewById(R.id.submitButton);
        fontSizeSpinner = findViewById(R.id.fontSizeSpinner);

        // 初始化SpinnerAdapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.font_sizes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(adapter);

        // 添加文本变化监听器
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override 
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This records the cursor after every edit.
                currentSelectionStart = contentEditText.getSelectionStart();
            }
            
            @Override 
            public void afterTextChanged(Editable s) {}
        });

        // 设置按钮监听器
        boldButton.setOnClickListener(v -> applyStyle(new StyleSpan(Typeface.BOLD)));

        // Builds the colour menu each time the button is pressed, using the array index as the
        // menu item id, so the click handler can read the colour back as colors[item.getItemId()].
        colorButton.setOnClickListener(v -> {
            final int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.BLACK};
            PopupMenu popup = new PopupMenu(this, colorButton);
            for (int i = 0; i < colors.length; i++) {
                popup.getMenu().add(0, i, 0, getColorName(colors[i]));
            }
            popup.setOnMenuItemClickListener(item -> {
                int color = colors[item.getItemId()];
                applyStyle(new ForegroundColorSpan(color));
                return true;
            });
            popup.show();
        });

        // 字号选择监听器
        fontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int fontSize;
                // Maps the spinner position to a size in dp, because AbsoluteSizeSpan is created
                // with dip set to true. Any position past 2 falls back to the middle size of 18.
                switch (position) {
                    case 0: // 小
                        fontSize = 14;
                        break;
                    case 1: // 中
                        fontSize = 18;
                        break;
                    case 2: // 大
                        fontSize = 24;
                        break;
                    default:
                        fontSize = 18;
                        break;
                }
                applyStyle(new AbsoluteSizeSpan(fontSize, true));
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        imageButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), PICK_IMAGE);
        });

        videoButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(Intent.createChooser(intent, "选择视频"), PICK_VIDEO);
        });

        submitButton.setOnClickListener(v -> generateHtmlContent());

        // 媒体长按事件
        contentEditText.setOnLongClickListener(v -> {
            int offset = getCursorOffset();
            // A zero-length range at the cursor also returns spans that start or end there, so a
            // placeholder directly before or after the cursor is found.
            ImageSpan[] imageSpans = contentEditText.getText().getSpans(offset, offset, ImageSpan.class);
            VideoSpan[] videoSpans = contentEditText.getText().getSpans(offset, offset, VideoSpan.class);

            // VideoSpan extends ImageSpan, so a video also shows up in imageSpans. Videos are
            // checked first so they are not reported as images.
            if (videoSpans.length > 0) {
                showMediaOptions(videoSpans[0], "video");
                return true;
            } else if (imageSpans.length > 0) {
                showMediaOptions(imageSpans[0], "image");
                return true;
            }
            return false;
        });
    }

    private int getCursorOffset() {
        return contentEditText.getSelectionStart();
    }

    /**
     * Gives the menu label for each colour in the picker. Any colour other than red, green or blue
     * gets the black label.
     */
    private String getColorName(int color) {
        if (color == Color.RED) return "红色";
        if (color == Color.GREEN) return "绿色";
        if (color == Color.BLUE) return "蓝色";
        return "黑色";
    }

    /**
     * Sets the given span on the current selection. With an empty selection it only shows a toast.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the range from taking on the
     * style.
     */
    private void applyStyle(Object span) {
        int start = contentEditText.getSelectionStart();
        int end = contentEditText.getSelectionEnd();
        
        if (start == end) {
            Toast.makeText(this, "请先选择文本", Toast.LENGTH_SHORT).show();
            return;
        }

        contentEditText.getText().setSpan(
                span,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Does nothing if the picker was cancelled or returned no URI. An IOException from loading
        // an image is reported by toast and log, and nothing is inserted.
        if (resultCode == RESULT_OK && data != null) {
            Uri mediaUri = data.getData();
            if (mediaUri != null) {
                try {
                    if (requestCode == PICK_IMAGE) {
                        insertImage(mediaUri);
                    } else if (requestCode == PICK_VIDEO) {
                        insertVideo(mediaUri);
                    }
                } catch (IOException e) {
                    Toast.makeText(this, "加载媒体失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("EditorActivity", "Error loading media", e);
                }
            }
        }
    }

    /**
     * Inserts the image at the cursor as one object replacement character (U+FFFC) covered by an
     * ImageSpan, then records the URI and the span. If decoding yields no bitmap, neither the text
     * nor mediaItems changes.
     */
    private void insertImage(Uri imageUri) throws IOException {
        Bitmap bitmap = loadScaledBitmap(imageUri, MAX_IMAGE_WIDTH);
        if (bitmap == null) return;

        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        // The picture goes at the cursor as it is now, wherever the last tap or edit left it.
        int position = contentEditText.getSelectionStart();

        Editable editable = contentEditText.getText();
        editable.insert(position, "\ufffc");
        editable.setSpan(imageSpan, position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        MediaItem mediaItem = new MediaItem(
                imageUri.toString(),
                "image",
                position
        );
        // The span reference is the key that findMediaItem and the delete/change menu use to find
        // this record later.
        mediaItem.span = imageSpan;
        mediaItems.add(mediaItem);
    }

    /**
     * Does the same as insertImage, with a play-icon thumbnail. A null thumbnail means thumbnail
     * creation failed and was already logged, so nothing is inserted.
     */
    private void insertVideo(Uri videoUri) throws IOException {
        Bitmap thumbnail = createVideoThumbnail(videoUri);
        if (thumbnail == null) return;

        VideoSpan videoSpan = new VideoSpan(this, thumbnail);
        int position = contentEditText.getSelectionStart();

        Editable editable = contentEditText.getText();
        editable.insert(position, "\ufffc");
        editable.setSpan(videoSpan, position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        MediaItem mediaItem = new MediaItem(
                videoUri.toString(),
                "video",
                position
        );
        mediaItem.span = videoSpan;
        mediaItems.add(mediaItem);
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, so a reduction factor can be
     * chosen before any pixels are allocated. The stream is opened again for the second pass
     * because the first one consumed it. For example, a width of 2000 with maxWidth 800 gives
     * ceil(2.5) = 3 as inSampleSize, which BitmapFactory may round down to a power of two, so the
     * result can be wider than maxWidth.
     */
    private Bitmap loadScaledBitmap(Uri uri, int maxWidth) throws IOException {
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        if (input != null) input.close();

        int scale = 1;
        // A failed bounds decode leaves outWidth negative, so scale stays 1 and the full decode is
        // still tried.
        if (options.outWidth > maxWidth) {
            scale = (int) Math.ceil(options.outWidth / (float) maxWidth);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        if (input != null) input.close();

        return bitmap;
    }

    /**
     * Takes a representative frame, then scales it so its longer side is VIDEO_THUMBNAIL_SIZE
     * while keeping the aspect ratio. For example, 1920x1080 gives scale 200/1920, which yields
     * 200x112 after truncation. Any exception is logged and null is returned.
     */
    private Bitmap createVideoThumbnail(Uri videoUri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap thumbnail;
            try {
                retriever.setDataSource(this, videoUri);
                thumbnail = retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
            
            if (thumbnail != null) {
                int width = thumbnail.getWidth();
                int height = thumbnail.getHeight();
                float scale = VIDEO_THUMBNAIL_SIZE / (float) Math.max(width, height);
                int targetWidth = (int) (width * scale);
                int targetHeight = (int) (height * scale);
                return Bitmap.createScaledBitmap(thumbnail, targetWidth, targetHeight, true);
            }
        } catch (Exception e) {
            Log.e("EditorActivity", "Error creating video thumbnail", e);
        }
        return null;
    }

    /**
     * Draws a video thumbnail like an ImageSpan, with a play icon laid over its centre.
     */
    private static class VideoSpan extends ImageSpan {
        private static final int PLAY_BUTTON_SIZE = 40;
        private final Drawable playButton;
        private final int width;
        private final int height;

        public VideoSpan(Context context, Bitmap thumbnail) {
            super(context, thumbnail);
            // The icon's bounds start at the origin, so draw() only has to translate the canvas to
            // place it.
            playButton = context.getDrawable(android.R.drawable.ic_media_play);
            
            if (playButton != null) {
                playButton.setBounds(0, 0, PLAY_BUTTON_SIZE, PLAY_BUTTON_SIZE);
            }
            
            width = thumbnail.getWidth();
            height = thumbnail.getHeight();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                        float x, int top, int y, int bottom, Paint paint) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            
            if (playButton != null) {
                // Centres the icon horizontally on the thumbnail width and vertically in the line
                // box. For example, a 200-wide thumbnail gives an x offset of (200 - 40) / 2 = 80.
                float centerX = (width - PLAY_BUTTON_SIZE) / 2.0F;
                float centerY = (bottom - top - PLAY_BUTTON_SIZE) / 2.0F;
                // Saving and restoring the canvas keeps the translation from affecting anything
                // drawn after this span.
                int saveCount = canvas.save();
                canvas.translate(x + centerX, top + centerY);
                playButton.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * position is the editor offset at insertion time. Lookups compare against the current start
     * of span.
     */
    private static class MediaItem {
        String path;
        String type;
        int position;
        Object span;

        MediaItem(String path, String type, int position) {
            this.path = path;
            this.type = type;
            this.position = position;
        }
    }

    /**
     * Offers delete and change for one media span. The span's range is read from the live text
     * when an option is clicked, and the MediaItem is removed by identity so the record list and
     * the text stay in step.
     */
    private void showMediaOptions(Object span, String type) {
        PopupMenu popup = new PopupMenu(this, contentEditText);
        popup.getMenu().add(0, 1, 0, R.string.delete);
        popup.getMenu().add(0, 2, 0, R.string.change);

        popup.setOnMenuItemClickListener(item -> {
            Spannable text = contentEditText.getText();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            
            if (item.getItemId() == 1) { // Delete
                contentEditText.getText().delete(start, end);
                // This removes the record that belongs to this span.
                mediaItems.removeIf(item1 -> item1.span == span);
            } else if (item.getItemId() == 2) { // Change
                try {
                    // 先删除当前媒体
                    contentEditText.getText().delete(start, end);
                    mediaItems.removeIf(item1 -> item1.span == span);
                    
                    // 打开相应的媒体选择器
                    if ("image".equals(type)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // This opens without a chooser. The result still arrives in
                        // onActivityResult and is inserted at the cursor.
                        startActivityForResult(intent, PICK_IMAGE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        startActivityForResult(intent, PICK_VIDEO);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "更换失败", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });
        popup.show();
    }

    /**
     * Requires a non-empty trimmed title. The escaped title becomes its own paragraph, and the
     * processed body is placed in a second paragraph.
     */
    private void generateHtmlContent() {
        String title = titleEditText.getText().toString().trim();
        Editable contentText = contentEditText.getText();
        
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder htmlBuilder = new StringBuilder();
        // 标题
        htmlBuilder.append("<p>").append(escapeHtml(title)).append("</p>")
                 .append("<p>"); // 正文开始
        
        processContent(contentText, htmlBuilder);
        
        htmlBuilder.append("</p>"); // 正文结束
        showHtmlPreview(htmlBuilder.toString());
    }

    private void showHtmlPreview(String htmlContent) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("生成的HTML");

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_html_preview, null);
        WebView webView = dialogView.findViewById(R.id.webView);
        // The HTML is loaded with a null base URL, using the URI strings written into the src
        // attributes as they are.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        dialog.setView(dialogView);
        dialog.setPositiveButton("确定", null);
        dialog.show();
    }

    /**
     * Works on a copy, so the tags inserted into the text never reach the editor. Media must be
     * replaced before styles are wrapped, because media lookup relies on the copy's offsets still
     * matching the editor's.
     */
    private void processContent(Spanned text, StringBuilder htmlBuilder) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        
        // 先处理媒体
        processMediaSpans(ssb, htmlBuilder);
        
        // 再处理样式
        processTextStyles(ssb, htmlBuilder);
    }

    /**
     * Replaces each media placeholder in the copy with an img or video tag that carries the
     * recorded URI.
     */
    private void processMediaSpans(SpannableStringBuilder ssb, StringBuilder htmlBuilder) {
        ImageSpan[] imageSpans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
        VideoSpan[] videoSpans = ssb.getSpans(0, ssb.length(), VideoSpan.class);
        
        // 合并所有媒体并按位置排序
        List<MediaSpanInfo> allMedia = new ArrayList<>();
        for (ImageSpan span : imageSpans) {
            // getSpans for ImageSpan also returns VideoSpan instances, which are skipped here so
            // they are added only once, as videos.
            if (span instanceof VideoSpan) continue;
            allMedia.add(new MediaSpanInfo(span, "image", ssb.getSpanStart(span)));
        }
        for (VideoSpan span : videoSpans) {
            allMedia.add(new MediaSpanInfo(span, "video", ssb.getSpanStart(span)));
        }
        allMedia.sort((a, b) -> Integer.compare(a.position, b.position));

        // 从后往前替换媒体标签
        for (int i = allMedia.size() - 1; i >= 0; i--) {
            MediaSpanInfo info = allMedia.get(i);
            MediaItem item = findMediaItem(info.position);
            if (item != null) {
                String mediaTag = "image".equals(info.type) ? 
                    "<img src=\"" + item.path + "\"/>" : 
                    "<video src=\"" + item.path + "\"></video>";
                ssb.replace(info.position, info.position + 1, protectMarkup(mediaTag));
            }
        }
    }

    /**
     * Wraps each bold, colour or absolute-size span in a tag. Any other span type in the copy is
     * skipped. Spans are sorted by end, latest first, and each start and end is read again inside
     * the loop, because earlier insertions shift the later offsets.
     */
    private void processTextStyles(SpannableStringBuilder ssb, StringBuilder htmlBuilder) {
        Object[] allSpans = ssb.getSpans(0, ssb.length(), Object.class);
        Arrays.sort(allSpans, (a, b) -> Integer.compare(ssb.getSpanEnd(b), ssb.getSpanEnd(a)));

        for (Object span : allSpans) {
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);

            if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD) {
                wrapWithTag(ssb, start, end, "b");
            } else if (span instanceof ForegroundColorSpan) {
                int color = ((ForegroundColorSpan) span).getForegroundColor();
                // Drops the alpha byte. For example, Color.RED (0xFFFF0000) becomes "#FF0000".
                String hexColor = String.format("#%06X", (0xFFFFFF & color));
                wrapWithTag(ssb, start, end, "font color=\"" + hexColor + "\"");
            } else if (span instanceof AbsoluteSizeSpan) {
                int size = ((AbsoluteSizeSpan) span).getSize();
                // The size is written as CSS pixels with the same number the span holds in dp. For
                // example, the middle spinner choice gives "font-size:18px;".
                wrapWithTag(ssb, start, end, "span style=\"font-size:" + size + "px;\"");
            }
        }
        // Escaping changes only the user's own characters. The protected tag characters pass
        // through and are then turned back into real markup.
        htmlBuilder.append(restoreMarkup(escapeHtml(ssb.toString())));
    }

    private static class MediaSpanInfo {
        Object span;
        String type;
        int position;

        MediaSpanInfo(Object span, String type, int position) {
            this.span = span;
            this.type = type;
            this.position = position;
        }
    }

    /**
     * Finds the record whose span starts at the given offset in the live editor text. This works
     * because positions from the copy, taken before any replacement, equal the editor's offsets.
     * The first match wins.
     */
    private MediaItem findMediaItem(int position) {
        for (MediaItem item : mediaItems) {
            if (contentEditText.getText().getSpanStart(item.span) == position) return item;
        }
        return null;
    }

    /**
     * The closing tag uses only the first word of the tag, so "font color=\"#FF0000\"" closes with
     * "</font>". The closing tag is inserted first, at end, so that start is still valid for the
     * opening tag.
     */
    private void wrapWithTag(SpannableStringBuilder ssb, int start, int end, String tag) {
        String openTag = "<" + tag + ">";
        String closeTag = "</" + tag.split(" ")[0] + ">";
        ssb.insert(end, protectMarkup(closeTag));
        ssb.insert(start, protectMarkup(openTag));
    }

    /**
     * Replaces the five HTML-special characters with entities. Null or empty input gives an empty
     * string.
     */
    private String escapeHtml(CharSequence text) {
        if (TextUtils.isEmpty(text)) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Maps <, > and " to private-use code points U+E000 to U+E002, which escapeHtml leaves
     * untouched.
     */
    private static String protectMarkup(String tag) {
        return tag.replace('<', '\uE000').replace('>', '\uE001').replace('"', '\uE002');
    }

    /**
     * Reverses protectMarkup after escaping, so only the protected tag characters become real
     * markup.
     */
    private static String restoreMarkup(String html) {
        return html.replace('\uE000', '<').replace('\uE001', '>').replace('\uE002', '"');
    }
}
