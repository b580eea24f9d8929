/*
 * Reads a QR code either live from the camera view or from a picture chosen in the gallery. It
 * returns the decoded text to the caller as the SCAN_RESULT extra with RESULT_OK. onCreate starts
 * a one-shot camera decode and wires the gallery button. A picked picture comes back through
 * onActivityResult, which decodes it in two passes and then either returns the text or shows a
 * toast and stays open. onResume and onPause start and stop the camera preview in step with the
 * screen.
 */
package com.wellatra.rccar.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityScanQrcodeBinding;
import com.wellatra.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import java.io.InputStream;

/**
 * 扫描二维码：相机扫描或从相册选择图片识别，结果以 SCAN_RESULT 返回
 */
public class ScanQRCodeActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the gallery pick.
     */
    private static final int REQUEST_PICTURE = 1;
    private ActivityScanQrcodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        binding = ActivityScanQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        setHeader("扫一扫");
        // decodeSingle delivers only the first decoded code, so one camera scan ends the activity
        // through returnResult.
        binding.zxingBarcodeScanner.decodeSingle(result -> returnResult(result.getText()));
        binding.topOpenpicture.setOnClickListener(v -> {
            // ACTION_PICK on the external images URI lets the user choose one image. Its content
            // URI comes back as the result intent's data.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICTURE);
        });
    }

    /**
     * Both the camera path and the picture path finish through here, so callers always get the
     * same extra name and result code.
     */
    private void returnResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 识别图片中的二维码，失败返回 null
    private String decodePicture(Uri uri) {
        // A camera photo is read at a reduced size (e.g. 4000x3000 at 2000x1500), so the bitmap and
        // its pixel copy fit in memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only measures: no pixels are allocated, and only outWidth and outHeight
        // are filled in.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // Integer division sets the factor from the long side. For 4000x3000, 4000/1024 = 3, which
        // BitmapFactory rounds down to the power of two 2. Any side up to 2047 gives 1, meaning
        // full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        // The stream is opened again because the measuring pass has already consumed the first
        // one.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // ZXing's RGBLuminanceSource takes packed ARGB ints, so the bitmap is copied into an
            // array of width*height entries.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            // HybridBinarizer turns the luminance into black and white, and MultiFormatReader
            // tries its known formats. A picture with no readable code throws and ends in the
            // catch.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodePicture(data.getData());
            // On failure the screen stays open, so the user can pick another picture or keep using
            // the camera.
            if (text == null) {
                ToastUtils.showToast("未识别到二维码");
            } else {
                returnResult(text);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only while the activity is in the foreground; onPause below stops it
        // again.
        binding.zxingBarcodeScanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.zxingBarcodeScanner.pause();
    }
}
