/*
 * Provides a rich-text editor screen: a title field and a body EditText whose selected text can be
 * made bold, italic, colored or resized, and into which picked images and videos are inserted as
 * one-character spans, then exported as HTML and previewed in a WebView. Media flows from the
 * system pickers through onActivityResult into insertImage or insertVideo, which put a U+FFFC
 * placeholder at the caret, attach a span to it and append a MediaItem to mediaItems. On submit,
 * generateHtmlContent copies the body, processMediaSpans swaps each placeholder for an img or
 * video tag by matching span positions against mediaItems through findMediaItem, and
 * processTextStyles wraps styled ranges in tags. Generated tags are hidden in private-use
 * characters while the text is escaped, then restored. mediaItems and the spans in contentEditText
 * must stay in step: delete and change remove both, and export emits only media whose span start
 * matches a MediaItem.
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
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the editor's mutable state in fields: the two text fields, the format toggles, the size
 * map filled in initView, and the list of inserted media.
 */
public class HtmlInputActivity extends AppCompatActivity {

    // 请求码常量
    private static final int PICK_IMAGE = 1;
    /**
     * Request codes passed to startActivityForResult by the image and video buttons and by the
     * Change menu action; onActivityResult compares against them to choose insertImage or
     * insertVideo.
     */
    private static final int PICK_VIDEO = 2;
    // 最大图片宽度（像素）
    private static final int MAX_IMAGE_WIDTH = 800;
    // 视频缩略图大小
    private static final int VIDEO_THUMBNAIL_SIZE = 800;
    /**
     * Read only on submit, where its trimmed text becomes the escaped h1 heading.
     */
    private EditText titleEditText;       // 标题输入框
    private EditText contentEditText;     // 内容输入框
    /**
     * One entry per inserted image or video, in insertion order; showImageGallery pages follow
     * that order, and entries are removed by span identity when media is deleted or changed.
     */
    private final List<MediaItem> mediaItems = new ArrayList<>();  // 存储媒体项的列表
    private Spinner fontSizeSpinner;      // 字体大小下拉菜单
    /**
     * Maps a spinner position to a font size in dp; initView fills positions 0 to 4.
     */
    private final Map<Integer, Integer> fontSizeMap = new HashMap<>();  // 字体大小映射

    // 类成员变量，记录最近一次文本变化时 contentEditText 中的光标位置
    private int currentSelectionStart = -1;

