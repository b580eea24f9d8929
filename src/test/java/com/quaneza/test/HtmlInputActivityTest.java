package com.quaneza.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rich text editor screens: inserted pictures. */
@RunWith(RobolectricTestRunner.class)
public class HtmlInputActivityTest {
    /** Typing leaves the cursor at the end; a tap then moves it, and the picture goes where it now is. */
    private static void imageGoesToTappedCursor(Class<? extends Activity> screen) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        EditText content = a.findViewById(R.id.contentEditText);
        content.getText().append("abcd");
        content.setSelection(1);
        a.findViewById(R.id.imageButton).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("a\uFFFCbcd", content.getText().toString());
        assertEquals(1, content.getText().getSpans(1, 2, ImageSpan.class).length);
    }

    @Test
    public void imageInsertedAtCurrentCursor() {
        imageGoesToTappedCursor(HtmlInputActivity.class);
        imageGoesToTappedCursor(HtmlInputTest2.class);
    }
}
