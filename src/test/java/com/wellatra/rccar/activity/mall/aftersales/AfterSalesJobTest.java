/*
 * Drives the after-sales screens under Robolectric against the Backend from
 * AppTestSupport.fresh(), which keeps tables such as refunds and a list of requests. The first
 * test fills the return form and gets refused until a photo is added. The photo is handed to the
 * picture selector's result listener, and the test then follows the progress screen the submit
 * starts through a platform request and a cancel, reading the order's cancelStatus after each
 * step. The other two tests check the prefilled refund amount, and check that the progress steps
 * built from the order survive a pause and resume.
 */
package com.wellatra.rccar.activity.mall.aftersales;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.fragment.mallui.MallOrderFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;

/** Apply for after-sales with a photo, follow the progress, ask the platform to step in, cancel. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesJobTest {
    /**
     * Glide keeps a process-wide instance; tearing it down after each test keeps image work from
     * one test out of the next.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void applyWithPhotoThenPlatformThenCancel() throws Exception {
        // Each test starts from a new Backend; login returns the user id that the order below is
        // created for.
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000007", "returner");
        // The assertions below read cancelStatus from this same JsonObject, although only its
        // string form goes into the intent, so the object must be the row the backend itself
        // updates.
        JsonObject order = MallOrderFragmentTest.order(b, uid, 1, 1);
        Intent in = new Intent().setClassName("com.wellatra.rccar", GoodsReturnActivity.class.getName())
                .putExtra("ORDER", order.toString());
        GoodsReturnActivity a = Robolectric.buildActivity(GoodsReturnActivity.class, in).setup().get();
        ((TextView) a.findViewById(R.id.et_return_money)).setText("1000");
        ((TextView) a.findViewById(R.id.et_return_reason)).setText("颜色与图片不符");
        // Amount and reason are filled but no media is attached, so the submit stops at the media
        // check and shows that toast.
        a.findViewById(R.id.suggestion_submit).performClick();
        assertEquals("请上传退货商品照片或视频", ShadowToast.getTextOfLatestToast());

        // The permission is granted before the grid is used. The grid starts with one child, the
        // slot whose image is clicked below to begin picking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView photos = a.findViewById(R.id.rv_insert_image);
        waitFor(() -> photos.getChildCount() == 1);
        // Advances the main looper by a second so work posted during setup runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photos.getChildAt(0).findViewById(R.id.item_image).performClick();
        // A real 8x8 PNG is written to the cache dir so the picked media points at a file that
        // exists.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "box.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(png.getPath());
        photo.setPath(png.getPath());
        photo.setFileName("box.png");
        photo.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        // The picked list goes straight to the onResultCallListener that the screen registered
        // through SelectorProviders. The grid then holds the photo plus the add slot, which is two
        // children.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        waitFor(() -> photos.getChildCount() == 2);

        a.findViewById(R.id.suggestion_submit).performClick();
        // With media attached the submit finishes the screen. The backend then holds one refunds
        // row with the reason and exactly one file.
        waitFor(a::isFinishing);
        assertEquals(-3, Backend.num(order, "cancelStatus"));
        JsonObject record = b.table("refunds").get(0);
        assertEquals("颜色与图片不符", Backend.str(record, "remark"));
        assertEquals(1, record.getAsJsonArray("fileList").size());

        // The submit also started the progress screen; its intent is replayed into a fresh
        // activity.
        Intent progress = shadowOf(a).getNextStartedActivity();
        AfterSalesProgressActivity p = Robolectric.buildActivity(AfterSalesProgressActivity.class, progress).setup().get();
        RecyclerView steps = p.findViewById(R.id.rv_refund);
        waitFor(() -> steps.getChildCount() == 1);
        p.findViewById(R.id.btn_platform_access).performClick();
        // Confirms the dialog raised by the platform button, using the confirm id from the
        // viewutils dialog layout.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // The platform request adds a second refunds row and a second step; both are awaited
        // together so the state check below sees the new row.
        waitFor(() -> b.table("refunds").size() == 2 && steps.getChildCount() == 2);
        assertEquals(5, Backend.num(b.table("refunds").get(1), "state"));

        p.findViewById(R.id.btn_apply_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // Cancelling finishes the progress screen, and cancelStatus on the same order object moves
        // from -3 to -5.
        waitFor(p::isFinishing);
        assertEquals(-5, Backend.num(order, "cancelStatus"));
    }

    @Test
    public void prefilledMaximumRefundPassesTheAmountCheck() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000017", "coupon");
        JsonObject order = MallOrderFragmentTest.order(b, uid, 2, 1);
        // 19.90 paid with a 9.90 coupon: the field starts at the refundable 10.00.
        order.addProperty("priceNum", 19.9);
        order.addProperty("cutNum", 9.9);
        Intent in = new Intent().setClassName("com.wellatra.rccar", GoodsReturnActivity.class.getName())
                .putExtra("ORDER", order.toString());
        GoodsReturnActivity a = Robolectric.buildActivity(GoodsReturnActivity.class, in).setup().get();
        // The prefilled amount is priceNum minus cutNum, 19.9 - 9.9 = 10, shown with two decimals.
        assertEquals("10.00", ((TextView) a.findViewById(R.id.et_return_money)).getText().toString());
        ((TextView) a.findViewById(R.id.et_return_reason)).setText("尺寸不合适");
        // The prefilled maximum passes the amount check, so the error that comes next is the media
        // one rather than an amount message.
        a.findViewById(R.id.suggestion_submit).performClick();
        assertEquals("请上传退货商品照片或视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressWithoutRecordsKeepsItsStepsOnReturn() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000018", "waiter");
        JsonObject order = MallOrderFragmentTest.order(b, uid, 3, 1);
        // The backend has no refund records for this order, so the step list comes only from these
        // order fields; with cancelStatus -4 it holds four items.
        order.addProperty("cancelStatus", -4);
        order.addProperty("applyTime", "2026-01-05 10:00:00");
        Intent in = new Intent().setClassName("com.wellatra.rccar", AfterSalesProgressActivity.class.getName())
                .putExtra("orderId", 3).putExtra("ORDER", order.toString());
        ActivityController<AfterSalesProgressActivity> c = Robolectric.buildActivity(AfterSalesProgressActivity.class, in).setup();
        RecyclerView steps = c.get().findViewById(R.id.rv_refund);
        // Counts adapter items rather than laid-out children, so the check does not depend on
        // layout having run.
        waitFor(() -> steps.getAdapter().getItemCount() == 4);
        // Coming back to the screen asks for the (still missing) records again.
        c.pause().resume();
        // Two getRefundRecord requests are expected: one from the first start and one from the
        // resume.
        waitFor(() -> b.requests.stream().filter(r -> r.startsWith("GET /prod-api/app/goods/getRefundRecord")).count() == 2);
        // Waits 1.5 s of wall time so a late reply to the second request can land; the list must
        // still hold four items afterwards.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(4, steps.getAdapter().getItemCount());
        // The apply-time label is filled from the order's applyTime extra.
        assertEquals("申请时间：2026-01-05 10:00:00", ((TextView) c.get().findViewById(R.id.tv_apply_time)).getText().toString());
    }
}
