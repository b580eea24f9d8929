/*
 * Drives the rich text editor under Robolectric and checks two behaviours. Tapping in bold text
 * only mirrors its style on the bold toggle: it leaves the spans as they are and shows no toast. A
 * picture picked from the gallery goes in at the cursor the user last placed. The tap helper
 * delivers a finger lift by hand, and the image helper answers the picker with a generated PNG
 * served through the shadow content resolver, then runs against each screen in turn.
 */
package com.quaneza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ToggleButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rich text editor screens: style buttons and inserted pictures. */
@RunWith(RobolectricTestRunner.class)
public class HtmlInputActivityTest {
    /**
     * Setting the selection alone does not reach the screen's touch listener, so an ACTION_UP is
     * delivered to it afterwards; the view must already have a touch listener, since the shadow's
     * getter result is called directly.
     */
    private static void tap(EditText view, int start, int end) {
        view.setSelection(start, end);
        shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps in the text only show the selection's styles on B and I: no toast, and bold text stays bold. */
    @Test
    public void selectingBoldTextKeepsItBold() {
        HtmlInputActivity a = Robolectric.buildActivity(HtmlInputActivity.class).setup().get();
        EditText content = a.findViewById(R.id.contentEditText);
        ToggleButton bold = a.findViewById(R.id.boldButton);
        content.setText("abc");
        content.setSelection(0, 3);
        bold.performClick();
        // Counted after the bold click, so only toasts raised by the two taps could change it.
        int toasts = ShadowToast.shownToastCount();
        tap(content, 3, 3);
        tap(content, 0, 3);
        assertTrue(bold.isChecked());
        // Exactly one span over 0..3 shows the taps neither removed the bold nor stacked a second
        // StyleSpan on it.
        StyleSpan[] spans = content.getText().getSpans(0, 3, StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Typing leaves the cursor at the end; a tap then moves it, and the picture goes where it now is. */
    private static void imageGoesToTappedCursor(Class<? extends Activity> screen) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        EditText content = a.findViewById(R.id.contentEditText);
        content.getText().append("abcd");
        // Moves the cursor from 4 to 1, between "a" and "b", so the picture must land at index 1.
        content.setSelection(1);
        a.findViewById(R.id.imageButton).performClick();
        // The image button starts the picker for a result; its intent is kept so the reply below
        // answers that same request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // The supplier builds a new stream on each open, so every read of the uri starts at the
        // first byte of the 4×4 PNG.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("a\uFFFCbcd", content.getText().toString());
        assertEquals(1, content.getText().getSpans(1, 2, ImageSpan.class).length);
    }

    @Test
    public void imageInsertedAtCurrentCursor() {
        // Each screen gets its own freshly built activity, so the second check does not depend on
        // the first.
        imageGoesToTappedCursor(HtmlInputActivity.class);
        imageGoesToTappedCursor(HtmlInputTest2.class);
    }
}
