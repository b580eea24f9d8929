/*
 * Robolectric tests of the multiplayer hall and rooms against the in-process Backend. Other
 * players are simulated in two ways: their HTTP calls are made with their own tokens through
 * call(), and their socket messages are sent with b.stomp.broadcast to the room's queue. The app's
 * user works through real screens opened with open(), which records each controller so tearDown
 * can destroy them all and close their sockets and streams. roomOf, joinFromHall,
 * createRoomOnTrack1 and friendsWithMainScreen set up the usual starting points. subscribed waits
 * for the app's room socket, after which pushes from the Backend can reach the screen.
 */
package com.wellatra.rccar.activity.drive.room;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.lava.nertc.sdk.NERtc;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.drive.DriveChooseTrackActivity;
import com.wellatra.rccar.activity.drive.DriveHallActivity;
import com.wellatra.rccar.activity.newversion.NewMainActivity;
import com.wellatra.utils.MMKVUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The multiplayer hall, creating and joining a room, the room's text chat and voice. */
@RunWith(RobolectricTestRunner.class)
public class DriveRoomJobsTest {

    /**
     * Static and shared across tests; tearDown empties it, so an activity opened with open() never
     * outlives its test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen the way the app starts it; it is closed after the test (its sockets and streams with it). */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    @After
    public void tearDown() {
        // Each screen goes through pause, stop and destroy, the same order as a real shutdown.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        screens.clear();
        NERtc.getInstance().release();
        Glide.tearDown();
    }

