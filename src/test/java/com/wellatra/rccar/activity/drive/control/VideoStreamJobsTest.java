/*
 * Robolectric tests of the drive screen, VideoStreamActivity, with a PPCS_APIs.Car registered
 * under DID and with the in-process Backend. The car object records what the app sends it
 * (controls, switches, video quality, intercom state, control mode, channel modes), and the tests
 * read those fields to check each screen action. drive() assembles the intent as the car chooser
 * would: the DID JSON extra, plus, for a solo drive, the driveParam fetched from getCarVideoInfo
 * with the user's token, which also takes car 1 on the server. It then builds the screen and waits
 * until the P2P link is reported. tearDown must destroy the screen before disconnecting the car,
 * wait for the reader threads, then drain the main looper, so the next test can connect again.
 */
package com.wellatra.rccar.activity.drive.control;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.lava.nertc.sdk.NERtc;
import com.p2p.pppp_api.PPCS_APIs;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.drive.room.DriveCreateRoomActivity;
import com.wellatra.utils.user.AppUserConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The drive screen against the stand-in car (P2P) and the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VideoStreamJobsTest {
    /**
     * The same DID registers the car and goes into the DID extra, so the screen's P2P connection
     * reaches this car object.
     */
    private static final String DID = "RCCAR-000001-STAND";
    /**
     * Set by drive(); it stays null when a test fails before driving, which is why tearDown checks
     * for null.
     */
    private PPCS_APIs.Car car;
    /**
     * The controller is kept so tearDown can take the screen through pause, stop and destroy.
     */
    private ActivityController<VideoStreamActivity> screen;

    @After
    public void tearDown() throws InterruptedException {
        if (screen != null) screen.pause().stop().destroy(); // releaseAll: the P2P SDK is de-initialised
        if (car != null) car.disconnect();
        Thread.sleep(1000); // the session's reader threads end (and de-initialise) before the next test connects
        // and what they posted (-978) is delivered now: a main-thread EventBus message dropped at the test's end
        // would leave EventBus' main poster stuck for the next tests
        shadowOf(Looper.getMainLooper()).idle();
        // The voice engine is a process-wide singleton, so it is released after each test.
        NERtc.getInstance().release();
        Glide.tearDown();
    }

    /**
     * The drive screen as DriveChooseCarActivity opens it for car 1: DRIVE_PARAM from /drive/getCarVideoInfo, and the
     * DID that RSATools.decryptText would give (the app cannot decrypt it here: the key is the stand-in's own). roomId set: a room drive.
     */
    private VideoStreamActivity drive(String roomId) throws Exception {
        return drive(roomId, () -> { });
    }

    /** afterTakingCar runs once the car is taken on the server, before the screen starts. */
    private VideoStreamActivity drive(String roomId, Runnable afterTakingCar) throws Exception {
        car = PPCS_APIs.addCar(DID);
        // For a solo drive (roomId null) the DID extra is {"did":DID,"initString":...,"carId":1};
        // a room drive adds "roomId", as in {"roomId":"1001"} for roomVoiceCallWhileDriving.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoStreamActivity.class).putExtra("OPEN_LIVE", "OPEN_LIVE")
                .putExtra("DID", "{\"did\":\"" + DID + "\",\"initString\":\"STANDIN-INIT-STRING-01\",\"carId\":1"
                        + (roomId == null ? "" : ",\"roomId\":\"" + roomId + "\"") + "}");
        // Only a solo drive fetches DRIVE_PARAM; a room drive starts without it.
        if (roomId == null) {
            // The request carries the logged-in user's token from AppUserConst, so the server
            // hands car 1 to that user. The reply's driveParam member is passed on re-serialised
            // with toString.
            Request req = new Request.Builder().url("https://api.server.example:8443/prod-api/app/drive/getCarVideoInfo?carId=1&version=1")
                    .header("CarWxToken", AppUserConst.getInstance().getToken()).build();
            try (Response r = new OkHttpClient().newCall(req).execute()) {
                in.putExtra("DRIVE_PARAM", JsonParser.parseString(r.body().string()).getAsJsonObject().get("driveParam").toString());
            }
        }
        // This runs in the gap between taking the car and starting the screen;
        // balanceUsedUpAsksToLeave uses it to zero the user's amount.
        afterTakingCar.run();
        screen = Robolectric.buildActivity(VideoStreamActivity.class, in).setup();
        VideoStreamActivity a = screen.get();
        TextView link = a.findViewById(R.id.link_txt);
        // contentEquals is used because getText returns a CharSequence; the text appears once the
        // P2P session to the car is up.
        waitFor(() -> "车已连接".contentEquals(link.getText()));
        return a;
    }

    /**
     * Resets the Backend, logs a new user in and gives them 30 of amount so the drive can start;
     * the Backend is returned so tests can inspect its tables.
     */
    private static Backend userWithMinutes(String tel) {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login(tel, "driver");
        b.users.user(uid).addProperty("amount", 30);
        return b;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same, and meta state is 0. Callers send DOWN, then
        // MOVE, then UP to the same view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * A depth-first search that checks the root itself first and returns the first view of the
     * type, or null if none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void joystickAndSwitchDriveTheCarAndExitEndsTheDrive() throws Exception {
        Backend b = userWithMinutes("13800000041");
        VideoStreamActivity a = drive(null);
        waitFor(() -> b.stomp.sessions.stream().anyMatch(s -> s.attributes.containsKey("who"))); // drive socket started

        View stick = a.findViewById(R.id.control_view_left);
        touch(stick, MotionEvent.ACTION_DOWN, 200, 200);
        touch(stick, MotionEvent.ACTION_MOVE, 200, 60); // straight up: forward
        // car.controls maps a channel to an array holding a direction at index 0 and an amount at
        // index 1. Moving 140 px straight up from (200,200) to (200,60) must give channel 2
        // direction 0 with a positive amount.
        waitFor(() -> car.controls.containsKey(2) && car.controls.get(2)[1] > 0);
        assertEquals(0, car.controls.get(2)[0]);
        // The stick is released before the wheel is used, so each channel is checked on its own.
        touch(stick, MotionEvent.ACTION_UP, 200, 60);
        View wheel = a.findViewById(R.id.control_view_right);
        touch(wheel, MotionEvent.ACTION_DOWN, 200, 200);
        touch(wheel, MotionEvent.ACTION_MOVE, 340, 200); // full right: steering channel 1, direction 1
        waitFor(() -> car.controls.containsKey(1) && car.controls.get(1)[1] > 0);
        assertEquals(1, car.controls.get(1)[0]);
        touch(wheel, MotionEvent.ACTION_UP, 340, 200);

        a.findViewById(R.id.view_btn_chn4).performClick();
        // car.switches maps a channel to its state; the chn4 button must set channel 4 to 1.
        waitFor(() -> Integer.valueOf(1).equals(car.switches.get(4)));

        a.findViewById(R.id.img_back).performClick();
        // Leaving asks for confirmation. Confirming ends the drive, which frees the car (driverId
        // 0) and writes the single drive log.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        JsonObject c = b.find("cars", "carId", 1);
        waitFor(() -> Backend.num(c, "driverId") == 0);
        assertEquals(1, b.table("driveLogs").size());
    }

    @Test
    public void carVideoIsDecodedFromTheStartAndFollowsTheQuality() throws Exception {
        userWithMinutes("13800000051");
        VideoStreamActivity a = drive(null);
        TextView fps = a.findViewById(R.id.video_fps);
        waitFor(() -> fps.getText().toString().matches("FPS: [1-9]\\d*")); // 1920×1080 HEVC from the car, decoded
        // video_codec_ctx is the screen's decoder context; its width shows which stream size it
        // was built for.
        assertEquals(1920, a.video_codec_ctx.width());

        a.findViewById(R.id.view_btn_dw).performClick(); // 流畅: the car sends 640×360, the decoder is rebuilt for it
        // The quality choices appear in a popup window, so they are found through the
        // application's latest popup.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.findText(list, "流畅").performClick();
        // videoQuality is set on the car as soon as the item is clicked, so it is asserted without
        // waiting.
        assertEquals(1, car.videoQuality);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the decoder is freed at 0.5 s, made anew at 1 s
        waitFor(() -> a.video_codec_ctx.width() == 640 && fps.getText().toString().matches("FPS: [1-9]\\d*"));
    }

    @Test
    public void intercomToTheCarAndSpeakerVolume() throws Exception {
        userWithMinutes("13800000042");
        VideoStreamActivity a = drive(null);
        // RECORD_AUDIO is granted before the mic is tapped, because the intercom needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View mic = a.findViewById(R.id.view_cb_microphone);
        mic.performClick();
        waitFor(() -> car.talking);
        assertTrue(mic.isSelected());
        mic.performClick();
        waitFor(() -> !car.talking);

        a.findViewById(R.id.view_cb_ound).performClick(); // the speaker bar: 60 % → volume step 8 of 15
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.SeekBar) bar.findViewById(com.quaneza.viewutils.R.id.seelbar)).setProgress(60);
        android.media.AudioManager am = (android.media.AudioManager) a.getSystemService(android.content.Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        // Worked value: 60 / 6.67 is 8.99, which the int cast truncates to step 8. With a stream
        // maximum of 15, the volume is then round(8 * 15 / 15) = 8.
        assertEquals(Math.round((int) (60 / 6.67F) * max / 15F), am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void roomVoiceCallWhileDriving() throws Exception {
        // No amount is added: a room drive skips the getCarVideoInfo call in drive().
        AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000043", "driver");
        // the room screen, from which a room drive starts, set up the voice engine
        Robolectric.buildActivity(DriveCreateRoomActivity.class, new Intent().putExtra("TYPE", 0)).setup();
        VideoStreamActivity a = drive("1001");
        View call = a.findViewById(R.id.view_cb_voicecall);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call.performClick();
        // The main looper is advanced 600 ms so the delayed channel join completes before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(call.isSelected());
        // NERtc.channels maps a channel name to its member ids as longs; the room id "1001" is
        // used as the channel name.
        assertTrue(NERtc.channels.get("1001").contains((long) uid));
        call.performClick();
        // Leaving is asserted without idling, so hanging up takes effect within the click.
        assertFalse(call.isSelected());
        assertFalse(NERtc.channels.get("1001").contains((long) uid));
    }

    @Test
    public void friendsWindowListsFriends() throws Exception {
        Backend b = userWithMinutes("13800000044");
        int friend = b.users.userOf(b.users.signUp("13800000045", "pal", "abc12345"));
        JsonObject f = new JsonObject(); // a friendship both sides agreed to
        f.addProperty("userFriendId", b.nextId("friends", "userFriendId"));
        f.addProperty("userId", friend);
        f.addProperty("friendId", AppUserConst.getInstance().userId);
        // Status 2 is the agreed state; the friendship links pal (userId) to the app's user
        // (friendId).
        f.addProperty("status", 2);
        b.table("friends").add(f);
        VideoStreamActivity a = drive(null);
        a.findViewById(R.id.view_cb_myfriend).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.my_friend_rv);
        waitFor(() -> rv.getChildCount() == 1);
        assertTrue(find(rv.getChildAt(0), TextView.class) != null);
        // The friends window must load its list with the listFriend request.
        assertTrue(b.requests.contains("GET /prod-api/app/user/listFriend"));
    }

    @Test
    public void settingsWindowSendsControlModeAndKeepsConfig() throws Exception {
        userWithMinutes("13800000046");
        VideoStreamActivity a = drive(null);
        a.findViewById(R.id.view_cb_vehiclesetting).performClick();
        // Idling lets the settings dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog side = ShadowDialog.getLatestDialog();
        side.findViewById(R.id.rc_rcmode).performClick();
        // ctrlMode 1 follows rc_rcmode and 0 follows app_rcmode.
        waitFor(() -> car.ctrlMode == 1);
        side.findViewById(R.id.app_rcmode).performClick();
        waitFor(() -> car.ctrlMode == 0);
        // The test finishes on the RC mode, so the configuration saved when the dialog closes must
        // hold "rcmode_app":false.
        side.findViewById(R.id.rc_rcmode).performClick();
        side.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The MMKV key user_config holds the configuration as JSON text, written once the
        // dismissal is processed.
        assertTrue(com.wellatra.utils.MMKVUtils.getUserString("user_config").contains("\"rcmode_app\":false"));
    }

    /** 通道3-8开关设置: the mode picked for a channel reaches the car with that channel. */
    @Test
    public void switchSettingSendsTheChannelMode() throws Exception {
        userWithMinutes("13800000246");
        VideoStreamActivity a = drive(null);
        a.findViewById(R.id.view_cb_vehiclesetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog side = ShadowDialog.getLatestDialog();
        // Each click opens another page, and the looper is idled before the next lookup.
        side.findViewById(R.id.great_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.findText(side.getWindow().getDecorView(), "通道3-8开关设置").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.findText(side.getWindow().getDecorView(), "三档").performClick(); // the first row: CH3
        // chnModes maps a channel to the chosen mode; 三档 on the CH3 row must send mode 3 for
        // channel 3.
        waitFor(() -> Integer.valueOf(3).equals(car.chnModes.get(3)));
    }

    /** 控制保存: no cloud copy yet, save the settings to the cloud, change them here, and load the cloud copy back. */
    @Test
    public void settingsWindowSavesAndLoadsTheCloudCopy() throws Exception {
        Backend b = userWithMinutes("13800000146");
        VideoStreamActivity a = drive(null);
        a.findViewById(R.id.view_cb_vehiclesetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog side = ShadowDialog.getLatestDialog();
        side.findViewById(R.id.great_setting).performClick();
        ((RecyclerView) side.findViewById(R.id.great_setting_recyclerview)).scrollToPosition(10); // the last entry
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.findText(side.getWindow().getDecorView(), "控制保存").performClick();
        waitFor(() -> side.findViewById(R.id.config_title_cloud) != null); // the page is attached
        TextView cloud = side.findViewById(R.id.config_title_cloud), local = side.findViewById(R.id.config_title_local);
        // The Backend has no saved copy yet, so the cloud title shows the fetch-failure text.
        waitFor(() -> "云端数据获取失败".contentEquals(cloud.getText()));

        side.findViewById(R.id.config_save).performClick();
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> cloud.getText().toString().startsWith("云端版本：v"));
        // The config's time works as its version stamp. The saved param JSON in the driveParams
        // table must contain it.
        String saved = AppUserConst.getInstance().config.getTime();
        assertTrue(Backend.str(b.table("driveParams").get(0), "param").contains(saved));

        // The local copy is changed so that loading from the cloud has something to restore.
        AppUserConst.getInstance().config.setTime("changed here");
        side.findViewById(R.id.config_download).performClick();
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> saved.equals(AppUserConst.getInstance().config.getTime()));
        // After the download, the local title shows the restored stamp after "本地版本：v".
        assertEquals("本地版本：v" + saved, local.getText().toString());
    }

    /**
     * Reads the content text of the latest dialog. The caller must make sure a dialog exists
     * first, as the null check at 504 does.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_content)).getText().toString();
    }

    @Test
    public void carGoingOfflineEndsTheDrive() throws Exception {
        Backend b = userWithMinutes("13800000047");
        drive(null);
        // Dropping the link from the car's side must make the screen ask whether to leave.
        car.disconnect();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "设备已断开连接，是否退出？".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // Confirming ends the drive on the server, so car 1 is free again.
        waitFor(() -> Backend.num(b.find("cars", "carId", 1), "driverId") == 0);
    }

    @Test
    public void balanceUsedUpAsksToLeave() throws Exception {
        Backend b = userWithMinutes("13800000048");
        drive(null, () -> b.users.user(AppUserConst.getInstance().userId).addProperty("amount", 0)); // spent elsewhere meanwhile
        // The screen starts with the car taken but no amount left, and must ask the user to leave.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "驾驶时长不足，是否退出？".equals(dialogText()));
    }

    @Test
    public void privateMessagesInsideTheDriveScreen() throws Exception {
        Backend b = userWithMinutes("13800000049");
        String pal = b.users.signUp("13800000050", "pal", "abc12345");
        // The request is sent with pal's token, so the letter is from pal to the app's user.
        Request letter = new Request.Builder().url("https://api.server.example:8443/prod-api/app/message/sendLetter").header("CarWxToken", pal)
                .post(RequestBody.create("{\"receiveUserId\":" + AppUserConst.getInstance().userId + ",\"remark\":\"一起跑一圈？\"}",
                        MediaType.get("application/json"))).build();
        new OkHttpClient().newCall(letter).execute().close(); // pal's app writes first
        VideoStreamActivity a = drive(null);
        a.findViewById(R.id.view_cb_chat).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        waitFor(() -> AppTestSupport.findText(chat.getWindow().getDecorView(), "一起跑一圈？") != null);
        // The conversation list must name the sender, pal.
        assertTrue(AppTestSupport.findText(chat.findViewById(com.quaneza.viewutils.R.id.rv_chat_list), "pal") != null);
        ((TextView) chat.findViewById(com.quaneza.viewutils.R.id.et_input)).setText("好的");
        chat.findViewById(com.quaneza.viewutils.R.id.ll_send).performClick();
        waitFor(() -> b.where("letters", l -> "好的".equals(Backend.str(l, "remark"))).size() == 1);
        // The reply's customerId must be pal's id, the user the app answered.
        assertEquals(b.users.userOf(pal).intValue(), Backend.num(b.where("letters", l -> "好的".equals(Backend.str(l, "remark"))).get(0), "customerId"));
    }
}
