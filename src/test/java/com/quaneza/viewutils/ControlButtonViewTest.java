/*
 * Builds ControlButtonView from a hand-made attribute set and checks three things. The title
 * reaches the title view. Selecting swaps the image to iconSelected and deselecting swaps it back.
 * A button built without iconSelected keeps its normal icon when selected.
 */
package com.quaneza.viewutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drive screen's toggles (mic, cruise, voice call) show their on state through iconSelected. */
@RunWith(RobolectricTestRunner.class)
public class ControlButtonViewTest {
    /**
     * Title and icon are always set; iconSelected is added only on request, so both kinds of
     * button can be built.
     */
    private static ControlButtonView button(boolean withSelectedIcon) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cbvTitle, "麦克风")
                .addAttribute(R.attr.icon, "@android:drawable/btn_star_big_off");
        if (withSelectedIcon) builder.addAttribute(R.attr.iconSelected, "@android:drawable/btn_star_big_on");
        return new ControlButtonView(RuntimeEnvironment.getApplication(), builder.build());
    }

    /**
     * Returns the resource id the shadowed drawable was created from, which tells the two icons
     * apart without comparing pixels.
     */
    private static int shownIcon(ControlButtonView view) {
        return shadowOf(((ImageView) view.findViewById(R.id.cb_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void selectedStateSwapsIcon() {
        ControlButtonView view = button(true);
        assertEquals("麦克风", ((TextView) view.findViewById(R.id.cb_title)).getText().toString());
        assertEquals(android.R.drawable.btn_star_big_off, shownIcon(view));
        // The button starts unselected, so this toggle turns selection on.
        view.setSelected(!view.isSelected());
        assertEquals(android.R.drawable.btn_star_big_on, shownIcon(view));
        view.setSelected(false);
        assertEquals(android.R.drawable.btn_star_big_off, shownIcon(view));

        // Without iconSelected the selected button keeps its icon.
        ControlButtonView plain = button(false);
        plain.setSelected(true);
        assertEquals(android.R.drawable.btn_star_big_off, shownIcon(plain));
    }
}