    /** What another player's app asks the stand-in (GET, or POST when json is given). */
    private static JsonObject call(String token, String path, String json) throws Exception {
        // The path is appended to /prod-api/app, and the token decides which player the Backend
        // sees.
        Request.Builder req = new Request.Builder().url("https://api.server.example:8443/prod-api/app" + path).header("CarWxToken", token);
        // A non-null json makes the call a POST with that body; null leaves it a GET.
        if (json != null) req.post(RequestBody.create(json, MediaType.get("application/json")));
        try (Response r = new OkHttpClient().newCall(req.build()).execute()) {
            // The reply body is parsed as a JSON object; try-with-resources closes the response.
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * Overwritten by each roomOf call. After hallListsRoomsAndFullOnesAreClosed creates two rooms,
     * it holds bob's token.
     */
    private static String ownerToken;

    /** Another player (not the app's user) makes a room on track 1; returns its roomId (the owner's token: ownerToken). */
    private static String roomOf(String tel, String name, int maxMember) throws Exception {
        ownerToken = Backend.get().users.signUp(tel, name, "abc12345");
        // createRoom is always asked for track 1 with the given size, and the reply's "data"
        // member is the new room's id.
        return call(ownerToken, "/drive/createRoom", "{\"trackId\":1,\"maxMember\":" + maxMember + "}").get("data").getAsString();
    }

    /** The app's user and the other player are friends; the app's main screen runs with its SSE stream open. */
    private static NewMainActivity friendsWithMainScreen(Backend b, int uid, String otherToken) {
        // The row has the same shape as the friendship in VideoStreamJobsTest: status 2, the other
        // player as userId and the app's user as friendId.
        JsonObject f = new JsonObject();
        f.addProperty("userFriendId", b.nextId("friends", "userFriendId"));
        f.addProperty("userId", b.users.userOf(otherToken));
        f.addProperty("friendId", uid);
        f.addProperty("status", 2);
        b.table("friends").add(f);
        NewMainActivity main = open(NewMainActivity.class, null);
        // Invitations reach the app over SSE, so the stream must be open before anyone sends one.
        waitFor(() -> b.streaming(uid));
        return main;
    }

    /**
     * Collects the text of every TextView in depth-first order, including subclasses such as
     * buttons and edit fields.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static void subscribed(Backend b, String roomId) {
        // The "who" attribute marks the app's own socket session, as in VideoStreamJobsTest.
        waitFor(() -> b.stomp.sessions.stream().anyMatch(s -> s.subscribed("/queue/" + roomId) && s.attributes.containsKey("who")));
    }

    /** The app's user joins the room from the hall; the room screen it opens is returned once its socket is in. */
    private static DriveCreateRoomActivity joinFromHall(Backend b, String roomId) {
        DriveHallActivity hall = open(DriveHallActivity.class, null);
        RecyclerView rv = hall.findViewById(R.id.drive_hall_rv);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(com.quaneza.viewutils.R.id.tv_hall_join).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can take
        // it next and open the room screen with the hall's extras.
        waitFor(() -> shadowOf(hall).peekNextStartedActivity() != null);
        DriveCreateRoomActivity a = open(DriveCreateRoomActivity.class, shadowOf(hall).getNextStartedActivity());
        subscribed(b, roomId);
        // the room state of the socket's first reply is on the screen (it fills the user's slot; a click before it is lost)
        waitFor(() -> !TextUtils.isEmpty(MMKVUtils.getStringCache("DriveParam_" + roomId, Long.MAX_VALUE)));
        // Idling delivers the queued UI updates, so the room state is on screen before the test
        // clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The owner's room screen (from the hall's create button): it asks for a track, track 1 is picked, the room is made. */
    private static DriveCreateRoomActivity createRoomOnTrack1(Backend b) {
        // TYPE 0 opens the room screen as its owner.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DriveCreateRoomActivity.class).putExtra("TYPE", 0);
        DriveCreateRoomActivity a = open(DriveCreateRoomActivity.class, in);
        // The room screen at once starts the track chooser for a result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        DriveChooseTrackActivity t = open(DriveChooseTrackActivity.class, pick);
        RecyclerView tracks = t.findViewById(R.id.drive_choose_rv);
        // Two tracks are listed; row 0 is track 1.
        waitFor(() -> tracks.getChildCount() == 2);
        tracks.getChildAt(0).performClick();
        // receiveResult hands the chooser's result code and intent to the room screen, as
        // onActivityResult would; the room is created only after that.
        shadowOf(a).receiveResult(pick, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        waitFor(() -> b.table("rooms").size() == 1);
        subscribed(b, Backend.str(b.table("rooms").get(0), "roomId"));
        return a;
    }

    @Test
    public void hallListsRoomsAndFullOnesAreClosed() throws Exception {
        Backend b = AppTestSupport.fresh();
        roomOf("13800000021", "alice", 4);
        roomOf("13800000022", "bob", 1);
        AppTestSupport.login("13800000023", "viewer");
        DriveHallActivity hall = open(DriveHallActivity.class, null);
        RecyclerView rv = hall.findViewById(R.id.drive_hall_rv);
        waitFor(() -> rv.getChildCount() == 2);
        // The first five texts of alice's row are her name, the car type, members "1/4", the
        // status and the join label.
        assertEquals(List.of("alice", "短卡车", "1/4", "等待中", "加入房间"), texts(rv.getChildAt(0)).subList(0, 5));
        // Bob's room has maxMember 1, which its owner already fills, so it is shown as full.
        assertTrue(texts(rv.getChildAt(1)).contains("人已满"));
        assertFalse(rv.getChildAt(1).findViewById(com.quaneza.viewutils.R.id.tv_hall_join).isEnabled());
        assertTrue(b.requests.contains("GET /prod-api/app/drive/listRoom"));
    }

    /** Owner: pick a track, change the size, start; stops at RSATools.decryptText of the car's DID. */
    @Test
    public void createPickTrackResizeAndStart() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000024", "host");
        AppTestSupport.loadUser(); // SkipHelper.skipResult wants the loaded profile
        DriveCreateRoomActivity a = createRoomOnTrack1(b);
        JsonObject room = b.table("rooms").get(0);
        // A room starts with 4 slots.
        assertEquals(4, Backend.num(room, "maxMember"));

        a.findViewById(R.id.room_select_pn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(2); // 4, 3, [2], 1
        picker.findViewById(R.id.pv_confirm).performClick();
        // Picking 2 on the wheel must update the room's size on the server.
        waitFor(() -> Backend.num(room, "maxMember") == 2);

        a.findViewById(R.id.btn_start).performClick();
        // This waits for a new dialog, other than the size picker, that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否立即开始驾驶？", ((TextView) ask.findViewById(com.quaneza.viewutils.R.id.dialog_content)).getText().toString());
        ask.findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> "车辆信息异常".equals(ShadowToast.getTextOfLatestToast()));
        // The car is already handed to the owner when the app stops with the 车辆信息异常 toast.
        assertEquals(uid, Backend.num(b.find("cars", "carId", 1), "driverId"));
    }

    @Test
    public void joinFromHallAndGetReady() throws Exception {
        Backend b = AppTestSupport.fresh();
        String roomId = roomOf("13800000025", "alice", 4);
        int uid = AppTestSupport.login("13800000026", "guest");
        DriveCreateRoomActivity a = joinFromHall(b, roomId);
        TextView start = a.findViewById(R.id.btn_start);
        TextView owner = a.findViewById(R.id.tv_homeowner); // the screen's own (it comes before the slot rows, which reuse the id)
        assertEquals("alice", owner.getText().toString());
        // A guest's start button reads "准备" until they are ready.
        assertEquals("准备", start.getText().toString());
        start.performClick();
        JsonObject room = b.find("rooms", "roomId", roomId);
        waitFor(() -> room.getAsJsonArray("members").size() == 2
                && Backend.num(room.getAsJsonArray("members").get(1).getAsJsonObject(), "status") == 1);
        assertEquals(uid, Backend.num(room.getAsJsonArray("members").get(1).getAsJsonObject(), "userId"));
        // Once ready, the button changes to "取消准备".
        waitFor(() -> "取消准备".contentEquals(start.getText()));
    }

    @Test
    public void roomChatSendsAndShowsOthers() throws Exception {
        Backend b = AppTestSupport.fresh();
        String roomId = roomOf("13800000027", "alice", 4);
        AppTestSupport.login("13800000028", "guest");
        DriveCreateRoomActivity a = joinFromHall(b, roomId);
        RecyclerView chat = a.findViewById(R.id.rv_comment_content);
        ((TextView) a.findViewById(R.id.et_input)).setText("大家好");
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> texts(chat).contains("大家好"));
        waitFor(() -> b.table("roomChats").size() == 1);
        // The stored message has the form chat_room#name#text, the same format used in the
        // broadcast line below.
        assertEquals("chat_room#guest#大家好", Backend.str(b.table("roomChats").get(0), "message"));
        // alice's client sends a line the same way; the stand-in hands it to the room
        b.stomp.broadcast("/prod-api/drive-ws/websocket", "/queue/" + roomId,
                "{\"type\":\"chat\",\"message\":\"chat_room#alice#出发吧\"}", s -> s.subscribed("/queue/" + roomId));
        waitFor(() -> texts(chat).contains("出发吧"));
        // Another player's line is shown under their name followed by a full-width colon.
        assertTrue(texts(chat).contains("alice："));
    }

    @Test
    public void roomVoiceJoinsTheRoomChannel() throws Exception {
        Backend b = AppTestSupport.fresh();
        String roomId = roomOf("13800000029", "alice", 4);
        int uid = AppTestSupport.login("13800000030", "guest");
        DriveCreateRoomActivity a = joinFromHall(b, roomId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // room_audio toggles voice, and each change is also written as a line in the room chat.
        a.findViewById(R.id.room_audio).performClick();
        RecyclerView chat = a.findViewById(R.id.rv_comment_content);
        waitFor(() -> texts(chat).contains("你加入了语音"));
        // The room id is used as the voice channel name.
        assertTrue(NERtc.channels.get(roomId).contains((long) uid));
        a.findViewById(R.id.room_audio).performClick();
        waitFor(() -> texts(chat).contains("你退出了语音"));
        assertFalse(NERtc.channels.get(roomId).contains((long) uid));
    }

    @Test
    public void invitationFromFriendJoinsTheRoom() throws Exception {
        Backend b = AppTestSupport.fresh();
        String roomId = roomOf("13800000031", "alice", 4);
        int uid = AppTestSupport.login("13800000032", "guest");
        friendsWithMainScreen(b, uid, ownerToken);
        // alice invites the app's user to her room. The invitation is pushed over SSE to the main
        // screen, which shows it in a popup.
        call(ownerToken, "/drive/applyFriend2Join", "{\"roomId\":\"" + roomId + "\",\"userId\":" + uid + "}");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View invite = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("用户alice", ((TextView) invite.findViewById(com.quaneza.viewutils.R.id.tv_user)).getText().toString());
        invite.findViewById(com.quaneza.viewutils.R.id.layout_invite_join).performClick();
        JsonObject room = b.find("rooms", "roomId", roomId);
        // Accepting joins the room on the server and starts the room screen.
        waitFor(() -> room.getAsJsonArray("members").size() == 2 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DriveCreateRoomActivity.class.getName(), next.getComponent().getClassName());
        open(DriveCreateRoomActivity.class, next);
        subscribed(b, roomId);
    }

    @Test
    public void voiceCallInvitationIsAnswered() throws Exception {
        Backend b = AppTestSupport.fresh();
        String caller = b.users.signUp("13800000033", "alice", "abc12345");
        int uid = AppTestSupport.login("13800000034", "guest");
        NewMainActivity front = friendsWithMainScreen(b, uid, caller);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A GET with query parameters; the voiceKey value becomes the channel name the app joins
        // on answering.
        call(caller, "/customer/sendVoiceInfo?receiveUserId=" + uid + "&voiceKey=7henroom" + uid, null);
        waitFor(() -> front.findViewById(com.quaneza.viewutils.R.id.iv_holdon) != null);
        // The invite banner text is the caller's name and "邀请你加入通话" separated by a newline.
        assertTrue(texts(front.findViewById(android.R.id.content)).contains("alice\n邀请你加入通话"));
        front.findViewById(com.quaneza.viewutils.R.id.iv_holdon).performClick();
        waitFor(() -> NERtc.channels.containsKey("7henroom" + uid) && NERtc.channels.get("7henroom" + uid).contains((long) uid));
    }

    @Test
    public void wrongRoomPasswordIsRefused() throws Exception {
        Backend b = AppTestSupport.fresh();
        String roomId = roomOf("13800000035", "alice", 4);
        b.find("rooms", "roomId", roomId).addProperty("password", "1234"); // alice set a password in her room
        AppTestSupport.login("13800000036", "guest");
        DriveHallActivity hall = open(DriveHallActivity.class, null);
        RecyclerView rv = hall.findViewById(R.id.drive_hall_rv);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(com.quaneza.viewutils.R.id.tv_hall_join).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The password goes into the first EditText in the dialog.
        find(ask.getWindow().getDecorView(), android.widget.EditText.class).setText("9999");
        ask.findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must leave the room with its owner as the only member and start no
        // screen.
        assertEquals(1, b.find("rooms", "roomId", roomId).getAsJsonArray("members").size());
        assertEquals(null, shadowOf(hall).getNextStartedActivity());
    }

    @Test
    public void ownerInvitesAFriendFromAnEmptySlot() throws Exception {
        Backend b = AppTestSupport.fresh();
        String friendToken = b.users.signUp("13800000037", "pal", "abc12345");
        int uid = AppTestSupport.login("13800000038", "host");
        friendsWithMainScreen(b, uid, friendToken);
        AppTestSupport.loadUser();
        DriveCreateRoomActivity a = createRoomOnTrack1(b);
        RecyclerView slots = a.findViewById(R.id.drive_room_rv);
        // This waits until slot 0 is laid out and its invite button is enabled.
        waitFor(() -> slots.getChildCount() > 0 && slots.getChildAt(0).findViewById(com.quaneza.viewutils.R.id.tv_invite_friend).isEnabled());
        slots.getChildAt(0).findViewById(com.quaneza.viewutils.R.id.tv_invite_friend).performClick();
        Dialog friends = AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.invite_friend_rv); // the invite sheet follows the friend list's reply
        assertTrue(texts(friends.getWindow().getDecorView()).contains("pal"));
        // The invite sheet reuses the tv_invite_friend id, here on pal's row.
        friends.findViewById(com.quaneza.viewutils.R.id.tv_invite_friend).performClick();
        waitFor(() -> b.requests.contains("POST /prod-api/app/drive/applyFriend2Join"));
        // The toast confirms that the server accepted the invitation.
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheRoomFreesTheSlot() throws Exception {
        Backend b = AppTestSupport.fresh();
        String roomId = roomOf("13800000039", "alice", 4);
        AppTestSupport.login("13800000040", "guest");
        DriveCreateRoomActivity a = joinFromHall(b, roomId);
        JsonObject room = b.find("rooms", "roomId", roomId);
        // The guest must be a member on the server before leaving, or the drop back to 1 member
        // would prove nothing.
        waitFor(() -> room.getAsJsonArray("members").size() == 2);
        a.findViewById(R.id.back_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // Confirming the exit removes the guest from the room and finishes the screen.
        waitFor(() -> room.getAsJsonArray("members").size() == 1 && a.isFinishing());
    }

    /** The owner breaks the room up: the member's screen says so and leaves once it is confirmed. */
    @Test
    public void ownerClosingTheRoomSendsMembersOut() throws Exception {
        Backend b = AppTestSupport.fresh();
        String roomId = roomOf("13800000241", "alice", 4);
        AppTestSupport.login("13800000242", "guest");
        DriveCreateRoomActivity a = joinFromHall(b, roomId);
        // the owner's client closes the room; the stand-in hands it to the room (on the socket's thread)
        b.stomp.broadcast("/prod-api/drive-ws/websocket", "/queue/" + roomId,
                "{\"type\":\"roomClose\",\"message\":\"房主已解散房间\"}", s -> s.subscribed("/queue/" + roomId));
        // The dialog that holds dialog_content is the one the room screen shows for the close
        // message.
        Dialog alert = AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_content);
        assertTrue(texts(alert.getWindow().getDecorView()).contains("房主已解散房间"));
        alert.findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(a::isFinishing);
    }

    /**
     * The same depth-first, first-match search as in VideoStreamJobsTest; it returns null when no
     * view matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}
