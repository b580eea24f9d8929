// Stand-in for the backend's remote-drive paths (/drive/*) and the drive-ws STOMP socket (part of the Backend stand-in).
package backend;

import static backend.Backend.check;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * Cars of the seed (driver, reservation, queue), drive minutes (balance / seed drivePrice per minute), drive logs,
 * multiplayer rooms (table rooms: owner, track, size, password, members with status 0 waiting, 1 ready, 2 driving)
 * and the drive-ws socket: a token from getCarVideoInfo (one car) or from createRoom/joinRoom (one room).
 * The car's DID goes out RSA-encrypted with this stand-in's own key pair (the app's key is not recovered).
 */
public class Drive {
    static final String WS = "/prod-api/drive-ws/websocket";
    private final Backend b;
    /** Also signs the Alipay sign-in requests ({@link Users}). */
    final KeyPair keys;
    /** Socket token → {userId, carId} (drive alone) or {userId, roomId} (room). */
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** Room numbers are never reused (also not after a reset), so a socket left on an old room hears nothing of a new one. */
    private final AtomicInteger roomNo = new AtomicInteger(1000);

    Drive(Backend b) throws Exception {
        this.b = b;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        keys = g.generateKeyPair();
    }

    void clear() {
        tokens.clear();
    }

    private JsonObject car(int carId) {
        JsonObject c = b.find("cars", "carId", carId);
        check(c != null, "车辆不存在");
        return c;
    }

    private JsonArray queue(JsonObject car) {
        if (!car.has("queue")) car.add("queue", new JsonArray());
        return car.getAsJsonArray("queue");
    }

    /** Minutes the balance pays for. */
    public int minutes(int uid) {
        double price = b.seed.has("drivePrice") ? b.seed.get("drivePrice").getAsDouble() : 1;
        return (int) Math.floor(Backend.dbl(b.users.user(uid), "amount") / price);
    }

    /** 0 free; busy: 1 + queue length; -1 busy in a room drive (no queue). */
    private int driveStatus(JsonObject car) {
        if (num(car, "driverId") == 0 && num(car, "reservedFor") == 0) return 0;
        if (!str(car, "roomId").isEmpty()) return -1;
        return 1 + queue(car).size();
    }

    private String token(int uid, String field, Object value) {
        String t = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty(field, String.valueOf(value));
        tokens.put(t, o);
        return t;
    }

    private JsonObject param(String token, int uid) {
        JsonObject p = new JsonObject();
        p.addProperty("token", token);
        p.addProperty("totalNum", minutes(uid));
        return p;
    }

    /** The car's DID record, encrypted as one RSA/PKCS1 block, Base64. */
    private String didText(JsonObject car) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("did", str(car, "did"));
        d.addProperty("initString", str(car, "initString"));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, keys.getPublic());
        return Base64.getEncoder().encodeToString(c.doFinal(d.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Takes the car for the user from now. */
    private void take(JsonObject car, int uid, String roomId) {
        car.addProperty("driverId", uid);
        car.addProperty("reservedFor", 0);
        car.addProperty("roomId", roomId);
        car.addProperty("driveStart", System.currentTimeMillis());
    }

    /** Ends the user's drive on the car: minutes charged and logged, the car freed and offered to the queue. */
    public void release(JsonObject car) {
        int uid = num(car, "driverId");
        if (uid != 0) {
            long ms = System.currentTimeMillis() - car.get("driveStart").getAsLong();
            int used = (int) Math.max(1, (ms + 59999) / 60000);
            JsonObject u = b.users.user(uid);
            double price = b.seed.has("drivePrice") ? b.seed.get("drivePrice").getAsDouble() : 1;
            u.addProperty("amount", Math.max(0, Backend.dbl(u, "amount") - used * price));
            u.addProperty("driveDuration", num(u, "driveDuration") + used);
            JsonObject log = new JsonObject();
            log.addProperty("logId", b.nextId("driveLogs", "logId"));
            log.addProperty("carId", num(car, "carId"));
            log.addProperty("userId", uid);
            log.addProperty("createTime", Backend.now());
            log.addProperty("endTime", Backend.now());
            log.addProperty("costTime", used);
            log.addProperty("status", 1);
            log.addProperty("remark", str(car, "carName"));
            b.table("driveLogs").add(log);
        }
        car.addProperty("driverId", 0);
        car.addProperty("roomId", "");
        callNext(car);
    }

    /** The first in the queue gets the car reserved and an SSE "drive" message. */
    private void callNext(JsonObject car) {
        car.addProperty("reservedFor", 0);
        JsonArray q = queue(car);
        if (num(car, "driverId") != 0 || q.isEmpty()) return;
        int next = q.remove(0).getAsInt();
        car.addProperty("reservedFor", next);
        JsonObject p = new JsonObject();
        p.addProperty("carId", num(car, "carId"));
        p.addProperty("content", "请尽快开始驾驶");
        b.push(next, "drive", p);
    }

    /** Whether the user drives a car now (friend lists show it). */
    public boolean driving(int uid) {
        return drivenBy(uid) != null;
    }

    private JsonObject drivenBy(int uid) {
        return b.where("cars", c -> num(c, "driverId") == uid).stream().findFirst().orElse(null);
    }

    // ------------------------------------------------------------------ rooms

    private JsonObject room(String roomId) {
        return b.find("rooms", "roomId", roomId);
    }

    private JsonObject member(JsonObject room, int uid) {
        for (JsonElement m : room.getAsJsonArray("members")) if (num(m.getAsJsonObject(), "userId") == uid) return m.getAsJsonObject();
        return null;
    }

    /** The room as the app reads it (roomSize = members). */
    private JsonObject view(JsonObject room) {
        JsonObject v = room.deepCopy();
        v.addProperty("roomSize", room.getAsJsonArray("members").size());
        return v;
    }

    private void setTrack(JsonObject room, int trackId) {
        JsonObject t = b.find("tracks", "trackId", trackId);
        check(t != null, "赛道不存在");
        room.addProperty("trackId", trackId);
        room.addProperty("trackName", str(t, "trackName"));
        JsonObject c = b.where("cars", x -> num(x, "trackId") == trackId).stream().findFirst().orElse(null);
        room.addProperty("carType", c == null ? -1 : num(c, "type") - 1);
    }

    private JsonObject addMember(JsonObject room, int uid) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", uid);
        m.addProperty("userName", str(b.users.user(uid), "userName"));
        m.addProperty("status", 0);
        room.getAsJsonArray("members").add(m);
        return m;
    }

    void register() {
        b.get("/drive/listCarByType", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("cars", c -> num(c, "type") == (r.i("type") == 0 ? 1 : r.i("type")))) {
                JsonObject v = new JsonObject();
                for (String f : new String[]{"carId", "carName", "bettry", "bettryString", "status"}) v.add(f, c.get(f));
                v.addProperty("driveStatus", driveStatus(c));
                out.add(v);
            }
            return ok(r.page(out));
        });
        b.getU("/drive/getCarVideoInfo", r -> {
            JsonObject car = car(r.i("carId"));
            check(num(car, "status") > 0, "设备已离线，无法驾驶");
            int holder = num(car, "driverId") != 0 ? num(car, "driverId") : num(car, "reservedFor");
            if (holder != 0 && holder != r.uid) return Backend.env(300, 0, "车辆正在驾驶中，是否加入排队？");
            if (minutes(r.uid) <= 0) return Backend.env(400, 0, "您的驾驶时长不足");
            JsonObject own = drivenBy(r.uid);
            check(own == null || own == car, "您正在驾驶其他车辆");
            take(car, r.uid, "");
            JsonObject reply = ok(didText(car));
            reply.add("driveParam", param(token(r.uid, "carId", num(car, "carId")), r.uid));
            return reply;
        });
        b.getU("/drive/joinToList", r -> {
            JsonObject car = car(r.i("carId"));
            check(driveStatus(car) > 0, driveStatus(car) == 0 ? "车辆空闲，可直接驾驶" : "该车辆暂不支持排队");
            check(num(car, "driverId") != r.uid && num(car, "reservedFor") != r.uid, "您正在使用该车辆");
            JsonArray q = queue(car);
            for (JsonElement e : q) if (e.getAsInt() == r.uid) return ok();
            q.add(r.uid);
            return ok();
        });
        b.getU("/drive/removeFromQueue", r -> {
            JsonObject car = car(r.i("carId"));
            JsonArray q = queue(car);
            for (int i = q.size() - 1; i >= 0; i--) if (q.get(i).getAsInt() == r.uid) q.remove(i);
            if (num(car, "reservedFor") == r.uid) callNext(car);
            return ok();
        });
        b.getU("/drive/seekHelp", r -> {
            JsonObject car = car(r.i("carId"));
            JsonObject h = new JsonObject();
            h.addProperty("carId", num(car, "carId"));
            h.addProperty("userId", r.uid);
            h.addProperty("content", r.s("content"));
            h.addProperty("createTime", Backend.now());
            b.table("carHelps").add(h);
            return ok();
        });
        b.postU("/drive/submitFault", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("carId", r.i("carId"));
            f.addProperty("userId", r.uid);
            f.addProperty("remark", r.need("remark", "请描述车辆故障"));
            f.addProperty("createTime", Backend.now());
            b.table("carFaults").add(f);
            return ok();
        });

        b.get("/drive/listRoom", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : b.table("rooms")) out.add(view(room));
            return ok(Backend.array(out));
        });
        b.postU("/drive/createRoom", r -> {
            check(b.where("rooms", x -> member(x, r.uid) != null).isEmpty(), "您已在房间中，请从大厅返回房间");
            int max = r.i("maxMember");
            check(max >= 1 && max <= 5, "人数不正确");
            JsonObject room = new JsonObject();
            String id = String.valueOf(roomNo.incrementAndGet());
            room.addProperty("roomId", id);
            room.addProperty("roomUserId", r.uid);
            room.addProperty("roomUserName", str(r.user, "userName"));
            room.addProperty("status", 0);
            room.addProperty("password", "");
            room.addProperty("maxMember", max);
            setTrack(room, r.i("trackId"));
            room.add("members", new JsonArray());
            addMember(room, r.uid);
            b.table("rooms").add(room);
            JsonObject reply = ok(id);
            reply.add("driveParam", param(token(r.uid, "roomId", id), r.uid));
            return reply;
        });
        b.postU("/drive/joinRoom", r -> {
            JsonObject room = room(r.s("roomId"));
            check(room != null, "房间不存在");
            JsonObject before = view(room);
            if (member(room, r.uid) == null) {
                check(str(room, "password").isEmpty() || str(room, "password").equals(r.s("password")), "房间密码错误");
                check(room.getAsJsonArray("members").size() < num(room, "maxMember"), "房间人数已满");
                check(b.where("rooms", x -> member(x, r.uid) != null).isEmpty(), "您已在其他房间中");
                addMember(room, r.uid);
                JsonObject sys = new JsonObject();
                sys.addProperty("type", "sys");
                sys.addProperty("message", str(r.user, "userName") + " 加入了房间");
                toRoom(room, sys);
            }
            JsonObject reply = ok(before);
            reply.add("driveParam", param(token(r.uid, "roomId", str(room, "roomId")), r.uid));
            return reply;
        });
        b.postU("/drive/applyFriend2Join", r -> {
            JsonObject room = room(r.s("roomId"));
            check(room != null && member(room, r.uid) != null, "房间不存在");
            int friend = r.i("userId");
            check(!b.where("friends", f -> num(f, "status") == 2 && (num(f, "userId") == r.uid && num(f, "friendId") == friend
                    || num(f, "userId") == friend && num(f, "friendId") == r.uid)).isEmpty(), "对方不是您的好友");
            JsonObject p = new JsonObject();
            p.addProperty("applyUserId", r.uid);
            p.addProperty("applyName", str(r.user, "userName"));
            p.addProperty("roomId", str(room, "roomId"));
            b.push(friend, "applyFriend", p);
            return ok();
        });

        // A voice call: the callee gets an SSE "voice" message naming the NERtc channel.
        b.getU("/customer/sendVoiceInfo", r -> {
            check(b.users.user(r.i("receiveUserId")) != null, "用户不存在");
            JsonObject p = new JsonObject();
            p.addProperty("voiceKey", r.need("voiceKey", "频道不能为空"));
            p.addProperty("userName", str(r.user, "userName"));
            b.push(r.i("receiveUserId"), "voice", p);
            return ok();
        });

        // The drive settings window's cloud copy: the user's whole settings JSON, given back as the text it was saved as.
        b.postU("/customer/saveDriveParam", r -> {
            check(r.body.size() > 0, "配置不能为空");
            b.table("driveParams").removeIf(p -> num(p, "userId") == r.uid);
            JsonObject p = new JsonObject();
            p.addProperty("userId", r.uid);
            p.addProperty("param", r.body.toString());
            b.table("driveParams").add(p);
            return ok();
        });
        b.getU("/customer/getDriveParam", r -> {
            JsonObject p = b.find("driveParams", "userId", r.uid);
            check(p != null, "云端暂无配置");
            return ok(p.get("param"));
        });

        b.stomp.on(WS, new Stomp.Handler() {
            @Override
            public void onSend(Stomp.Session s, String destination, String body) {
                JsonObject who = tokens.get(s.query.getOrDefault("token", ""));
                if (who == null || !body.trim().startsWith("{")) return;
                s.attributes.put("who", who);
                message(s, who, JsonParser.parseString(body).getAsJsonObject());
            }
        });
    }

    // ------------------------------------------------------------------ socket

    private JsonObject msg(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    /** A MESSAGE to every socket of the room (subscribers of /queue/roomId). */
    private void toRoom(JsonObject room, JsonObject m) {
        String dest = "/queue/" + str(room, "roomId");
        b.stomp.broadcast(WS, dest, m.toString(), x -> x.subscribed(dest));
    }

    /** The state of the room (or of a drive) for one socket, on its own queue. */
    private void listen(Stomp.Session s, JsonObject who, String token) {
        int uid = num(who, "userId");
        JsonObject m = msg("listen", null);
        m.addProperty("availableNum", minutes(uid));
        JsonObject car = drivenBy(uid);
        long ms = car == null ? 0 : System.currentTimeMillis() - car.get("driveStart").getAsLong();
        m.addProperty("driveNum", (int) ((ms + 59999) / 60000));
        m.addProperty("token", token);
        JsonObject room = who.has("roomId") ? room(str(who, "roomId")) : null;
        if (room != null) {
            m.addProperty("message", view(room).toString());
            m.addProperty("roomId", str(room, "roomId"));
        }
        s.send("/user/queue/drive", m.toString());
    }

    private void listenAll(JsonObject room) {
        for (Stomp.Session s : b.stomp.sessions) {
            JsonObject w = (JsonObject) s.attributes.get("who");
            if (s.endpoint.equals(WS) && w != null && str(room, "roomId").equals(str(w, "roomId"))) listen(s, w, s.query.get("token"));
        }
    }

    private void message(Stomp.Session s, JsonObject who, JsonObject in) {
        int uid = num(who, "userId");
        String type = str(in, "type"), token = s.query.get("token");
        if (!who.has("roomId")) { // drive alone
            JsonObject car = b.find("cars", "carId", str(who, "carId"));
            if ("listen".equals(type) || "start".equals(type)) listen(s, who, token);
            else if ("stop".equals(type) && car != null && num(car, "driverId") == uid) release(car);
            return;
        }
        JsonObject room = room(str(who, "roomId"));
        if (room == null) return;
        JsonObject me = member(room, uid);
        boolean owner = num(room, "roomUserId") == uid;
        String name = str(b.users.user(uid), "userName");
        switch (type) {
            case "join":
            case "listen":
                listen(s, who, token);
                return;
            case "chat":
                if (me == null) return;
                JsonObject line = new JsonObject();
                line.addProperty("roomId", str(room, "roomId"));
                line.addProperty("userId", uid);
                line.addProperty("message", str(in, "message"));
                line.addProperty("createTime", Backend.now());
                b.table("roomChats").add(line);
                toRoom(room, msg("chat", str(in, "message")));
                return;
            case "prepare":
                if (me == null || owner) return;
                me.addProperty("status", num(in, "prepareStatus") == 1 ? 1 : 0);
                toRoom(room, msg("prepare", name + (num(me, "status") == 1 ? " 已准备" : " 取消了准备")));
                break;
            case "changeRoomNum":
                int n = num(in, "message");
                if (!owner || n < room.getAsJsonArray("members").size() || n > 5) return;
                room.addProperty("maxMember", n);
                break;
            case "changeRoomTrack":
                if (!owner) return;
                setTrack(room, num(in, "message"));
                break;
            case "changeRoomPwd":
                if (owner) room.addProperty("password", str(in, "message"));
                break;
            case "roomStart":
                if (!owner) return;
                for (JsonElement e : room.getAsJsonArray("members")) {
                    JsonObject m = e.getAsJsonObject();
                    if (num(m, "userId") != uid && num(m, "status") != 1) {
                        s.send("/user/queue/drive", msg("sys", str(m, "userName") + " 还未准备").toString());
                        return;
                    }
                }
                room.addProperty("status", 2);
                toRoom(room, msg("roomStart", null));
                break;
            case "start":
                if (me == null || num(room, "status") != 2) return;
                JsonObject car = drivenBy(uid);
                if (car == null) {
                    int track = num(room, "trackId");
                    car = b.where("cars", c -> num(c, "trackId") == track && num(c, "status") > 0 && driveStatus(c) == 0)
                            .stream().findFirst().orElse(null);
                }
                if (car == null) {
                    s.send("/user/queue/drive", msg("sys", "暂无空闲车辆，请稍后").toString());
                    return;
                }
                take(car, uid, str(room, "roomId"));
                me.addProperty("status", 2);
                try {
                    s.send("/user/queue/drive", msg("start", didText(car)).toString());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "stop":
                JsonObject driven = drivenBy(uid);
                if (driven == null) return;
                release(driven);
                if (me != null) me.addProperty("status", 0);
                break;
            case "leaveRoom":
                if (me == null || owner) return;
                if (drivenBy(uid) != null) release(drivenBy(uid));
                room.getAsJsonArray("members").remove(me);
                toRoom(room, msg("sys", name + " 离开了房间"));
                break;
            case "roomClose":
                if (!owner) return;
                for (JsonElement e : room.getAsJsonArray("members")) {
                    JsonObject c = drivenBy(num(e.getAsJsonObject(), "userId"));
                    if (c != null) release(c);
                }
                b.table("rooms").remove(room);
                String dest = "/queue/" + str(room, "roomId");
                b.stomp.broadcast(WS, dest, msg("roomClose", "房主已解散房间").toString(), x -> x != s && x.subscribed(dest));
                return;
            default:
                return;
        }
        listenAll(room);
    }
}
