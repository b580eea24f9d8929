/*
 * Drives the mall tab of the main screen over a fresh backend's goods. It waits for four goods
 * rows, then sorts, searches and clears the search. Next it filters by the second option of the
 * first filter group, and finally opens the one remaining goods item. The titles helper reads the
 * list's laid-out rows, and each step waits until those titles match, because every change reloads
 * the list after the click returns. The opened goods item is checked through the GOODSID extra of
 * the recorded intent.
 */
package com.wellatra.rccar.fragment.mallui;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.activity.newversion.NewMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen's mall tab lists goods, sorts, searches, filters and opens a goods item. */
@RunWith(RobolectricTestRunner.class)
public class MallCarsFragmentTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Reads only the children currently laid out, so the result is what is on screen rather than
     * the adapter's item count. It reads tv_mallcars_title from each row, and a row lacking that
     * view makes findViewById return null and the getText call throw.
     */
    static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_mallcars_title)).getText().toString());
        return out;
    }

    @Test
    public void browseSortSearchFilterAndOpen() {
        AppTestSupport.fresh();
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bnv_title_item4);
        // The fragment's view exists only after the tab switch has been processed, so the test
        // waits for a MallCarsFragment with a view before looking inside it.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MallCarsFragment && f.getView() != null));
        View v = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MallCarsFragment).findFirst().get().getView();
        RecyclerView rv = v.findViewById(R.id.cars_item_rv);
        // The unfiltered catalogue yields four rows, the baseline that clearing the search must
        // restore.
        waitFor(() -> rv.getChildCount() == 4);

        // tv_view1 re-sorts the list, after which the first two titles must be the tyre set and
        // then the 1:16 car.
        v.findViewById(R.id.tv_view1).performClick();
        waitFor(() -> titles(rv).get(0).equals("越野轮胎 四只装"));
        assertEquals("1:16 大脚车", titles(rv).get(1));

        MiniInputView search = v.findViewById(R.id.et_search);
        shadowOf(a).setCurrentFocus(search);
        search.setText("攀爬");
        // Firing IME_ACTION_SEARCH on the field runs the search as the keyboard's search key
        // would; only the one matching title may remain.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> titles(rv).size() == 1 && titles(rv).get(0).equals("1:10 攀爬车 整车"));
        // icon_close clears the search, and the list must go back to all four rows.
        v.findViewById(R.id.icon_close).performClick();
        waitFor(() -> titles(rv).size() == 4);

        v.findViewById(R.id.tv_view_end).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView groups = filter.findViewById(com.quaneza.viewutils.R.id.rv_right);
        // The filter dialog's right-hand list holds two groups, and the first group's grid has two
        // options; both counts are awaited because each list is filled after the dialog shows.
        waitFor(() -> groups.getChildCount() == 2);
        RecyclerView scale = groups.getChildAt(0).findViewById(R.id.rv_grid);
        waitFor(() -> scale.getChildCount() == 2);
        scale.getChildAt(1).findViewById(com.quaneza.viewutils.R.id.item_tabs).performClick();
        // With the second option of the first group chosen, confirming leaves only the 1:16 car.
        filter.findViewById(com.quaneza.viewutils.R.id.tv_confirm).performClick();
        waitFor(() -> titles(rv).size() == 1 && titles(rv).get(0).equals("1:16 大脚车"));

        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallDetailsActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 when GOODSID is missing, so a missing extra makes the
        // equality fail instead of throwing.
        assertEquals(303, next.getIntExtra("GOODSID", 0));
    }
}
