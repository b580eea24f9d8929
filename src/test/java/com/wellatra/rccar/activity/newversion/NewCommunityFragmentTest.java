/*
 * Builds NewMainActivity, whose first page is the forum feed, and reads the feed list's item count
 * through rows(). The first test checks the first load of fifteen rows. It then checks that the
 * list request carries no showType, narrows the feed to one row with a title search fired as an
 * IME search action, and opens that post, checking the extras sent to ForumDetailsActivity. The
 * second test drives the SmartRefreshLayout around the list through a refresh and a load-more,
 * then checks the footer's no-more-data flag.
 */
package com.wellatra.rccar.activity.newversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.view.MiniInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** The main screen's forum tab lists published posts by category, searches by title and opens a post. */
@RunWith(RobolectricTestRunner.class)
public class NewCommunityFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void feedSearchAndOpenPost() {
        Backend backend = AppTestSupport.fresh();
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Fifteen rows is the first page of the feed.
        AppTestSupport.waitFor(() -> rows(activity) == 15);
        // The first list request must have no showType parameter, so it asks for the unfiltered
        // feed.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("GET /prod-api/app/formu/list?") && !r.contains("showType")));

        MiniInputView search = activity.findViewById(R.id.search_et);
        search.setText("赛道");
        // The search fires through the editor action with IME_ACTION_SEARCH after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> rows(activity) == 1);

        // The one matching row is post 2, opened from the community entry.
        AppTestSupport.clickRow(activity.getWindow().getDecorView(), "一号赛道攻略");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("POSTID"));
        assertEquals("COMMUNITY", next.getStringExtra("ENTRY"));
    }

    /** A pull reloads the feed's first page, a load-more brings the second, the last page ends loading (the app's default header and footer). */
    @Test
    public void feedPullAndLoadMoreToTheEnd() {
        Backend backend = AppTestSupport.fresh();
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> rows(activity) == 15);
        // The refresh layout is the list's grandparent in the fragment layout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.community_rv).getParent().getParent();
        // The request count before the pull lets the wait below tell that a new request went out.
        int asked = backend.requests.size();
        refresh.autoRefresh();
        AppTestSupport.waitFor(() -> backend.requests.size() > asked && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second page adds one row, 15 + 1 = 16, and the layout must be back to idle after
        // loading it.
        AppTestSupport.waitFor(() -> rows(activity) == 16 && refresh.getState() == RefreshState.None);
        // mFooterNoMoreData is a private field of SmartRefreshLayout, read by reflection; true
        // means loading was ended at the last page.
        assertTrue(ReflectionHelpers.<Boolean>getField(refresh, "mFooterNoMoreData"));
    }

    /** The rows of the feed page on show (推荐 lists every published post). */
    private static int rows(NewMainActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.community_rv);
        // Returns -1 while the list or its adapter is missing, so waits keep polling instead of
        // throwing.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }
}