    /**
     * Kept in step with the selection by updateButtonStates, and set directly by applyStyle and
     * clearStyles after they change spans.
     */
    private ToggleButton boldButton;
    private ToggleButton italicButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_input);
        // Runs after setContentView because every findViewById call in it looks up views of that
        // layout.
        initView();
    }

    /**
     * 初始化界面组件和事件监听器
     */
    private void initView() {
        // 绑定视图组件
        titleEditText = findViewById(R.id.titleEditText);
        contentEditText = findViewById(R.id.contentEditText);
        boldButton = findViewById(R.id.boldButton);
        italicButton = findViewById(R.id.italicButton);
        Button colorButton = findViewById(R.id.colorButton);
        Button imageButton = findViewById(R.id.imageButton);
        Button videoButton = findViewById(R.id.videoButton);
        Button submitButton = findViewById(R.id.submitButton);
        fontSizeSpinner = findViewById(R.id.fontSizeSpinner);
        // 添加清除样式按钮的点击事件
        Button clearStyleButton = findViewById(R.id.clearStyleButton);
        clearStyleButton.setOnClickListener(v -> clearStyles()); // 点击清除按钮时，清除样式

        // On each finger lift the toggles are refreshed from the current selection.
        contentEditText.setOnTouchListener((v, event) -> {
             if (event.getAction() == MotionEvent.ACTION_UP) {
                 // 在触摸事件结束时更新按钮状态
                 updateButtonStates();
             }
            // Returning false leaves the touch unconsumed, so the EditText still handles it as
            // usual, placing the caret or changing the selection.
            return false;
        });

        // 监听 contentEditText 的文本变化，记录当前光标位置
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本变化时记录当前光标位置
                currentSelectionStart = contentEditText.getSelectionStart();
            }

            // Refreshing after every edit keeps the toggles matching the selection when typing or
            // inserting media changes it.
            @Override
            public void afterTextChanged(Editable s) {
                // 更新按钮的状态
                updateButtonStates();
            }
        });

        // 初始化字体大小映射
        fontSizeMap.put(0, 12);
        // Position 0 maps to 12, and each next position adds 4 up to 28 at position 4; only these
        // five positions have entries.
        fontSizeMap.put(1, 16);
        fontSizeMap.put(2, 20);
        fontSizeMap.put(3, 24);
        fontSizeMap.put(4, 28);

        // 设置字体大小下拉菜单的适配器
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.font_sizes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Entries come from the font_sizes array resource; their order must match the positions in
        // fontSizeMap.
        fontSizeSpinner.setAdapter(adapter);

        // 添加文本变化监听器，跟踪光标位置
        contentEditText.addTextChangedListener(new TextWatcher() {
            // A second watcher that records the caret position after each change, like the first.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentSelectionStart = contentEditText.getSelectionStart();
            }

             @Override
             public void afterTextChanged(Editable s) {}
        });

        // 设置按钮的文本格式监听器（只响应用户点击，代码里 setChecked 同步按钮状态时不触发）
        boldButton.setOnClickListener(v -> {
            // isChecked is the state after the click has toggled the button, so checked asks for
            // bold and unchecked removes it; applyStyle may set the button back to unchecked when
            // the selection already held bold.
            if (boldButton.isChecked()) {
                applyStyle(new StyleSpan(android.graphics.Typeface.BOLD));
            } else {
                removeStyle(android.graphics.Typeface.BOLD);
            }
        });

        // Same pattern as the bold toggle, with the ITALIC style value.
        italicButton.setOnClickListener(v -> {
            if (italicButton.isChecked()) {
                applyStyle(new StyleSpan(android.graphics.Typeface.ITALIC));
            } else {
                removeStyle(android.graphics.Typeface.ITALIC);
            }
        });

        // 设置颜色选择按钮点击监听器
        colorButton.setOnClickListener(v -> showColorPickerDialog());

        // 设置字体大小下拉菜单选择监听器
        fontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unboxing the map value throws when the position has no entry, so the spinner
                // must offer at most five items; with no selection, applyStyle only shows a
                // prompt.
                int selectedFontSize = fontSizeMap.get(position);
                applyStyle(new AbsoluteSizeSpan(selectedFontSize, true));  // 应用选中的字体大小
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // 设置图片插入按钮点击监听器
        imageButton.setOnClickListener(v -> {
            // ACTION_GET_CONTENT with an image MIME type opens a picker whose result arrives in
            // onActivityResult under PICK_IMAGE.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), PICK_IMAGE);
        });

        // 设置视频插入按钮点击监听器
        videoButton.setOnClickListener(v -> {
            // Same flow for videos, with the result arriving under PICK_VIDEO.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(Intent.createChooser(intent, "选择视频"), PICK_VIDEO);
        });

        // 设置提交按钮点击监听器
        submitButton.setOnClickListener(v -> generateHtmlContent());

        // 设置视频编辑和查看的长按监听器
        contentEditText.setOnLongClickListener(v -> {
            // Only spans at the caret position are checked, so the selection start after the long
            // press decides which media is targeted.
            int selectionStart = contentEditText.getSelectionStart();
            ImageSpan[] imageSpans = contentEditText.getText().getSpans(selectionStart, selectionStart, ImageSpan.class);
            VideoSpan[] videoSpans = contentEditText.getText().getSpans(selectionStart, selectionStart, VideoSpan.class);

            // A VideoSpan is also an ImageSpan, so videos are checked first.
            if (videoSpans.length > 0) {
                // When several spans sit at the caret, only the first one found is used.
                showMediaOptions(videoSpans[0], "video");
                return true;
            } else if (imageSpans.length > 0) {
                showMediaOptions(imageSpans[0], "image");
                return true;
            }
            // Returning false lets the EditText run its default long-press handling when no media
            // is at the caret; true consumes the press.
            return false;
        });

        // 设置视频播放的点击监听器
        contentEditText.setOnClickListener(v -> {
            // A plain tap on a video placeholder opens the player; taps elsewhere only move the
            // caret.
            int selectionStart = contentEditText.getSelectionStart();
            VideoSpan[] videoSpans = contentEditText.getText().getSpans(selectionStart, selectionStart, VideoSpan.class);
            if (videoSpans.length > 0) {
                // The flag is cleared again by the dismiss listener set in showVideoPlayer.
                videoSpans[0].isPlaying = true;
                showVideoPlayer(videoSpans[0].getVideoPath());
            }
        });
    }

    /**
     * 更新按钮状态
     */
    private void updateButtonStates() {
        // Derives both toggles from the StyleSpans over the current selection; a collapsed caret
        // turns both off whatever style surrounds it.
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();

        if (selectionStart == selectionEnd) {
            // 如果没有选择任何文本，清除按钮状态
            boldButton.setChecked(false);
            italicButton.setChecked(false);
            return;
        }

        // 检查选中区域是否包含加粗样式
        StyleSpan[] boldSpans = contentEditText.getText().getSpans(selectionStart, selectionEnd, StyleSpan.class);
        // Checked if any returned StyleSpan has exactly BOLD; a BOLD_ITALIC span counts for
        // neither toggle.
        boolean isBold = false;
        for (StyleSpan span : boldSpans) {
            if (span.getStyle() == Typeface.BOLD) {
                isBold = true;
                break;
            }
        }
        boldButton.setChecked(isBold);

        // 检查选中区域是否包含斜体样式
        StyleSpan[] italicSpans = contentEditText.getText().getSpans(selectionStart, selectionEnd, StyleSpan.class);
        // Same scan for ITALIC over the same range.
        boolean isItalic = false;
        for (StyleSpan span : italicSpans) {
            if (span.getStyle() == Typeface.ITALIC) {
                isItalic = true;
                break;
            }
        }
        italicButton.setChecked(isItalic);
    }

    /**
     * 清除选中区域的所有样式
     */
    private void clearStyles() {
        // Removes character styling from the selected range while leaving media placeholders in
        // place.
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();

        if (selectionStart == selectionEnd) {
            Toast.makeText(this, "请先选择文本", Toast.LENGTH_SHORT).show();
            return;
        }

        Spannable spannable = contentEditText.getText();
        // Object.class returns every span overlapping the range, and removeSpan drops each whole
        // span, so styling that extends past the selection is cleared there too.
        Object[] spans = spannable.getSpans(selectionStart, selectionEnd, Object.class);

        // 遍历所有样式并删除
        for (Object span : spans) {
            if (span instanceof CharacterStyle && !(span instanceof ImageSpan) && !(span instanceof VideoSpan)) {
                spannable.removeSpan(span); // 只清除文本样式，保留 ImageSpan 和 VideoSpan
            }
        }

        // 清除按钮的选中状态
        boldButton.setChecked(false);
        italicButton.setChecked(false);

        Toast.makeText(this, "样式已清除", Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示颜色选择对话框
     */
    private void showColorPickerDialog() {
        // The dialog is shown before the color listeners are attached; each color view closes it
        // after applying its color.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_color_picker, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.show();

        // The two arrays are paired by index, so colorViewIds[i] applies colors[i]; they must keep
        // the same length and order.
        int[] colorViewIds = {R.id.colorRed, R.id.colorGreen, R.id.colorBlue, R.id.colorYellow, R.id.colorPurple,
                R.id.colorBlack, R.id.colorGray, R.id.colorOrange, R.id.colorPink, R.id.colorCyan};
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.parseColor("#800080"),
                Color.BLACK, Color.GRAY, Color.parseColor("#FFA500"), Color.parseColor("#FFC0CB"), Color.CYAN};

        for (int i = 0; i < colorViewIds.length; i++) {
            View colorView = dialogView.findViewById(colorViewIds[i]);
            // Copied into a final local so each lambda captures its own color value.
            final int color = colors[i];
            colorView.setOnClickListener(v -> {
                applyStyle(new ForegroundColorSpan(color));  // 应用选中的颜色
                dialog.dismiss();
            });
        }
    }

    /**
     * 应用文本样式
     *
     * @param style 要应用的样式
     */
    private void applyStyle(Object style) {
        // StyleSpans toggle on the selected range, while other spans such as color or size are
        // added on top of any existing ones.
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();

        // A collapsed selection has nothing to style, so the user is prompted instead.
        if (selectionStart == selectionEnd) {
            Toast.makeText(this, "请先选择文本", Toast.LENGTH_SHORT).show();
            return;
        }

        Spannable spannableText = contentEditText.getText();

        // 检查是否要进行样式的切换
        if (style instanceof StyleSpan) {
            // Toggle rule: if any StyleSpan of the same style overlaps the selection, every such
            // span is removed whole and no new span is added; otherwise the new span is set.
            // Bolding an already bold word therefore unbolds it.
            int targetStyle = ((StyleSpan) style).getStyle();
            boolean isStyleApplied = false;

            // 检查选中区域是否已存在该样式
            for (StyleSpan existingSpan : spannableText.getSpans(selectionStart, selectionEnd, StyleSpan.class)) {
                if (existingSpan.getStyle() == targetStyle) {
                    isStyleApplied = true;
                    spannableText.removeSpan(existingSpan); // 删除该样式
                }
            }
            if (!isStyleApplied) {
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the range from taking the
                // style.
                spannableText.setSpan(style, selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 更新按钮的选中状态
            if (targetStyle == Typeface.BOLD) {
                // The toggle shows the outcome: checked only when the style was added.
                boldButton.setChecked(!isStyleApplied);
            } else if (targetStyle == Typeface.ITALIC) {
                italicButton.setChecked(!isStyleApplied);
            }
        } else {
            // Color and size spans are added without removing earlier spans of the same kind.
            spannableText.setSpan(style, selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 移除指定的文本样式
     *
     * @param style 要移除的样式
     */
    private void removeStyle(int style) {
        // Removes every StyleSpan of the given style that overlaps the selection, whole, even
        // where it extends beyond the selected text.
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();

        if (selectionStart == selectionEnd) {
            Toast.makeText(this, "请先选择文本", Toast.LENGTH_SHORT).show();
            return;
        }

        Spannable spannableText = contentEditText.getText();
        StyleSpan[] spans = spannableText.getSpans(selectionStart, selectionEnd, StyleSpan.class);

        for (StyleSpan span : spans) {
            if (span.getStyle() == style) {
                spannableText.removeSpan(span);
            }
        }
    }

    /**
     * 处理图片和视频选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with a non-null URI leads to insertion; cancelled picks and
        // results without data are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    // Only insertImage throws IOException here; insertVideo catches its own
                    // failures and shows its own message.
                    if (requestCode == PICK_IMAGE) {
                        insertImage(uri);
                    } else if (requestCode == PICK_VIDEO) {
                        insertVideo(uri);
                    }
                } catch (IOException e) {
                    Toast.makeText(this, "加载媒体失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("EditorActivity", "Error loading media", e);
                }
            }
        }
    }

    /**
     * 插入图片
     */
    private void insertImage(Uri imageUri) throws IOException {
        // 获取屏幕宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 px wide screen the image will be fitted to 1048 px.
        int screenWidth = displayMetrics.widthPixels;

        // 考虑内边距，设置最大宽度为屏幕宽度减去左右边距
        int maxWidth = screenWidth - 32; // 减去左右边距

        // 加载图片并缩放
        Bitmap scaledBitmap = loadScaledBitmap(imageUri, maxWidth);
        // An image that fails to decode leaves the text unchanged and records no MediaItem.
        if (scaledBitmap == null) return;

        // 创建 ImageSpan 并插入图片
        ImageSpan imageSpan = new ImageSpan(this, scaledBitmap);
        // Inserted at the selection start, so with a selection the image goes before the selected
        // text rather than replacing it.
        int position = contentEditText.getSelectionStart();
        Editable editable = contentEditText.getText();
        // U+FFFC is a single placeholder character; the ImageSpan covering it draws the bitmap in
        // its place, and processMediaSpans later replaces that one character with an img tag.
        editable.insert(position, "\uFFFC");
        editable.setSpan(imageSpan, position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 记录媒体项信息
        mediaItems.add(new MediaItem(imageUri.toString(), "image", position, imageSpan));
    }

    /**
     * 插入视频
     */
    private void insertVideoOld(Uri videoUri) throws IOException {
        // 创建视频缩略图
        Bitmap thumbnail = createVideoThumbnail(videoUri);
        // Unlike insertVideo, this variant gives up when no thumbnail is available, keeps the
        // thumbnail at its own size and adds no line breaks around the placeholder.
        if (thumbnail == null) return;

        // 创建视频跨度并插入
        VideoSpan videoSpan = new VideoSpan(this, thumbnail, videoUri.toString());
        int position = contentEditText.getSelectionStart();
        Editable editable = contentEditText.getText();
        // 确保插入的文本位置正确
        editable.insert(position, "\uFFFC");  // 插入占位符
        editable.setSpan(videoSpan, position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 记录视频项信息
        mediaItems.add(new MediaItem(videoUri.toString(), "video", position, videoSpan));
    }

    /**
     * 插入视频
     */
    private void insertVideo(Uri videoUri) {
        // Every failure is caught here, so the caller never sees an exception from video
        // insertion; the user gets a short message instead.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int maxWidth = screenWidth - 32;

            // 尝试获取视频缩略图
            Bitmap thumbnail = createVideoThumbnail(videoUri);

            // 如果缩略图创建失败，创建一个简单的占位图
            if (thumbnail == null) {
                // Fallback thumbnail in a 16:9 shape: for maxWidth 1048 the height is 1048 * 9 /
                // 16 = 589 with integer division, painted gray with a centered label.
                int height = maxWidth * 9 / 16;
                thumbnail = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.ARGB_8888);

                // 在 Bitmap 上绘制视频占位符
                Canvas canvas = new Canvas(thumbnail);
                Paint paint = new Paint();
                paint.setColor(Color.GRAY);
                canvas.drawRect(0, 0, maxWidth, height, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(40);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("视频", maxWidth / 2, height / 2, paint);
            } else {
                // 如果能获取缩略图，则调整大小
                int originalWidth = thumbnail.getWidth();
                int originalHeight = thumbnail.getHeight();
                // Scaled to exactly maxWidth with height in proportion; a 320×240 thumbnail on a
                // 1048 px target gives scale 3.275 and height 786.
                float scale = (float) maxWidth / originalWidth;
                int targetHeight = (int) (originalHeight * scale);
                thumbnail = Bitmap.createScaledBitmap(thumbnail, maxWidth, targetHeight, true);
            }

            // The span keeps the URI string, which showVideoPlayer later parses back to play the
            // video.
            VideoSpan videoSpan = new VideoSpan(this, thumbnail, videoUri.toString());
            int position = contentEditText.getSelectionStart();
            Editable editable = contentEditText.getText();

            // Newlines put the video on its own line; escapeHtml turns them into br tags on
            // export.
            editable.insert(position, "\n\uFFFC\n");
            // The span covers only the middle character: inserting at 10 puts newlines at 10 and
            // 12 and the placeholder at 11.
            int start = position + 1;
            int end = start + 1;
            editable.setSpan(videoSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The recorded position is the placeholder's, one past the insertion point.
            mediaItems.add(new MediaItem(videoUri.toString(), "video", start, videoSpan));

        } catch (Exception e) {
            Toast.makeText(this, "添加视频失败", Toast.LENGTH_SHORT).show();
            Log.e("EditorActivity", "插入视频错误", e);
        }
    }

    /**
     * 加载并缩放图片
     */
    private Bitmap loadScaledBitmap(Uri imageUri, int maxWidth) throws IOException {
        // Two passes: the first decode reads only the bounds, the second decodes with a sample
        // size, so a large image is not fully decoded just to measure it. The stream is opened
        // twice because the first decode consumes it.
        InputStream inputStream = getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            inputStream.close();
        }

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int scaleFactor = 1;

        if (imageWidth > maxWidth) {
            // Sample size is the rounded width ratio; 3000 px into 1048 px gives 2.86, rounded to
            // 3, and images no wider than maxWidth keep 1.
            scaleFactor = Math.round((float) imageWidth / (float) maxWidth);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;

        inputStream = getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            inputStream.close();
        }

        // The decoded bitmap is then scaled to exactly maxWidth, which also enlarges narrower
        // images; a 500×400 image becomes 1048×838.
        if (bitmap != null && bitmap.getWidth() != maxWidth) {
            float ratio = (float) maxWidth / bitmap.getWidth();
            int targetHeight = (int) (bitmap.getHeight() * ratio);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, targetHeight, true);
            // The intermediate bitmap is recycled because only the scaled copy is returned.
            bitmap.recycle();
            return scaledBitmap;
        }

        return bitmap;
    }

    /**
     * 创建视频缩略图
     */
    private Bitmap createVideoThumbnailOld(Uri videoUri) {
        try {
            // Parses the last path segment as a media ID; a non-numeric segment throws and the
            // method returns null.
            Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                    getContentResolver(),
                    Long.parseLong(videoUri.getLastPathSegment()),
                    MediaStore.Video.Thumbnails.MINI_KIND,
                    null
            );

            if (thumbnail != null) {
                int width = thumbnail.getWidth();
                int height = thumbnail.getHeight();

                // Scales so the longer side becomes VIDEO_THUMBNAIL_SIZE; a 1280×720 thumbnail
                // gets ratio 0.625 and becomes 800×450.
                float ratio = (float) VIDEO_THUMBNAIL_SIZE / Math.max(width, height);
                int newWidth = (int) (width * ratio);
                int newHeight = (int) (height * ratio);

                return Bitmap.createScaledBitmap(thumbnail, newWidth, newHeight, true);
            }
        } catch (Exception e) {
            Log.e("EditorActivity", "Error creating video thumbnail", e);
        }
        return null;
    }

    /**
     * 创建视频缩略图
     */
    private Bitmap createVideoThumbnail(Uri videoUri) {
        // Derives a MediaStore video ID from the URI in one of three ways, and falls back to
        // reading a frame only when no ID is found or a step throws.
        try {
            String videoId = null;

            // 检查是否是 content URI
            if (videoUri.toString().startsWith("content://media/")) {
                // 尝试从最后一个路径段获取其ID
                String[] segments = videoUri.getLastPathSegment().split(":");
                if (segments.length > 0) {
                    videoId = segments[segments.length - 1];
                }
            } else {
                // 尝试从文档URI获取视频ID
                if (videoUri.toString().startsWith("content://com.android.providers.media.documents")) {
                    // Document IDs from the media documents provider have the form type:id, such
                    // as video:42, so the part after the colon is the ID.
                    String[] docIdSegments = DocumentsContract.getDocumentId(videoUri).split(":");
                    if (docIdSegments.length >= 2) {
                        videoId = docIdSegments[1];
                    }
                } else {
                    // 其他 URI 直接使用最后一个路径段
                    videoId = videoUri.getLastPathSegment();
                }
            }

            // 确保 videoId 不为空，并进行解析
            if (videoId != null && !videoId.isEmpty()) {
                // If getThumbnail returns null, that null is returned as is without trying the
                // retriever; insertVideo then draws its own placeholder.
                long id = Long.parseLong(videoId);
                return MediaStore.Video.Thumbnails.getThumbnail(
                        getContentResolver(),
                        id,
                        MediaStore.Video.Thumbnails.MINI_KIND,
                        null
                );
            }
        } catch (NumberFormatException e) {
            // 捕获解析异常
            Log.e("EditorActivity", "无法解析视频ID: " + videoUri, e);
        } catch (Exception e) {
            // 捕获其他可能的异常
            Log.e("EditorActivity", "创建视频缩略图出错: " + videoUri, e);
        }

        // 如果上述方法失败，尝试使用 MediaMetadataRetriever
        return createThumbnailFromMediaMetadataRetriever(videoUri);
    }

    /**
     * 使用MediaMetadataRetriever创建缩略图
     */
    private Bitmap createThumbnailFromMediaMetadataRetriever(Uri videoUri) {
        Bitmap bitmap = null;
        // Reads a frame from the video itself through the content URI, which works for URIs that
        // carry no MediaStore ID; null is returned if the source cannot be opened.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, videoUri);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            Log.e("EditorActivity", "使用MediaMetadataRetriever创建缩略图失败", e);
        } finally {
            try {
                // Released in finally so the retriever is freed whether or not a frame was read.
                retriever.release();
            } catch (IOException e) {
                Log.e("EditorActivity", "释放MediaMetadataRetriever失败", e);
            }
        }
        return bitmap;
    }

    /**
     * 显示媒体选项菜单
     */
    private void showMediaOptions(Object mediaSpan, String mediaType) {
        // Offers View, Delete and Change for the media span under the long press; the span's range
        // is read when an item is clicked, so it reflects the text at that moment.
        PopupMenu popup = new PopupMenu(this, contentEditText);
        final int MENU_VIEW = 1;
        final int MENU_DELETE = 2;
        final int MENU_CHANGE = 3;

        popup.getMenu().add(0, MENU_VIEW, 0, R.string.view);
        popup.getMenu().add(0, MENU_DELETE, 0, R.string.delete);
        popup.getMenu().add(0, MENU_CHANGE, 0, R.string.change);

        popup.setOnMenuItemClickListener(item -> {
            Spannable spannable = contentEditText.getText();
            int start = spannable.getSpanStart(mediaSpan);
            int end = spannable.getSpanEnd(mediaSpan);

            if (item.getItemId() == MENU_VIEW) {
                // The MediaItem is found by the span's current start in the editor; if none
                // matches, the menu just closes.
                MediaItem mediaItem = findMediaItem(start);
                if (mediaItem == null) return true;

                if ("image".equals(mediaType)) {
                    showImageGallery(mediaItem.path);
                } else {
                    playVideo(mediaItem.path);
                }
            } else if (item.getItemId() == MENU_DELETE) {
                // The placeholder text and the MediaItem holding this exact span are removed
                // together, keeping the list and the editor in step.
                contentEditText.getText().delete(start, end);
                mediaItems.removeIf(mediaItem -> mediaItem.span == mediaSpan);
            } else if (item.getItemId() == MENU_CHANGE) {
                try {
                    // 删除原有媒体
                    contentEditText.getText().delete(start, end);
                    // Change deletes first and then opens a picker; onActivityResult inserts the
                    // new media at the caret position when the result arrives, and cancelling the
                    // picker leaves the media deleted.
                    mediaItems.removeIf(mediaItem -> mediaItem.span == mediaSpan);

                    // 根据媒体类型启动相应的选择器
                    if ("image".equals(mediaType)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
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
     * 显示图片画廊
     */
    private void showImageGallery(String clickedImagePath) {
        // Pages list every image in mediaItems in insertion order, not in the order they appear in
        // the text.
        List<String> imagePaths = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            if ("image".equals(item.type)) {
                imagePaths.add(item.path);
            }
        }

        if (imagePaths.isEmpty()) return;

        // indexOf finds the first equal path, so an image inserted twice opens at its first copy;
        // an unknown path starts at page 0.
        int currentIndex = imagePaths.indexOf(clickedImagePath);
        if (currentIndex == -1) currentIndex = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_image_gallery, null);
        ViewPager viewPager = dialogView.findViewById(R.id.viewPager);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imagePaths);
        viewPager.setAdapter(adapter);
        // Set after the adapter so the pager has a page count when it moves to the index.
        viewPager.setCurrentItem(currentIndex);

        builder.setView(dialogView)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoPath) {
        // Starts playback as soon as the view is created, and the close button stops it; used by
        // the View menu item, while a tap uses showVideoPlayer.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("视频播放");

        VideoView videoView = new VideoView(this);
        videoView.setVideoPath(videoPath);
        videoView.start();

        builder.setView(videoView)
                .setPositiveButton("关闭", (dialog, which) -> {
                    videoView.stopPlayback();
                })
                .show();
    }

    /**
     * 生成HTML内容
     */
    private void generateHtmlContent() {
        // Builds an h1 from the trimmed, escaped title and a div around the converted body, then
        // shows it in the preview dialog; an empty title stops with a prompt and no HTML.
        String title = titleEditText.getText().toString().trim();
        Editable content = contentEditText.getText();

        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<h1>").append(escapeHtml(title)).append("</h1><div>");

        // 处理内容中的媒体和格式
        processContent(content, htmlBuilder);

        htmlBuilder.append("</div>");
        String htmlContent = htmlBuilder.toString();

        showHtmlPreview(htmlContent);
    }

    /**
     * 显示HTML预览
     */
    private void showHtmlPreview(String html) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HTML预览");

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_html_preview, null);
        WebView webView = dialogView.findViewById(R.id.webView);

        // A null base URL with UTF-8 encoding renders the string directly; media src values are
        // the recorded content URI strings.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        builder.setView(dialogView)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 处理内容
     */
    private void processContent(Spanned content, StringBuilder htmlBuilder) {
        // Works on a copy so tag insertion never touches the text or spans in contentEditText; the
        // copy starts with the same character positions, which findMediaItem relies on.
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);

        // 首先处理媒体元素
        processMediaSpans(spannable);

        // 然后处理所有文本样式
        processTextStyles(spannable, htmlBuilder);
    }

    /**
     * 处理媒体跨度
     */
    private void processMediaSpans(SpannableStringBuilder spannable) {
        // 获取所有媒体跨度
        ImageSpan[] imageSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        // A VideoSpan is also an ImageSpan, so it appears in both arrays; the image loop skips it
        // to avoid emitting it twice.
        VideoSpan[] videoSpans = spannable.getSpans(0, spannable.length(), VideoSpan.class);

        // 将所有媒体跨度存储在列表中
        List<MediaSpanInfo> mediaSpans = new ArrayList<>();
        for (ImageSpan span : imageSpans) {
            if (span instanceof VideoSpan) continue;
            mediaSpans.add(new MediaSpanInfo(span, "image", spannable.getSpanStart(span)));
        }
        for (VideoSpan span : videoSpans) {
            mediaSpans.add(new MediaSpanInfo(span, "video", spannable.getSpanStart(span)));
        }
        // 按位置降序排序
        mediaSpans.sort((span1, span2) -> Integer.compare(span2.position, span1.position));

        // Replacing from the last placeholder to the first matters: each replacement lengthens the
        // copy, and handling later positions first keeps earlier positions equal to those in the
        // editor. Placeholders at 5 and 20 are done as 20, then 5.
        for (MediaSpanInfo spanInfo : mediaSpans) {
            // Lookup uses the position in the live editor; a placeholder with no matching
            // MediaItem keeps its character and emits no tag.
            MediaItem item = findMediaItem(spanInfo.position);
            if (item != null) {
                // The markup is protected before insertion so escapeHtml in processTextStyles
                // leaves its brackets and quotes intact.
                String replacement = "image".equals(spanInfo.type)
                        ? "<img src=\"" + item.path + "\" style=\"max-width:100%;\"/>"
                        : "<video controls src=\"" + item.path + "\" style=\"max-width:100%;\"></video>";
                // 使用position获取实际的spanStart
                spannable.replace(spanInfo.position, spanInfo.position + 1, protectMarkup(replacement));
            }
        }
    }

    /**
     * 处理文本样式
     */
    private void processTextStyles(SpannableStringBuilder spannable, StringBuilder htmlBuilder) {
        // Collects every span in the copy; only BOLD or ITALIC StyleSpans, color spans and size
        // spans produce tags, and other spans are skipped.
        Object[] spans = spannable.getSpans(0, spannable.length(), Object.class);

        // Spans are wrapped from the latest end to the earliest; their bounds are read again
        // inside the loop because each insert shifts the spans after it.
        Arrays.sort(spans, (s1, s2) -> {
            int end1 = spannable.getSpanEnd(s1);
            int end2 = spannable.getSpanEnd(s2);
            return Integer.compare(end2, end1); // 降序排列
        });

        for (Object span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);

            if (span instanceof StyleSpan) {
                int style = ((StyleSpan) span).getStyle();
                if (style == android.graphics.Typeface.BOLD) {
                    wrapWithTag(spannable, start, end, "b");
                } else if (style == android.graphics.Typeface.ITALIC) {
                    wrapWithTag(spannable, start, end, "i");
                }
            } else if (span instanceof ForegroundColorSpan) {
                int color = ((ForegroundColorSpan) span).getForegroundColor();
                // Alpha is masked off and the RGB printed as six hex digits: Color.RED,
                // 0xFFFF0000, becomes #FF0000.
                String colorStr = String.format("#%06X", (0xFFFFFF & color));
                wrapWithTag(spannable, start, end, "span style=\"color:" + colorStr + "\"");
            } else if (span instanceof AbsoluteSizeSpan) {
                int size = ((AbsoluteSizeSpan) span).getSize();
                // The size is written as px although the span was created with dip set to true, so
                // a size of 20 becomes font-size:20px.
                wrapWithTag(spannable, start, end, "span style=\"font-size:" + size + "px\"");
            }
        }

        // 获取处理后的字符串并追加转义后的文本到 HTML 构建器
        String processedText = spannable.toString();
        // Escaping runs over text and protected tags together, so only the brackets and quotes
        // typed by the user become entities; restoreMarkup then turns the private-use characters
        // back into markup.
        htmlBuilder.append(restoreMarkup(escapeHtml(processedText)));
    }

    /**
     * 查找媒体项
     */
    private MediaItem findMediaItem(int position) {
        // Matches by each span's current start in contentEditText rather than the stored position,
        // so a media item still matches after text before it is edited; returns null when no span
        // starts there.
        for (MediaItem item : mediaItems) {
            if (contentEditText.getText().getSpanStart(item.span) == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * 用标签包裹文本
     */
    private void wrapWithTag(SpannableStringBuilder sb, int start, int end, String tag) {
        // The tag string may carry attributes after its name, which go only into the opening tag.
        String openTag = "<" + tag + ">";
        // The closing tag uses only the first word, so span style="color:#FF0000" closes as
        // </span>.
        String closeTag = "</" + tag.split(" ")[0] + ">";
        // The closing tag goes in first: inserting at end does not move start, whereas inserting
        // at start first would shift end by the opening tag's length.
        sb.insert(end, protectMarkup(closeTag));
        sb.insert(start, protectMarkup(openTag));
    }

    /**
     * 生成的标签先换成私用字符，转义后再换回，这样只有正文被转义
     */
    private static String protectMarkup(String tag) {
        // Maps <, > and the double quote one to one onto U+E000, U+E001 and U+E002, which
        // escapeHtml passes through unchanged.
        return tag.replace('<', '\uE000').replace('>', '\uE001').replace('"', '\uE002');
    }

    /**
     * Exact inverse of protectMarkup, applied after escaping.
     */
    private static String restoreMarkup(String html) {
        return html.replace('\uE000', '<').replace('\uE001', '>').replace('\uE002', '"');
    }

    /**
     * HTML转义
     */
    private String escapeHtml(CharSequence text) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(text)) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&#39;");
                    break;
                // Newlines become br tags rather than entities, keeping the editor's line breaks
                // in the rendered HTML.
                case '\n':
                    out.append("<br>");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * 显示视频播放器
     */
    private void showVideoPlayer(String videoPath) {
        // Plays the given URI string in a dialog that starts once prepared, sizes the video to the
        // screen width, and closes on completion or on the close button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_video_player, null);

        VideoView videoView = dialogView.findViewById(R.id.videoView);
        ImageView closeButton = dialogView.findViewById(R.id.closeButton);

        videoView.setVideoURI(Uri.parse(videoPath));

        AlertDialog dialog = builder.setView(dialogView).create();

        closeButton.setOnClickListener(v -> {
            videoView.stopPlayback(); // 停止播放
            dialog.dismiss(); // 关闭对话框
        });

        videoView.setOnPreparedListener(mp -> {
            mp.start(); // 自动开始播放
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            // Height is the screen width divided by the aspect ratio: 1920×1080 gives 1.777, so a
            // 1080 px wide screen gets a 607 px tall view.
            float videoProportion = (float) videoWidth / (float) videoHeight;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            // 设置视频的宽高
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    screenWidth,
                    (int) (screenWidth / videoProportion)
            );
            // RelativeLayout params require the video view's parent in dialog_video_player to be a
            // RelativeLayout.
            videoView.setLayoutParams(lp);
        });
        // Dismissing on completion also runs the dismiss listener, so the playing flag is cleared
        // on every close path.
        videoView.setOnCompletionListener(mp -> {
            dialog.dismiss(); // 视频播放完毕后关闭对话框
        });

        // 显示对话框
        dialog.show();

        // 对话框关闭时更新播放状态
        dialog.setOnDismissListener(dialog1 -> {
            // Clears the flag on each VideoSpan with the same path, so copies of one video are all
            // reset, then redraws the field.
            Spannable spannable = contentEditText.getText();
            VideoSpan[] videoSpans = spannable.getSpans(0, contentEditText.length(), VideoSpan.class);
            for (VideoSpan span : videoSpans) {
                if (span.getVideoPath().equals(videoPath)) {
                    span.isPlaying = false;
                    contentEditText.invalidate();
                }
            }
        });
    }

    /**
     * 媒体项类
     */
    private static class MediaItem {
        /**
         * Content URI string of the picked file, used as the src in the exported HTML.
         */
        String path;
        String type;
        /**
         * Placeholder position at insertion time; it is not updated when text before it changes.
         */
        int position;
        Object span; // 查找时用它在编辑框中的当前位置

        MediaItem(String path, String type, int position, Object span) {
            this.path = path;
            this.type = type;
            this.position = position;
            this.span = span;
        }
    }

    /**
     * 媒体跨度信息类
     */
    private static class MediaSpanInfo {
        /**
         * Holds a span's start in the copy so processMediaSpans can sort and replace by position.
         */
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
     * 图片滑动适配器
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        /**
         * Creates one ImageView per page, decoding the full-size bitmap each time a page is
         * instantiated.
         */
        private final Context context;
        private final List<String> imagePaths;

        public ImagePagerAdapter(Context context, List<String> imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // 加载图片到 ImageView
            try {
                Uri imageUri = Uri.parse(imagePaths.get(position));
                // On an IOException the stack trace is printed and the page stays blank.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The view is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 自定义视频跨度类
     */
    public static class VideoSpan extends ImageSpan {
        /**
         * Draws the thumbnail with a centered play icon and carries the video URI string; as an
         * ImageSpan it still occupies the single placeholder character.
         */
        private final String videoPath;
        private static final int PLAY_BUTTON_SIZE = 100;  // 定义播放按钮的大小
        /**
         * Set true on tap before the player opens and false when that player is dismissed.
         */
        private boolean isPlaying = false;
        Drawable playButton;

        public VideoSpan(Context context, Bitmap b, String videoPath) {
            super(context, b);
            this.videoPath = videoPath;

            // 获取原始图片的 Drawable
            Drawable originalDrawable = getDrawable();
            // Bounds decide the drawn size, so they are set to the screen width minus 32 px with
            // the height in the thumbnail's proportion.
            if (originalDrawable != null) {
                int originalWidth = originalDrawable.getIntrinsicWidth();
                int originalHeight = originalDrawable.getIntrinsicHeight();

                // 获取屏幕宽度并减去内边距
                int maxWidth = context.getResources().getDisplayMetrics().widthPixels - 32;
                int targetHeight = (int) (originalHeight * ((float) maxWidth / originalWidth));

                // 设置 Drawable 的边界
                originalDrawable.setBounds(0, 0, maxWidth, targetHeight);
            }

            // The platform play icon, drawn over the thumbnail in draw.
            playButton = ContextCompat.getDrawable(context, android.R.drawable.ic_media_play);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            // Centers the thumbnail vertically between top and bottom and shifts it 48 px left of
            // x; save and restore keep that translation from reaching later drawing.
            Drawable drawable = getDrawable();
            if (drawable == null) return;

            canvas.save();

            // 计算图片的垂直位置，使其居中
            int transY = top + (bottom - top - drawable.getBounds().height()) / 2;

            // 应用位移，使图片居中
            canvas.translate(x - 48, transY);

            // 绘制视频缩略图
            drawable.draw(canvas);

            // 绘制播放按钮
            if (playButton != null) {
                // The play icon is a 100 px square centered on the thumbnail: for 1048×589 bounds
                // it spans 474,244 to 574,344.
                playButton.setBounds((drawable.getBounds().width() - PLAY_BUTTON_SIZE) / 2,
                        (drawable.getBounds().height() - PLAY_BUTTON_SIZE) / 2,
                        (drawable.getBounds().width() + PLAY_BUTTON_SIZE) / 2,
                        (drawable.getBounds().height() + PLAY_BUTTON_SIZE) / 2);
                playButton.draw(canvas);
            }

            canvas.restore();
        }

        public String getVideoPath() {
            return videoPath;
        }
    }
}
