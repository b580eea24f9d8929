/*
 * Opens ForumActivity, switches to its news page and checks that the list first shows five items.
 * A search then narrows it to one, and tapping that row starts ForumDetailsActivity with ENTRY set
 * to NEWS. The built detail page must show the article title in its content view. Counts come from
 * the adapter of the first news tab, and the test polls rows() until each load is done.
 */
package com.wellatra.rccar.fragment.forumui;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumActivity;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The forum shell's news page lists and searches news; a row opens the article as NEWS. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void searchNewsAndRead() {
        AppTestSupport.fresh();
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class).setup().get();
        // layout_item1 switches the shell to its news page.
        forum.findViewById(R.id.layout_item1).performClick();
        waitFor(() -> rows(forum) == 5);

        MiniInputView search = forum.findViewById(R.id.news_search_et);
        search.requestFocus();
        shadowOf(forum).setCurrentFocus(search);
        search.setText("选车");
        // The search runs on the IME search action, not on typing, so the list changes only after
        // onEditorAction.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(forum) == 1);
        AppTestSupport.clickRow(forum.getWindow().getDecorView(), "选车驾驶教程");
        Intent read = shadowOf(forum).getNextStartedActivity();
        assertEquals("NEWS", read.getStringExtra("ENTRY"));

        // The captured intent is built into the detail activity directly, so the ENTRY extra
        // reaches it unchanged.
        ForumDetailsActivity detail = Robolectric.buildActivity(ForumDetailsActivity.class, read).setup().get();
        waitFor(() -> "选车驾驶教程".contentEquals(((TextView) detail.findViewById(R.id.tv_fd_content)).getText()));
    }

    /** Rows of the first news tab (最新; the other tabs stay loaded beside it). */
    private static int rows(ForumActivity forum) {
        RecyclerView rv = forum.findViewById(R.id.view_rv);
        // Returns -1 while the view or its adapter is not there yet, so an early poll never
        // matches a real count.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }
}
