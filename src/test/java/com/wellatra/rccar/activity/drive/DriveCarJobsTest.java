/*
 * Robolectric tests of picking a car to drive, run against an in-process Backend that
 * AppTestSupport.fresh resets and AppTestSupport.login signs the app into. Each test first seeds
 * Backend state directly, such as a user's amount or a car's driverId and driveStart, and only
 * then builds the activity. chooseCar, carList and tapAndConfirm form the shared path: open the
 * chooser with a CARS_TYPE extra, wait for the list rows, then click a row and confirm its dialog.
 * Assertions check both sides: the UI (toasts, dialogs, the next started intent) and the Backend
 * (its request log and the cars, queue and driveLogs data). Network replies arrive asynchronously,
 * so every expectation that depends on them is polled with waitFor rather than asserted at once.
 */
package com.wellatra.rccar.activity.drive;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.newversion.NewMainActivity;
import com.wellatra.rccar.activity.pay.InvestmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The drive menu, picking a car to drive alone, queueing for a busy car, the top-up route. */
@RunWith(RobolectricTestRunner.class)
public class DriveCarJobsTest {
    /**
     * This confirm-button id does two jobs. It confirms dialogs, and in noMinutesLeadsToTopUp its
     * presence tells a real confirm dialog apart from the loading wheel.
     */
    private static final int BTN_OK = com.quaneza.viewutils.R.id.dialog_confirm;

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton. Tearing it down stops one test's image loader from
        // outliving that test's Robolectric application.
        Glide.tearDown();
    }

    private static DriveChooseCarActivity chooseCar(String type) {
        // The component is set by package and class name. The CARS_TYPE value is the Chinese type
        // label; the chooser turns it into the numeric type it sends, so 短卡车 produces type=1 in
        // the request checked in pickFreeCarTakesItUpToDecrypt.
        Intent in = new Intent().setClassName("com.wellatra.rccar", DriveChooseCarActivity.class.getName()).putExtra("CARS_TYPE", type);
        // setup() runs create, start and resume, so the chooser has already sent its list request
        // when this returns.
        return Robolectric.buildActivity(DriveChooseCarActivity.class, in).setup().get();
    }

    private static RecyclerView carList(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.drive_choose_rv);
        // Equality, not >=, is checked, because the row count is exactly the number of seeded cars
        // of that type: 2 for 短卡车, 1 for 攀爬车 and 大脚车.
        waitFor(() -> rv.getChildCount() == rows);
        return rv;
    }

    /** Taps a car row and confirms the dialog it opens (whose text is returned). */
    private static String tapAndConfirm(RecyclerView rv, int row) {
        // The dialog showing before the tap is remembered so the wait can detect a newer one.
        // Without it, a dialog left over from earlier would satisfy the wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        rv.getChildAt(row).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog d = ShadowDialog.getLatestDialog();
        // The text is read before confirming, while the dialog is still the one that was opened.
        String text = ((TextView) d.findViewById(com.quaneza.viewutils.R.id.dialog_content)).getText().toString();
        d.findViewById(BTN_OK).performClick();
        return text;
    }

    @Test
    public void menuOpensHallAndCarTypes() {
        DriveActivity a = Robolectric.buildActivity(DriveActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.drive_rv);
        // The adapter must hold all 5 menu entries, but only 3 laid-out children are needed,
        // because rows 0 and 2 are the only ones clicked.
        waitFor(() -> rv.getChildCount() >= 3 && rv.getAdapter().getItemCount() == 5);
        rv.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the call at 73 sees only the
        // intent from the second click.
        assertEquals(DriveHallActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        rv.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DriveChooseCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("攀爬车", next.getStringExtra("CARS_TYPE"));
    }

    /** Stops at RSATools.decryptText (the app's key is not recovered): the car is taken, the app says 车辆信息异常. */
    @Test
    public void pickFreeCarTakesItUpToDecrypt() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000011", "driver");
        // An amount of 30 gives the user drive time so the chooser goes past its balance check;
        // noMinutesLeadsToTopUp leaves it unset and gets the top-up dialog instead.
        b.users.user(uid).addProperty("amount", 30);
        DriveChooseCarActivity a = chooseCar("短卡车");
        RecyclerView rv = carList(a, 2);
        assertTrue(b.requests.contains("GET /prod-api/app/drive/listCarByType?pageNum=1&pageSize=15&type=1"));
        assertEquals("是否确认驾驶？", tapAndConfirm(rv, 0));
        // The toast comes after the server has handed out the car. That is why the next line can
        // still find car 1's driverId set to this user even though the app stops here.
        waitFor(() -> "车辆信息异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(uid, Backend.num(b.find("cars", "carId", 1), "driverId"));
    }

    @Test
    public void queueForBusyCarIsCalledWhenItIsFree() {
        Backend b = AppTestSupport.fresh();
        // signUp returns a token and userOf maps it to the user id. This first driver is never
        // logged into the app; it exists only as the car's current driver.
        int other = b.users.userOf(b.users.signUp("13800000012", "first", "abc12345"));
        int uid = AppTestSupport.login("13800000013", "second");
        b.users.user(uid).addProperty("amount", 30);
        JsonObject car = b.find("cars", "carId", 1);
        // A driverId naming another user plus a driveStart time make car 1 busy, so tapping it
        // offers the queue instead of the drive prompt.
        car.addProperty("driverId", other);
        car.addProperty("driveStart", System.currentTimeMillis());
        // The main screen opens the SSE stream. Waiting for b.streaming(uid) makes sure the server
        // has somewhere to push the "car ready" call when the car is released later.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        waitFor(() -> b.streaming(uid));

        DriveChooseCarActivity a = chooseCar("短卡车");
        RecyclerView rv = carList(a, 2);
        assertEquals("车辆正在驾驶中，是否加入排队？", tapAndConfirm(rv, 0));
        // Two things must both hold before going on: the server's queue for the car holds one
        // entry, and the on-screen queue notice (tvMessage) exists.
        waitFor(() -> car.getAsJsonArray("queue").size() == 1 && a.findViewById(com.quaneza.viewutils.R.id.tvMessage) != null);
        TextView note = a.findViewById(com.quaneza.viewutils.R.id.tvMessage);
        assertEquals("正在排队，请耐心等待", note.getText().toString());

        Dialog before = ShadowDialog.getLatestDialog();
        b.drive.release(car); // the first driver stops: the queue's head is called over SSE
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog ready = ShadowDialog.getLatestDialog();
        assertEquals("1号车辆已准备好，请尽快开始驾驶",
                ((TextView) ready.findViewById(com.quaneza.viewutils.R.id.dialog_content)).getText().toString());
        ready.findViewById(BTN_OK).performClick();
        // Confirming the ready dialog takes the car, so its driverId switches to this user.
        waitFor(() -> Backend.num(car, "driverId") == uid);
        // The release closes the first driver's session, leaving exactly one drive log for that
        // user.
        assertEquals(1, b.where("driveLogs", l -> Backend.num(l, "userId") == other).size());
    }

    @Test
    public void noMinutesLeadsToTopUp() {
        Backend b = AppTestSupport.fresh();
        // No amount is added here, so this user has no drive time.
        AppTestSupport.login("13800000014", "poor");
        DriveChooseCarActivity a = chooseCar("攀爬车");
        // The 攀爬车 list holds a single row, car 3, which is the car checked at the end of this
        // test.
        RecyclerView rv = carList(a, 1);
        tapAndConfirm(rv, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        // the loading wheel shows first while getCarVideoInfo is asked; the top-up dialog follows the reply
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(BTN_OK) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("去充值", ((TextView) d.findViewById(BTN_OK)).getText().toString());
        d.findViewById(BTN_OK).performClick();
        // The top-up button leads to InvestmentActivity.
        assertEquals(InvestmentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A driverId of 0 shows that car 3 was never handed out while the user had no time.
        assertEquals(0, Backend.num(b.find("cars", "carId", 3), "driverId"));
    }

    @Test
    public void offlineCarCannotBeDriven() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000015", "driver");
        DriveChooseCarActivity a = chooseCar("大脚车");
        // No confirm dialog is expected. The offline check runs on the row click itself, and the
        // toast is already the latest one when the click returns.
        carList(a, 1).getChildAt(0).performClick();
        assertEquals("设备已离线，无法驾驶", ShadowToast.getTextOfLatestToast());
        // The offline car must never reach the getCarVideoInfo request.
        assertTrue(b.requests.stream().noneMatch(r -> r.contains("getCarVideoInfo")));
    }

    @Test
    public void closingTheQueueNoticeLeavesTheQueue() {
        Backend b = AppTestSupport.fresh();
        int other = b.users.userOf(b.users.signUp("13800000016", "first", "abc12345"));
        AppTestSupport.login("13800000017", "second");
        // This time car 2 is made busy. It is the second row of the 短卡车 list, so row 1 is tapped
        // below.
        JsonObject car = b.find("cars", "carId", 2);
        car.addProperty("driverId", other);
        car.addProperty("driveStart", System.currentTimeMillis());
        DriveChooseCarActivity a = chooseCar("短卡车");
        tapAndConfirm(carList(a, 2), 1);
        // car.has("queue") is checked first because the queue array may not exist before anyone
        // queues, and getAsJsonArray would then return null.
        waitFor(() -> car.has("queue") && car.getAsJsonArray("queue").size() == 1);
        waitFor(() -> a.findViewById(com.quaneza.viewutils.R.id.ivClose) != null);
        // ivClose is the close button of the queue notice; tapping it withdraws the user from the
        // car's queue on the server.
        a.findViewById(com.quaneza.viewutils.R.id.ivClose).performClick();
        waitFor(() -> car.getAsJsonArray("queue").isEmpty());
        waitFor(() -> "取消排队成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
