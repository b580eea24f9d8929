/*
 * Covers the AI chat tab of NewMainActivity and the WebSocketService behind it, against the
 * Backend reset by AppTestSupport.fresh(). The UI tests log in, open the tab and send text, then
 * poll until the reply, the stored history or the greeting shows. They then check the aiChats
 * rows, the cached voice clip, the agent saved in MMKV or the aiDevices binding. The service tests
 * build WebSocketService with Robolectric and read its private connectionManagers, scheduler and
 * connection fields by reflection. They count open sockets as the Backend's stomp sessions
 * carrying the connection's session id, so the helpers depend on those private names.
 */
package com.wellatra.rccar.fragment.homeui;

import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.newversion.NewMainActivity;
import com.wellatra.rccar.service.websocket.ConnectionType;
import com.wellatra.rccar.service.websocket.WebSocketCommand;
import com.wellatra.rccar.service.websocket.WebSocketCommand.CommandType;
import com.wellatra.rccar.service.websocket.WebSocketService;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.PublicUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import backend.Backend;

/** The AI chat tab (session, chat-ai socket, greeting, a question and its answer, binding a device). */
@RunWith(RobolectricTestRunner.class)
public class AIChatFragmentTest {

    @After
    public void tearDown() {
        // Resets Glide's singleton so the next test gets a fresh instance.
        Glide.tearDown();
    }

    /** The main screen on the AI tab, once 小诺's greeting shows. */
    private static NewMainActivity openAiTab() {
        // The second bottom-bar item opens the AI tab; the method returns only once the greeting
        // is rendered, which callers treat as the point where the chat is ready.
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        a.findViewById(R.id.bnv_title_item2).performClick();
        waitFor(() -> findText(a.getWindow().getDecorView(), "你好，我是小诺") != null);
        return a;
    }

    @Test
    public void chatWithXiaonuoAndBindDevice() throws Exception {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000016", "问答车手");
        NewMainActivity a = openAiTab();
        View root = a.getWindow().getDecorView();

        ((android.widget.TextView) a.findViewById(R.id.et_input)).setText("电池怎么保养");
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> findText(root, "已收到你的问题：电池怎么保养") != null);
        // Two rows for this user: the question (chatType 1) and the answer (chatType 2).
        assertEquals(2, b.where("aiChats", c -> Backend.num(c, "userId") == uid).size());
        // the answer's voice is kept as the audio file the play button plays (a WAV)
        String answer = Backend.str(b.where("aiChats", c -> Backend.num(c, "chatType") == 2).get(0), "message");
        // The clip is named by the md5 of the answer text inside the external audio directory, so
        // the same text always maps to the same file.
        File clip = new File(a.getExternalFilesDir("audio"), PublicUtils.md5(answer));
        waitFor(clip::exists);
        // Only the first four bytes are checked: "RIFF" opens a WAV container.
        assertEquals("RIFF", new String(Files.readAllBytes(clip.toPath()), 0, 4, StandardCharsets.US_ASCII));

