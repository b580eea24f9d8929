/*
 * Runs the match screens on their built-in demo data, without any backend reset.
 * MatchHomeActivity's list must reach 3 items with its refresh layout idle, and 6 items after a
 * load-more. On HrnMatchActivity, the 最终成绩 row must start an intent that, fed into
 * MatchTableChartActivity, shows that title. Its 第1轮 row must start MatchLinesChartActivity.
 */
package com.wellatra.rccar.match;

import static com.wellatra.rccar.AppTestSupport.clickRow;
import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wellatra.rccar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The results prototype on its demo data: rounds → the final result table or a round's lap chart. */
@RunWith(RobolectricTestRunner.class)
public class MatchPrototypeTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** The contest list's first load comes from its autoRefresh and ends; a load-more adds the next batch. */
    @Test
    public void contestListLoadsAndLoadsMore() {
        MatchHomeActivity home = Robolectric.buildActivity(MatchHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.view_rv);
        SmartRefreshLayout refresh = home.findViewById(R.id.layout_refresh);
        // The test waits for both the row count and RefreshState.None. Rows alone are not enough:
        // a layout still refreshing would never satisfy the wait.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && refresh.getState() == RefreshState.None);
        // autoLoadMore triggers the load-more path as a swipe up would.
        refresh.autoLoadMore();
        // The expected count of 6 is the first 3 rows plus a further batch of 3.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && refresh.getState() == RefreshState.None);
    }

    @Test
    public void roundsOpenTableAndChart() {
        HrnMatchActivity rounds = Robolectric.buildActivity(HrnMatchActivity.class).setup().get();
        // The rounds appear after loading, so the test waits for the final-results row before
        // clicking it.
        waitFor(() -> findText(rounds.getWindow().getDecorView(), "最终成绩") != null);
        clickRow(rounds.getWindow().getDecorView(), "最终成绩");
        Intent table = shadowOf(rounds).getNextStartedActivity();
        // The started intent is passed straight to the chart activity, so its extras decide the
        // title checked below.
        MatchTableChartActivity chart = Robolectric.buildActivity(MatchTableChartActivity.class, table).setup().get();
        assertEquals("最终成绩", ((TextView) chart.findViewById(R.id.page_title)).getText().toString());
        // Robolectric does not bring up the started activity by itself, so the rounds list is
        // still there to tap.
        clickRow(rounds.getWindow().getDecorView(), "第1轮");
        assertEquals(MatchLinesChartActivity.class.getName(), shadowOf(rounds).getNextStartedActivity().getComponent().getClassName());
    }
}
