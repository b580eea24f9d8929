// Stand-in for the backend's track, live, recording, contest, timing, garage and AI-chat paths and the chat-ai / bullet-chat sockets (part of the Backend stand-in).
package backend;

import static backend.Backend.check;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks with their cameras and cars (live URLs, recordings by date), contests with events (sign-up and
 * withdrawal), heats, groups and round results, transponders (bind, edit, on/off) and the laps the timing
 * system recorded for them, the user's own cars, the AI assistant (sessions, history, device binding) and
 * the bullet-chat (danmu) rooms per camera.
 */
public class Track {
    static final String LIVE = "https://video.example:8443/prod-api/live/";
    static final String AI = "/prod-api/chat-ai/websocket", BULLET = "/prod-api/bullet-chat/websocket";
    private final Backend b;
    /** AI session id → user id; bullet token → user id (0 = a guest). */
    final Map<String, Integer> aiSessions = new ConcurrentHashMap<>(), bulletTokens = new ConcurrentHashMap<>();

    Track(Backend b) {
        this.b = b;
    }

    void clear() {
        aiSessions.clear();
        bulletTokens.clear();
    }

    void register() {
        // ------------------------------------------------ tracks, live, recordings
        b.get("/track/listTrack4Broadcast", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : b.table("tracks")) {
                JsonObject o = listTrack(t);
                JsonArray cars = new JsonArray();
                for (JsonObject c : b.where("cars", c -> num(c, "trackId") == num(t, "trackId"))) {
                    JsonObject car = new JsonObject();
                    for (String f : new String[]{"carId", "carName", "trackId"}) car.add(f, c.get(f));
                    car.addProperty("carNo", carNo(c));
                    car.addProperty("carType", num(c, "type"));
                    car.addProperty("rtmp", LIVE + carNo(c) + ".m3u8");
                    cars.add(car);
                }
                o.add("carList", cars);
                o.add("fileList", t.has("fileList") ? t.get("fileList") : new JsonArray());
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("baseUrl", LIVE);
            data.add("list", list);
            return ok(data);
        });
        b.get("/track/listTrackLives", r -> ok(liveUrls(b.where("cameras", c -> num(c, "trackId") == r.i("trackId")))));
        b.get("/track/listTrackImg/{}", r -> ok(Backend.array(b.where("trackImgs", i -> num(i, "trackId") == r.varInt(0)))));
        b.get("/track/listCamera", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("cameras", c -> num(c, "trackId") == r.i("trackId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("cameraId", str(c, "cameraId"));
                o.addProperty("cameraName", str(c, "cameraName"));
                out.add(o);
            }
            return ok(Backend.array(out));
        });
        b.get("/track/listTrackCar", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("cars", c -> num(c, "trackId") == r.i("trackId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("carNo", carNo(c));
                o.addProperty("carName", str(c, "carName"));
                out.add(o);
            }
            return ok(Backend.array(out));
        });
        // The days that have recordings of a camera (or car), newest first.
        b.get("/track/listDateStr", r -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            List<JsonObject> recs = b.where("records", v -> str(v, "cameraCode").equals(r.s("cameraCode")));
            recs.sort(Comparator.comparing((JsonObject v) -> str(v, "liveDate")).reversed());
            for (JsonObject v : recs) {
                JsonObject d = new JsonObject();
                d.addProperty("liveDate", str(v, "liveDate"));
                d.addProperty("cameraCode", str(v, "cameraCode"));
                days.putIfAbsent(str(v, "liveDate"), d);
            }
            return ok(Backend.array(days.values()));
        });
        b.get("/track/listLiveRecord", r -> ok(Backend.array(b.where("records", v -> str(v, "cameraCode").equals(r.s("cameraCode"))
                && str(v, "liveDate").equals(r.s("dateStr"))))));

        // ------------------------------------------------ contests: events, sign-up, live
        b.get("/track/listContestCamera", r -> {
            List<JsonObject> cams = new ArrayList<>();
            for (JsonObject c : b.where("contestCameras", c -> num(c, "contestId") == r.i("contestId"))) cams.add(b.find("cameras", "cameraId", str(c, "cameraId")));
            return ok(liveUrls(cams));
        });
        b.get("/contest/listEvent", r -> {
            JsonObject contest = b.find("contests", "contestId", r.i("contestId"));
            check(contest != null, "赛事不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : b.where("events", e -> num(e, "contestId") == r.i("contestId"))) {
                JsonObject o = e.deepCopy();
                o.addProperty("contestStatus", num(contest, "status"));
                o.addProperty("signNum", entries(num(e, "eventId")).size());
                JsonObject mine = r.uid == 0 ? null : entry(num(e, "eventId"), r.uid);
                o.addProperty("eventUserId", mine == null ? 0 : num(mine, "eventUserId"));
                o.addProperty("serialNum", mine == null ? "" : str(mine, "serialNum"));
                out.add(o);
            }
            return ok(Backend.array(out));
        });
        // One path for both: with the car's details it signs up, without them it withdraws an existing entry.
        b.postU("/contest/signup", r -> {
            JsonObject e = b.find("events", "eventId", r.i("eventId"));
            check(e != null && num(e, "contestId") == r.i("contestId"), "赛事项目不存在");
            JsonObject contest = b.find("contests", "contestId", num(e, "contestId"));
            check(num(contest, "status") == 3, "当前赛事不能报名");
            JsonObject mine = entry(num(e, "eventId"), r.uid);
            if (r.s("chassis").isEmpty()) {
                check(mine != null, "未报名该项目");
                b.table("eventEntries").remove(mine);
                contest.addProperty("signNum", num(contest, "signNum") - 1);
                return ok();
            }
            check(mine == null, "已报名该项目");
            check(entries(num(e, "eventId")).size() < num(e, "maxNum"), "已满员");
            JsonObject o = new JsonObject();
            o.addProperty("eventUserId", b.nextId("eventEntries", "eventUserId"));
            o.addProperty("eventId", num(e, "eventId"));
            o.addProperty("userId", r.uid);
            o.addProperty("serialNum", String.format("%d%03d", num(e, "eventId"), num(o, "eventUserId")));
            for (String f : new String[]{"counterName", "chassis", "escInfo", "servo", "motor", "controller", "battery"}) o.addProperty(f, r.s(f));
            b.table("eventEntries").add(o);
            contest.addProperty("signNum", num(contest, "signNum") + 1);
            return ok();
        });

        // ------------------------------------------------ results: heats, groups, rounds
        b.get("/heat/listHeat", r -> ok(Backend.array(b.where("heats", h -> num(h, "eventId") == r.i("eventId")))));
        b.get("/heat/listGroup", r -> ok(Backend.array(b.where("groups", g -> num(g, "heatId") == r.i("heatId")))));
        b.get("/heat/listRoundGrade", r -> ok(ranked(b.where("roundGrades", g -> num(g, "roundId") == r.i("roundId")), groupOfRound(r.i("roundId")))));
        // The heat's result: each rider's best round (most laps, then least time), ranked.
        b.get("/heat/listHeatGrade", r -> {
            Map<String, JsonObject> best = new LinkedHashMap<>();
            for (JsonObject g : b.where("groups", g -> num(g, "heatId") == r.i("heatId"))) {
                for (JsonElement round : g.getAsJsonArray("roundList")) {
                    int id = num(round.getAsJsonObject(), "roundId");
                    for (JsonObject x : b.where("roundGrades", x -> num(x, "roundId") == id)) {
                        JsonObject o = x.deepCopy();
                        o.addProperty("groupName", str(g, "groupName"));
                        best.merge(str(x, "userName"), o, (a, c) -> ORDER.compare(a, c) <= 0 ? a : c);
                    }
                }
            }
            return ok(ranked(new ArrayList<>(best.values()), null));
        });

        // ------------------------------------------------ timing: transponders and laps
        b.get("/counter/listTrack", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : b.table("tracks")) out.add(listTrack(t));
            return ok(Backend.array(out));
        });
        b.getU("/counter/listMineCounter", r -> ok(Backend.array(b.where("counters", c -> num(c, "userId") == r.uid))));
        b.postU("/counter/bind", r -> {
            JsonObject c = b.find("counters", "counterCode", r.s("counterCode"));
            check(c != null, "计时器不存在");
            check(num(c, "userId") == 0, "该计时器已被绑定");
            c.addProperty("userId", r.uid);
            c.addProperty("status", 1);
            gear(c, r);
            return ok();
        });
        b.postU("/counter/changeCarInfo", r -> {
            JsonObject c = b.find("counters", "counterCode", r.s("counterCode"));
            check(c != null && num(c, "userId") == r.uid, "计时器不存在");
            gear(c, r);
            return ok();
        });
        b.postU("/counter/changeCounterStatus", r -> {
            JsonObject c = b.find("counters", "counterId", r.i("counterId"));
            check(c != null && num(c, "userId") == r.uid, "计时器不存在");
            check(r.s("status").equals("0") || r.s("status").equals("1"), "状态不正确");
            c.addProperty("status", r.i("status"));
            return ok();
        });
        // Laps of the caller's transponders, newest first.
        b.getU("/counter/listMyRecord", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("counters", c -> num(c, "userId") == r.uid)) {
                for (JsonObject lap : b.where("laps", l -> str(l, "counterCode").equals(str(c, "counterCode")))) out.add(score(lap, c));
            }
            out.sort(Comparator.comparingLong((JsonObject o) -> o.get("eventTime").getAsLong()).reversed());
            return ok(r.page(out));
        });
        // A track's ranking: each bound, switched-on transponder's best lap, fastest first; score = the caller's own best.
        b.get("/counter/list4Order", r -> {
            List<JsonObject> best = new ArrayList<>();
            JsonObject own = null;
            for (JsonObject c : b.where("counters", c -> num(c, "userId") > 0 && num(c, "status") == 1)) {
                JsonObject top = null;
                for (JsonObject lap : b.where("laps", l -> str(l, "counterCode").equals(str(c, "counterCode")) && num(l, "trackId") == r.i("trackId"))) {
                    if (Backend.dbl(lap, "grade") > 0 && (top == null || Backend.dbl(lap, "grade") < Backend.dbl(top, "grade"))) top = score(lap, c);
                }
                if (top == null) continue;
                best.add(top);
                if (num(c, "userId") == r.uid && (own == null || Backend.dbl(top, "grade") < Backend.dbl(own, "grade"))) own = top;
            }
            best.sort(Comparator.comparingDouble(o -> Backend.dbl(o, "grade")));
            JsonObject data = new JsonObject();
            data.add("list", Backend.array(best));
            if (own != null) data.add("score", own);
            return ok(data);
        });

        // ------------------------------------------------ garage
        b.getU("/drive/listMyCar", r -> ok(Backend.array(b.where("cars", c -> num(c, "ownerId") == r.uid))));

        // ------------------------------------------------ AI assistant
        b.getU("/ai/getSessionId", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            aiSessions.put(id, r.uid);
            return ok(id);
        });
        b.postU("/ai/bindCode", r -> {
            JsonObject d = b.find("aiDevices", "code", r.s("code").toUpperCase());
            check(d != null, "设备编码不存在");
            check(num(d, "userId") == 0 || num(d, "userId") == r.uid, "设备已被绑定");
            d.addProperty("userId", r.uid);
            return ok();
        });
        b.stomp.on(AI, this::aiSend);
        b.get("/bullet/getToken", r -> {
            String t = UUID.randomUUID().toString().replace("-", "");
            bulletTokens.put(t, r.uid);
            return ok(t);
        });
        b.stomp.on(BULLET, this::bulletSend);
    }

    // ------------------------------------------------ sockets

    /** join → the agent list and the newest history page; list → page n (10, newest first); chat → stored and answered. */
    private void aiSend(Stomp.Session s, String dest, String body) {
        Integer uid = aiSessions.get(s.query.getOrDefault("sessionId", ""));
        JsonObject m = JsonParser.parseString(body).getAsJsonObject();
        if (uid == null || !str(m, "sessionId").equals(s.query.get("sessionId"))) {
            reply(s, "sys", "会话已失效，请重新进入");
            return;
        }
        switch (str(m, "type")) {
            case "join": // the agents, then (content 1) the newest history page
                reply(s, "model", Backend.GSON.toJson(b.table("agents")));
            case "list":
                List<JsonObject> mine = b.where("aiChats", c -> num(c, "userId") == uid);
                Collections.reverse(mine);
                reply(s, "list", Backend.GSON.toJson(Backend.page(mine, Math.max(1, num(m, "content")), 10)));
                break;
            case "chat":
                String text = str(m, "content").trim();
                if (text.isEmpty()) return;
                JsonObject agent = b.find("agents", "agentId", str(m, "agentId"));
                if (agent == null && !b.table("agents").isEmpty()) agent = b.table("agents").get(0);
                String answer = (agent == null ? "小诺" : str(agent, "agentName")) + "已收到你的问题：" + text;
                store(uid, 1, text);
                store(uid, 2, answer);
                JsonObject o = new JsonObject();
                o.addProperty("type", "chat");
                o.addProperty("content", answer);
                o.addProperty("voice", voice(answer));
                s.send("/user/queue/chat-ai", Backend.GSON.toJson(o));
                break;
            default:
                reply(s, "sys", "未知消息类型");
        }
    }

    private void store(int uid, int type, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("logId", b.nextId("aiChats", "logId"));
        c.addProperty("userId", uid);
        c.addProperty("chatType", type);
        c.addProperty("message", text);
        c.addProperty("createTime", Backend.now());
        b.table("aiChats").add(c);
    }

    /** The answer read out, as the app plays it: a WAV (8 kHz mono 16-bit PCM), 50 ms of tone per character (pitch from the character, at most 2 s), Base64. */
    static String voice(String text) {
        int rate = 8000, per = rate / 20, n = Math.min(text.length(), 40) * per;
        ByteBuffer w = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            double hz = 200 + text.charAt(i / per) % 400;
            w.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return Base64.getEncoder().encodeToString(w.array());
    }

    private static void reply(Stomp.Session s, String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("content", content);
        if (type.equals("sys")) o.addProperty("voice", voice(content)); // the app shows and plays it as a reply
        s.send("/user/queue/chat-ai", Backend.GSON.toJson(o));
    }

    /** join → history and viewer count to the joiner, the new count to the room; livingchat/chat → to the room, kept. */
    private void bulletSend(Stomp.Session s, String dest, String body) {
        JsonObject m = JsonParser.parseString(body).getAsJsonObject();
        Integer uid = bulletTokens.get(s.query.getOrDefault("token", ""));
        String code = str(m, "cameraCode"), topic = "/topic/bullet/" + code;
        if (uid == null || code.isEmpty()) return;
        if (str(m, "type").equals("join")) {
            s.attributes.put("camera", code);
            int viewers = (int) b.stomp.sessions.stream().filter(x -> code.equals(x.attributes.get("camera"))).count();
            JsonObject info = new JsonObject();
            info.addProperty("num", viewers);
            info.add("list", Backend.array(b.where("bullets", x -> str(x, "cameraCode").equals(code))));
            s.send("/user/queue/bullet_connect", danmu("info", Backend.GSON.toJson(info)));
            b.stomp.broadcast(BULLET, topic, danmu("join", String.valueOf(viewers)), x -> x.subscribed(topic));
            return;
        }
        String text = str(m, "content").trim();
        if (text.isEmpty() || uid == 0) return;
        JsonObject row = new JsonObject();
        row.addProperty("cameraCode", code);
        row.addProperty("type", "chat");
        row.addProperty("content", text);
        row.addProperty("pointTime", num(m, "pointTime"));
        row.addProperty("userId", uid);
        b.table("bullets").add(row);
        b.stomp.broadcast(BULLET, topic, danmu("chat", text), x -> x.subscribed(topic));
    }

    private static String danmu(String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("content", content);
        return Backend.GSON.toJson(o);
    }

    // ------------------------------------------------ helpers

    private static String carNo(JsonObject car) {
        return "CAR" + num(car, "carId");
    }

    private static JsonArray liveUrls(List<JsonObject> cameras) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cameras) if (c != null && num(c, "live") == 1) a.add(LIVE + str(c, "cameraId") + ".m3u8");
        return a;
    }

    private static JsonObject listTrack(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"trackId", "trackName", "address", "onLineNum"}) o.add(f, t.get(f));
        o.addProperty("siteId", num(t, "trackId"));
        o.addProperty("trackCode", num(t, "trackId"));
        return o;
    }

    private List<JsonObject> entries(int eventId) {
        return b.where("eventEntries", x -> num(x, "eventId") == eventId);
    }

    private JsonObject entry(int eventId, int uid) {
        for (JsonObject x : entries(eventId)) if (num(x, "userId") == uid) return x;
        return null;
    }

    private static void gear(JsonObject c, Backend.Req r) {
        for (String f : new String[]{"counterName", "chassis", "escInfo", "servo", "motor", "controller", "battery"}) if (!r.s(f).isEmpty()) c.addProperty(f, r.s(f));
        if (!r.s("status").isEmpty()) c.addProperty("status", r.i("status"));
    }

    /** A lap as ScoreData / RankBean: time, track, grade (s), the rider and the car of the transponder. */
    private JsonObject score(JsonObject lap, JsonObject counter) {
        JsonObject o = new JsonObject();
        o.add("eventTime", lap.get("eventTime"));
        o.add("grade", lap.get("grade"));
        JsonObject t = b.find("tracks", "trackId", num(lap, "trackId"));
        o.addProperty("trackName", t == null ? "" : str(t, "trackName"));
        JsonObject u = b.users.user(num(counter, "userId"));
        o.addProperty("userName", u == null ? "" : str(u, "userName"));
        o.addProperty("imageUrl", u == null ? "" : str(u, "imageUrl"));
        for (String f : new String[]{"chassis", "escInfo", "servo", "motor", "controller", "battery"}) o.addProperty(f, str(counter, f));
        return o;
    }

    private static final Comparator<JsonObject> ORDER = Comparator.comparingInt((JsonObject o) -> -num(o, "circleNum"))
            .thenComparingLong(o -> o.get("costTime").getAsLong());

    private String groupOfRound(int roundId) {
        for (JsonObject g : b.table("groups")) {
            for (JsonElement x : g.getAsJsonArray("roundList")) if (num(x.getAsJsonObject(), "roundId") == roundId) return str(g, "groupName");
        }
        return "";
    }

    /** Sorted by laps then time; rankLevel 1.. and the average lap time (ms) filled in. */
    private static JsonArray ranked(List<JsonObject> rows, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            JsonObject o = x.deepCopy();
            if (group != null) o.addProperty("groupName", group);
            o.addProperty("averageTime", num(o, "circleNum") > 0 ? o.get("costTime").getAsLong() / num(o, "circleNum") : 0);
            out.add(o);
        }
        out.sort(ORDER);
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("rankLevel", i + 1);
        return Backend.array(out);
    }
}
