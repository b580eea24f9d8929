/*
 * Covers the lap timing screens. One test goes from a contest's heats into the group results,
 * where the final table and a single round differ. One binds transponders, which are counters
 * rows, to two users and checks the own lap list and the per-track ranking. One checks that
 * RankListRecyclerAdapter falls back to the placeholder when a reused row gets a rider with no
 * image. The last two drive PersonalTimerManageActivity through scanning, binding, editing and
 * switching a transponder off. Counter rows from find() are edited in place before a screen loads
 * and read back after it acts.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import static com.wellatra.rccar.AppTestSupport.clickRow;
import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.adapter.RankListRecyclerAdapter;
import com.wellatra.rccar.activity.track.bean.RankBean;
import com.wellatra.rccar.activity.ui.ScanQRCodeActivity;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.user.AppUserConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.Backend;

/** Contest results by heat, group and round; own laps and per-track rankings; transponder management. */
@RunWith(RobolectricTestRunner.class)
public class LapSpeedJobsTest {
    /**
     * Package used to build explicit intents by class name.
     */
    private static final String PKG = "com.wellatra.rccar";

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void heatResultsFinalAndByRound() {
        AppTestSupport.fresh();
        MatchProjectActivity a = Robolectric.buildActivity(MatchProjectActivity.class, new Intent().setClassName(PKG, MatchProjectActivity.class.getName())
                .putExtra("CONTESTID", "1").putExtra("TITLE", "城市越野挑战赛")).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "预赛") != null);
        // Tapping the heat row starts the group screen for that heat.
        findText(root, "预赛").performClick();
        Intent heat = shadowOf(a).getNextStartedActivity();
        MatchGroupActivity g = Robolectric.buildActivity(MatchGroupActivity.class, heat).setup().get();
        View groups = g.getWindow().getDecorView();
        // The final result takes each rider's best round: 车手甲's 12 laps lead.
        waitFor(() -> findText(groups, "12 / ") != null);
        // The header joins the group name and the heat name.
        assertEquals("短卡车组 - 预赛", ((TextView) g.findViewById(R.id.tv_loop_name)).getText().toString());
        findText(groups, "A组第一轮").performClick();
        // Selecting the A1 round swaps the table: the 12-lap best disappears and an 11-lap entry
        // appears.
        waitFor(() -> findText(groups, "12 / ") == null && findText(groups, "11 / ") != null);
        assertNotNull(findText(groups, "车手乙"));
    }

    @Test
    public void ownLapsAndTrackRanking() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000024", "圈速王");
        // A second user is made through signUp so that the ranking has two riders.
        int other = b.users.userOf(b.users.signUp("13800000124", "快手", "abc12345"));
        // TP0001 goes to the logged-in user and TP0002 to the other rider, both with status 1, so
        // each has laps linked to them.
        for (Object[] c : new Object[][]{{"TP0001", me}, {"TP0002", other}}) {
            JsonObject row = b.find("counters", "counterCode", c[0]);
            row.addProperty("userId", (int) c[1]);
            row.addProperty("status", 1);
        }
        TopLapSpeedActivity hub = Robolectric.buildActivity(TopLapSpeedActivity.class).setup().get();
        clickRow(hub.getWindow().getDecorView(), "我的记录");
        PersonalLapSpeedActivity own = Robolectric.buildActivity(PersonalLapSpeedActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The own list is ready once the starting-point label appears; 30.870s is this user's lap.
        waitFor(() -> findText(own.getWindow().getDecorView(), "起始点") != null);
        assertNotNull(findText(own.getWindow().getDecorView(), "30.870s"));

        clickRow(hub.getWindow().getDecorView(), "圈速排行Top");
        LapSpeedRankingsActivity ranks = Robolectric.buildActivity(LapSpeedRankingsActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The ranking rows reuse the ids, so the own best is read inside its own row (linearLayout3).
        waitFor(() -> "2".equals(ownRow(ranks, R.id.rank_list_num)));
        // The ranking shows the same lap as the own list with two decimals, 30.87s against
        // 30.870s.
        assertEquals("30.87s", ownRow(ranks, R.id.tv_drive_time));
    }

    /** A rider without an avatar, bound to a row that showed another rider's, shows the placeholder. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rankRowWithoutAvatarShowsPlaceholder() {
        AppTestSupport.fresh();
        TopLapSpeedActivity a = Robolectric.buildActivity(TopLapSpeedActivity.class).setup().get();
        // The adapter is built directly with two beans: the first with an avatar URL from
        // HttpUtils.getImageUrl, the second with an empty one.
        RecyclerView.Adapter adapter = new RankListRecyclerAdapter(a, Arrays.asList(
                GsonUtil.fromJson("{userName:'甲',imageUrl:'" + HttpUtils.getImageUrl("/profile/upload/avatar/official.png") + "'}", RankBean.class),
                GsonUtil.fromJson("{userName:'乙',imageUrl:''}", RankBean.class)));
        // One holder is reused for both positions, the case where a recycled row could keep the
        // previous rider's image.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(a), 0);
        ImageView icon = row.itemView.findViewById(R.id.rank_list_icon);
        adapter.bindViewHolder(row, 0);
        // A BitmapDrawable shows that Glide has finished the first avatar.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        adapter.bindViewHolder(row, 1);
        // Binding position 1 must replace that image with the small placeholder; the check reads
        // the resource id the drawable was created from.
        assertEquals(R.drawable.img_placeholder_small, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Reads a text inside linearLayout3, returning null while either view is missing so that waits
     * can poll before layout.
     */
    private static String ownRow(Activity a, int id) {
        View anchor = a.findViewById(R.id.linearLayout3);
        TextView own = anchor == null ? null : anchor.findViewById(id);
        return own == null ? null : own.getText().toString();
    }

    @Test
    public void bindEditAndSwitchOffTransponder() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000025", "计时车手");
        // Camera access is granted so the more icon can start the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // getUserInfo(null) loads the user into AppUserConst; the wait makes sure it is there
        // before the manage screen is built.
        HttpUtils.getUserInfo(null);
        waitFor(() -> AppUserConst.getInstance().getUser() != null);
        PersonalTimerManageActivity a = Robolectric.buildActivity(PersonalTimerManageActivity.class).setup().get();
        a.findViewById(R.id.more_icon).performClick();
        // The scan screen is started for a result, and the result is fed back with receiveResult
        // carrying the scanned code.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ScanQRCodeActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TP0003"));
        // The scan result opens a sheet where the transponder is named and its chassis entered.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_timer_name)).setText("我的计时器");
        ((EditText) sheet.findViewById(R.id.et_timer_chassis)).setText("TRX-4");
        sheet.findViewById(R.id.btn_bind).performClick();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // After binding, the list holds one row with the entered name, and the counter row now
        // carries this user and the chassis.
        waitFor(() -> rv.getChildCount() == 1 && findText(rv, "我的计时器") != null);
        JsonObject counter = b.find("counters", "counterCode", "TP0003");
        assertEquals(me, Backend.num(counter, "userId"));
        assertEquals("TRX-4", Backend.str(counter, "chassis"));

        // Tapping iv_unbind opens the sheet again for editing; saving changes chassis on the same
        // counter.
        rv.getChildAt(0).findViewById(R.id.iv_unbind).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_timer_chassis)).setText("SCX10");
        edit.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> "SCX10".equals(Backend.str(counter, "chassis")));

        // Tapping iv_status switches the counter's status to 0.
        rv.getChildAt(0).findViewById(R.id.iv_status).performClick();
        waitFor(() -> Backend.num(counter, "status") == 0);
        // TP0001 still has no userId, so binding TP0003 left the other counters alone.
        assertNull(b.find("counters", "counterCode", "TP0001").get("userId"));
    }

    @Test
    public void editDialogSwitchesTransponderOff() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000026", "停用车手");
        // The counter is bound on the backend row directly, so it appears in the list at the first
        // load.
        JsonObject counter = b.find("counters", "counterCode", "TP0001");
        counter.addProperty("userId", me);
        counter.addProperty("status", 1);
        PersonalTimerManageActivity a = Robolectric.buildActivity(PersonalTimerManageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.iv_unbind).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((RadioButton) edit.findViewById(R.id.radio_btn_no)).setChecked(true);
        edit.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> Backend.num(counter, "status") == 0);
    }
}