        // iv_add opens the binding dialog, where the device code is typed in lower case.
        a.findViewById(R.id.iv_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(com.quaneza.viewutils.R.id.et_input)).setText("xn2026");
        d.findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The device row is looked up by the upper-case code, so the typed xn2026 must be stored
        // upper-cased and owned by this user.
        assertEquals(uid, Backend.num(b.find("aiDevices", "code", "XN2026"), "userId"));
    }

    /** The agent picked in the menu (from the socket's agent list) answers, and the choice is kept per user. */
    @Test
    public void pickedAgentAnswers() {
        AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000116", "换个教练");
        NewMainActivity a = openAiTab();
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.iv_more).performClick();
        // The agent menu is a single-choice AlertDialog; item 1 is picked, then confirmed with the
        // positive button.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(1);
        menu.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The choice is saved under currentAgent_ plus the user id, so each user keeps a separate
        // agent.
        waitFor(() -> MMKVUtils.getString("currentAgent_" + uid).contains("赛车教练"));

        ((android.widget.TextView) a.findViewById(R.id.et_input)).setText("怎么过弯");
        a.findViewById(R.id.tv_send).performClick();
        // The reply is prefixed with the picked agent's name.
        waitFor(() -> findText(root, "赛车教练已收到你的问题：怎么过弯") != null);
    }

    /** With no agent listed (none set up), a question is still sent and the default agent answers. */
    @Test
    public void questionWithoutAgentList() {
        Backend b = AppTestSupport.fresh();
        // Clearing the agents table leaves the socket's agent list empty.
        b.table("agents").clear();
        AppTestSupport.login("13800000316", "无智能体");
        NewMainActivity a = openAiTab();
        View root = a.getWindow().getDecorView();
        ((android.widget.TextView) a.findViewById(R.id.et_input)).setText("电池怎么保养");
        a.findViewById(R.id.tv_send).performClick();
        // With no agent listed, the default agent's name prefixes the reply.
        waitFor(() -> findText(root, "小诺已收到你的问题：电池怎么保养") != null);
    }

    /** Earlier chats come back as the first history page, and then no greeting is added. */
    @Test
    public void historyInsteadOfGreeting() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000216", "老用户");
        String[][] earlier = {{"1", "上次的问题"}, {"2", "上次的回答"}};
        for (String[] c : earlier) {
            JsonObject row = new JsonObject();
            // nextId gives each seeded row a new logId in aiChats.
            row.addProperty("logId", b.nextId("aiChats", "logId"));
            row.addProperty("userId", uid);
            // chatType 1 is the user's question and 2 the reply.
            row.addProperty("chatType", Integer.parseInt(c[0]));
            row.addProperty("message", c[1]);
            b.table("aiChats").add(row);
        }
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        a.findViewById(R.id.bnv_title_item2).performClick();
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "上次的回答") != null && findText(root, "上次的问题") != null);
        // With history present, the greeting must not be added.
        assertNull(findText(root, "你好，我是小诺"));
    }

    /** A reply from the history carries no voice: its play button plays the clip cached when it came, as it is. */
    @Test
    public void historyReplyPlaysCachedClip() throws Exception {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000218", "老用户");
        JsonObject row = new JsonObject();
        row.addProperty("logId", b.nextId("aiChats", "logId"));
        row.addProperty("userId", uid);
        row.addProperty("chatType", 2);
        row.addProperty("message", "上次的回答");
        b.table("aiChats").add(row);
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("audio"), PublicUtils.md5("上次的回答"));
        // The clip is written before the screen opens; the check at the end requires the file to
        // be left byte for byte as written here.
        Files.write(clip.toPath(), "RIFF cached".getBytes(StandardCharsets.US_ASCII));
        // Every data source gets an empty MediaInfo so ShadowMediaPlayer accepts the file and the
        // play tap does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        a.findViewById(R.id.bnv_title_item2).performClick();
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "上次的回答") != null);
        View reply = findText(root, "上次的回答");
        while (!(reply.getParent() instanceof RecyclerView)) reply = (View) reply.getParent();
        reply.findViewById(com.quaneza.viewutils.R.id.iv_o_play).performClick();
        assertEquals("RIFF cached", new String(Files.readAllBytes(clip.toPath()), StandardCharsets.US_ASCII));
    }

    /** Each pull brings the next older page of 10 until the history is all shown. */
    @Test
    public void pullsLoadOlderHistory() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000217", "老用户");
        // 25 questions make pages of 10, 10 and 5.
        for (int i = 0; i < 25; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("logId", b.nextId("aiChats", "logId"));
            row.addProperty("userId", uid);
            row.addProperty("chatType", 1);
            row.addProperty("message", "问题" + i);
            b.table("aiChats").add(row);
        }
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        a.findViewById(R.id.bnv_title_item2).performClick();
        RecyclerView chat = a.findViewById(R.id.rv_chat);
        SmartRefreshLayout refresh = a.findViewById(R.id.layout_refresh);
        // The totals after each load are 10, 20 and 25. The first page comes on opening, and each
        // autoRefresh pull adds the next older page. Each wait also needs the refresh layout back
        // in None, so a new pull never starts while one is running.
        for (int shown : new int[]{10, 20, 25}) {
            if (shown > 10) refresh.autoRefresh();
            waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == shown && refresh.getState() == RefreshState.None);
        }
    }

    /** A second CONNECT while the chat-ai socket service's handshake is under way opens no second socket. */
    @Test
    public void socketServiceOpensOneSocketWhileConnecting() throws Exception {
        Backend b = AppTestSupport.fresh();
        // create() already starts the PRIMARY connection; the command below is a second CONNECT
        // sent while that handshake may still be running.
        ServiceController<WebSocketService> c = Robolectric.buildService(WebSocketService.class).create(); // PRIMARY connects
        c.get().onWebSocketCommand(new WebSocketCommand(ConnectionType.PRIMARY, CommandType.CONNECT));
        waitFor(() -> connected(c.get(), ConnectionType.PRIMARY));
        // The one-second pause gives any extra socket time to reach the Backend before the count.
        Thread.sleep(1000);
        // Exactly one stomp session may carry this connection's session id.
        assertEquals(1, sockets(b, c.get(), ConnectionType.PRIMARY));
        c.destroy();
    }

    /** A chat connection closed and opened again keeps one heartbeat, beside the primary one. */
    @Test
    public void socketServiceKeepsOneHeartbeatPerConnection() {
        Backend b = AppTestSupport.fresh();
        ServiceController<WebSocketService> c = Robolectric.buildService(WebSocketService.class).create();
        WebSocketService svc = c.get();
        // PRIMARY connects on create; SECONDARY_A is then connected, dropped and connected again.
        waitFor(() -> connected(svc, ConnectionType.PRIMARY));
        svc.onWebSocketCommand(new WebSocketCommand(ConnectionType.SECONDARY_A, CommandType.CONNECT));
        waitFor(() -> connected(svc, ConnectionType.SECONDARY_A));
        svc.onWebSocketCommand(new WebSocketCommand(ConnectionType.SECONDARY_A, CommandType.DISCONNECT));
        // The reconnect is sent only once the Backend has no session left for SECONDARY_A.
        waitFor(() -> sockets(b, svc, ConnectionType.SECONDARY_A) == 0);
        svc.onWebSocketCommand(new WebSocketCommand(ConnectionType.SECONDARY_A, CommandType.CONNECT));
        waitFor(() -> connected(svc, ConnectionType.SECONDARY_A));
        ScheduledThreadPoolExecutor scheduler = ReflectionHelpers.getField(svc, "scheduler");
        // Two live periodic tasks are expected, one for PRIMARY and one for the reconnected
        // SECONDARY_A. Cancelled futures are filtered out because ScheduledThreadPoolExecutor can
        // keep them in its queue after cancel.
        assertEquals(2, scheduler.getQueue().stream()
                .filter(r -> ((RunnableScheduledFuture<?>) r).isPeriodic() && !((RunnableScheduledFuture<?>) r).isCancelled()).count());
        c.destroy();
    }

    /** A chat message with a line break goes out as valid JSON, the break escaped. */
    @Test
    public void socketServiceSendsMessageAsJson() {
        AppTestSupport.fresh();
        ServiceController<WebSocketService> c = Robolectric.buildService(WebSocketService.class).create();
        waitFor(() -> connected(c.get(), ConnectionType.PRIMARY));
        // Sends type 1 with a line break in the text over PRIMARY.
        c.get().onWebSocketCommand(new WebSocketCommand(ConnectionType.PRIMARY, "第一行\n第二行", 1));
        // The logged body must hold the break as the two characters backslash and n, with the
        // destination path after it.
        assertTrue(ShadowLog.getLogsForTag("WebSocketService").stream().anyMatch(l ->
                l.msg.equals("PRIMARY 发送消息: {\"type\":1,\"content\":\"第一行\\n第二行\"} 到 /app/primary/send")));
        c.destroy();
    }

    /** The service destroyed while the chat-ai socket's handshake is under way leaves no socket open. */
    @Test
    public void socketServiceDestroyedWhileConnectingLeavesNoSocket() {
        Backend b = AppTestSupport.fresh();
        // destroy() follows create() at once, so the PRIMARY handshake that create started is
        // still under way when the service is torn down.
        ServiceController<WebSocketService> c = Robolectric.buildService(WebSocketService.class).create().destroy();
        // Waits until the manager has stopped connecting and no session with its id remains on the
        // Backend.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(manager(c.get(), ConnectionType.PRIMARY), "isConnecting")
                && sockets(b, c.get(), ConnectionType.PRIMARY) == 0);
    }

    private static Object manager(WebSocketService svc, ConnectionType type) {
        // Private map from connection type to its manager, read by reflection.
        Map<ConnectionType, Object> managers = ReflectionHelpers.getField(svc, "connectionManagers");
        return managers.get(type);
    }

    private static boolean connected(WebSocketService svc, ConnectionType type) {
        // Calls the manager's isConnected by reflection and returns its result.
        return ReflectionHelpers.callInstanceMethod(manager(svc, type), "isConnected");
    }

    /** The stand-in's open sockets with the connection's session id. */
    private static long sockets(Backend b, WebSocketService svc, ConnectionType type) {
        String id = ReflectionHelpers.getField(manager(svc, type), "sessionId");
        // Matches on the sessionId query parameter each stomp session was opened with.
        return b.stomp.sessions.stream().filter(s -> id.equals(s.query.get("sessionId"))).count();
    }
}
