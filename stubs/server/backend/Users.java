// Stand-in for the backend's account, common, policy, version and track paths (part of the Backend stand-in).
package backend;

import static backend.Backend.check;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.undertow.server.handlers.form.FormData;
import io.undertow.server.handlers.form.FormParserFactory;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Accounts (SMS codes, register by code, password login, tokens), profile, uploads, policies, versions, track. */
public class Users {
    private static final String CASH_LIMIT = "3";
    /** The stand-in merchant's Alipay application and partner ids. */
    private static final String ALI_APP_ID = "2021000000000001", ALI_PID = "2088000000000001";
    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<Integer, String> passwords = new ConcurrentHashMap<>();
    /** Every text "sent" by SMS, by phone number (codes, reset passwords); tests read it, the app never does. */
    public final Map<String, List<String>> sms = new ConcurrentHashMap<>();

    Users(Backend b) {
        this.b = b;
    }

    void clear() {
        tokens.clear();
        codes.clear();
        passwords.clear();
        sms.clear();
    }

    /** The SMS code last sent to a phone and not used yet (tests only). */
    public String smsCode(String phone) {
        return codes.get(phone);
    }

    public Integer userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public JsonObject user(int id) {
        return b.find("users", "userId", id);
    }

    /** Makes an account and logs it in: returns its token (tests use it to start logged in). */
    public String signUp(String tel, String userName, String password) {
        JsonObject u = create(tel);
        if (userName != null) u.addProperty("userName", userName);
        if (password != null) passwords.put(num(u, "userId"), password);
        return login(u).get("token").getAsString();
    }

    private JsonObject create(String tel) {
        JsonObject u = new JsonObject();
        int id = b.nextId("users", "userId");
        u.addProperty("userId", id);
        u.addProperty("userName", "用户" + tel.substring(Math.max(0, tel.length() - 4)));
        u.addProperty("tel", tel);
        u.addProperty("imageUrl", "");
        u.addProperty("remark", "");
        u.addProperty("sexType", "");
        u.addProperty("birthDay", "");
        u.addProperty("city", "");
        u.addProperty("amount", 0);
        u.addProperty("point", 0);
        u.addProperty("driveDuration", 0);
        u.addProperty("isVip", 0);
        u.addProperty("forumLevel", 1);
        u.addProperty("createDatetime", Backend.now());
        b.table("users").add(u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(u, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("userId", num(u, "userId"));
        o.addProperty("userName", str(u, "userName"));
        return o;
    }

    private void useCode(String tel, String code) {
        check(!code.isEmpty() && code.equals(codes.get(tel)), "验证码错误或已失效");
        codes.remove(tel);
    }

    private void send(String tel, String text) {
        sms.computeIfAbsent(tel, k -> new CopyOnWriteArrayList<>()).add(text);
    }

    void register() {
        b.post("/login/sendSms", r -> {
            String tel = r.s("mobile");
            check(tel.matches("1\\d{10}"), "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(tel, code);
            send(tel, "您的验证码是" + code + "。");
            return ok();
        });
        b.post("/login/login", r -> {
            JsonObject u;
            if ("CODE".equals(r.s("type"))) {
                String tel = r.need("tel", "请输入手机号");
                useCode(tel, r.s("code"));
                u = b.find("users", "tel", tel);
                if (r.i("authId") > 0) {
                    JsonObject auth = b.find("auths", "authId", r.i("authId"));
                    check(auth != null, "授权已失效");
                    if (u == null) {
                        u = create(tel);
                        if (!str(auth, "nickname").isEmpty()) u.addProperty("userName", str(auth, "nickname"));
                    }
                    auth.addProperty("userId", num(u, "userId"));
                } else if (u == null) {
                    u = create(tel);
                }
            } else {
                String name = r.need("loginName", "请输入用户名");
                u = b.find("users", "userName", name);
                if (u == null) u = b.find("users", "tel", name);
                check(u != null && r.s("password").equals(passwords.get(num(u, "userId"))), "用户名或密码错误");
            }
            check(!u.has("logOff"), "账号已注销");
            return ok(login(u));
        });
        // Third-party sign-in: the app posts what WeChat / Douyin gave it; a known account logs in, else it must bind a phone.
        Backend.Api third = r -> {
            String openid = r.s("openid").isEmpty() ? r.s("open_id") : r.s("openid");
            check(!openid.isEmpty(), "授权失败");
            JsonObject auth = b.find("auths", "openid", openid);
            if (auth == null) {
                auth = new JsonObject();
                auth.addProperty("authId", b.nextId("auths", "authId"));
                auth.addProperty("openid", openid);
                auth.addProperty("nickname", r.s("nickname"));
                b.table("auths").add(auth);
            }
            if (num(auth, "userId") > 0) return ok(login(user(num(auth, "userId"))));
            JsonObject o = ok();
            o.addProperty("authId", num(auth, "authId"));
            return o;
        };
        b.post("/thirdLogin/wxLogin", third);
        b.post("/thirdLogin/douyinLogin", third);

        b.getU("/user", r -> ok(r.user));
        b.getU("/user/logout", r -> {
            tokens.remove(r.ex.getRequestHeaders().getFirst("CarWxToken"));
            return ok();
        });
        b.postU("/user/editMyInfo", r -> {
            JsonObject u = r.user;
            if (r.body.has("userName")) {
                String name = r.s("userName").trim();
                check(!name.isEmpty() && name.length() <= 8, "昵称需为1-8个字");
                JsonObject other = b.find("users", "userName", name);
                check(other == null || other == u, "昵称已被使用");
                u.addProperty("userName", name);
            }
            if (r.body.has("remark")) u.addProperty("remark", r.s("remark"));
            if (r.body.has("sex")) u.addProperty("sexType", r.i("sex") == 0 ? "男" : "女");
            if (r.body.has("birthDay")) u.addProperty("birthDay", r.s("birthDay").split("T")[0]);
            if (r.body.has("city")) u.addProperty("city", r.s("city"));
            return ok();
        });
        b.postU("/user/changeImg", r -> {
            r.user.addProperty("imageUrl", r.need("imageUrl", "请上传头像"));
            return ok();
        });
        b.postU("/user/updatePwd", r -> {
            String old = passwords.get(r.uid), pw = r.s("newPassword");
            check(old == null || old.equals(r.s("oldPassword")), "原密码错误");
            check(pw.length() >= 6 && pw.length() <= 16, "密码需为6-16位");
            passwords.put(r.uid, pw);
            return ok();
        });
        b.getU("/user/resetPwd", r -> {
            String tel = str(r.user, "tel");
            useCode(tel, r.s("code"));
            String pw = String.format("%08d", random.nextInt(100000000));
            passwords.put(r.uid, pw);
            send(tel, "您的新密码是" + pw + "，请登录后修改。");
            return ok();
        });
        b.getU("/user/logOff", r -> {
            useCode(str(r.user, "tel"), r.s("code"));
            r.user.addProperty("logOff", Backend.now());
            return ok();
        });
        b.postU("/customer/authentication", r -> {
            String id = r.s("idcard");
            check(id.matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
            check(!r.s("realName").isEmpty(), "请输入姓名");
            r.user.addProperty("idcard", id);
            r.user.addProperty("realName", r.s("realName"));
            return ok(r.user);
        });
        b.getU("/customer/getTalkingInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("storeChatStatus", b.where("storeChats", m -> num(m, "receiverId") == r.uid && num(m, "read") == 0).size());
            o.addProperty("formuStatus", b.where("messages", m -> num(m, "userId") == r.uid && num(m, "read") == 0).size());
            o.addProperty("applyStatus", friends(r.uid, 1).size());
            return ok(o);
        });
        b.postU("/customer/feedback", r -> {
            check(!r.s("content").isEmpty(), "请填写反馈内容");
            JsonObject f = r.body.deepCopy();
            f.addProperty("userId", r.uid);
            f.addProperty("createDatetime", Backend.now());
            b.table("feedback").add(f);
            return ok();
        });
        b.postU("/report", r -> {
            JsonObject f = r.body.deepCopy();
            f.addProperty("userId", r.uid);
            b.table("reports").add(f);
            return ok();
        });

        // Friends: one row per request {userFriendId, userId (asker), friendId, status 1 asked, 2 friends, -3 refused}.
        b.getU("/user/addFriend", r -> {
            int other = r.i("userId");
            check(other != r.uid && user(other) != null, "用户不存在");
            check(b.where("friends", f -> num(f, "status") > 0 && (num(f, "userId") == r.uid && num(f, "friendId") == other
                    || num(f, "userId") == other && num(f, "friendId") == r.uid)).isEmpty(), "已申请或已是好友");
            JsonObject f = new JsonObject();
            f.addProperty("userFriendId", b.nextId("friends", "userFriendId"));
            f.addProperty("userId", r.uid);
            f.addProperty("friendId", other);
            f.addProperty("status", 1);
            b.table("friends").add(f);
            return ok();
        });
        b.getU("/user/listFriendApply", r -> ok(Backend.array(friends(r.uid, 1))));
        b.postU("/user/friendApply", r -> {
            JsonObject f = b.find("friends", "userFriendId", r.i("userFriendId"));
            check(f != null && num(f, "friendId") == r.uid && num(f, "status") == 1, "申请不存在");
            check(r.i("status") == 2 || r.i("status") == -3, "状态不正确");
            f.addProperty("status", r.i("status"));
            return ok();
        });
        b.getU("/user/listFriend", r -> ok(Backend.array(friends(r.uid, 2))));
        b.getU("/drive/listFriend", r -> ok(Backend.array(friends(r.uid, 2))));
        b.getU("/user/deleteFriend", r -> {
            check(b.table("friends").removeIf(f -> num(f, "userFriendId") == r.i("userId") && num(f, "status") == 2
                    && (num(f, "userId") == r.uid || num(f, "friendId") == r.uid)), "好友不存在");
            return ok();
        });
        b.getU("/customer/listUserByName", r -> {
            String name = r.need("name", "请输入昵称");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : b.where("users", u -> num(u, "userId") != r.uid && str(u, "userName").contains(name))) out.add(friend(u, 0));
            return ok(Backend.array(out));
        });

        b.getU("/customer/listRechargeLog", r -> ok(Backend.array(period(r, "rechargeLogs", "payTime"))));
        b.getU("/user/listDriveLog", r -> ok(Backend.array(period(r, "driveLogs", "createTime"))));
        b.getU("/customer/listRank", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : b.table("users")) {
                JsonObject o = card(num(u, "userId"));
                int id = num(u, "userId");
                o.addProperty("driveDuration", num(u, "driveDuration"));
                o.addProperty("isVip", num(u, "isVip"));
                o.addProperty("followerNum", b.where("follows", f -> num(f, "userId") == id).size());
                o.addProperty("fansNum", b.where("follows", f -> num(f, "rUserId") == id).size());
                o.addProperty("postNum", b.where("posts", p -> num(p, "createUserId") == id && num(p, "status") == 3).size());
                o.addProperty("likesNum", b.where("posts", p -> num(p, "createUserId") == id).stream().mapToInt(p -> num(p, "likesNum")).sum());
                o.addProperty("followStatus", b.where("follows", f -> num(f, "userId") == r.uid && num(f, "rUserId") == id).isEmpty() ? 0 : 1);
                out.add(o);
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "driveDuration")).reversed());
            return ok(Backend.array(out));
        });
        // Withdrawal: the balance above the limit, to a bound account (payType 1 WeChat, 2 Alipay, 3 both).
        b.getU("/customer/getCashAmount", r -> {
            JsonObject o = ok(Backend.dbl(r.user, "amount"));
            o.addProperty("payType", (r.user.has("wxOpenid") ? 1 : 0) + (r.user.has("aliOpenid") ? 2 : 0));
            o.addProperty("limit", CASH_LIMIT);
            return o;
        });
        b.postU("/customer/bindCashAccount", r -> {
            check(!r.s("wxOpenid").isEmpty() || !r.s("aliOpenid").isEmpty(), "绑定失败");
            for (String f : new String[]{"wxOpenid", "aliOpenid"}) if (!r.s(f).isEmpty()) r.user.addProperty(f, r.s(f));
            return ok();
        });
        // The signed request for Alipay's account sign-in (withdraw → 绑定支付宝); its target_id is kept for the user.
        b.getU("/customer/getAliSign", r -> {
            r.user.addProperty("aliTargetId", UUID.randomUUID().toString().replace("-", ""));
            String info = "apiname=com.alipay.account.auth&app_id=" + ALI_APP_ID + "&app_name=mc&auth_type=AUTHACCOUNT"
                    + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + ALI_PID + "&product_id=APP_FAST_LOGIN"
                    + "&scope=kuaijie&sign_type=RSA2&target_id=" + str(r.user, "aliTargetId");
            Signature sign = Signature.getInstance("SHA256withRSA");
            sign.initSign(b.drive.keys.getPrivate());
            sign.update(info.getBytes(StandardCharsets.UTF_8));
            return ok(info + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(sign.sign()), StandardCharsets.UTF_8));
        });
        b.postU("/customer/applyCash", r -> {
            double cash = Double.parseDouble(r.s("cashAmount").isEmpty() ? "0" : r.s("cashAmount"));
            check(cash >= Double.parseDouble(CASH_LIMIT) && cash <= Backend.dbl(r.user, "amount"), "提现金额不正确");
            check(r.user.has(r.i("payType") == 1 ? "wxOpenid" : "aliOpenid"), "请先绑定提现账户");
            r.user.addProperty("amount", Backend.dbl(r.user, "amount") - cash);
            JsonObject c = r.body.deepCopy();
            c.addProperty("userId", r.uid);
            c.addProperty("status", 0);
            c.addProperty("createTime", Backend.now());
            b.table("cashApplies").add(c);
            return ok();
        });

        b.get("/version", r -> {
            List<JsonObject> v = new ArrayList<>(b.table("versions"));
            v.sort(Comparator.comparingInt(o -> num(o, "versionCode")));
            return ok(v.isEmpty() ? null : v.get(v.size() - 1));
        });
        b.get("/common/listPolicy", r -> ok(Backend.array(b.where("policies", p -> num(p, "policyType") == r.i("policyType")))));
        for (Map.Entry<String, JsonElement> d : b.seed.getAsJsonObject("dict").entrySet()) b.get("/dictdata/" + d.getKey(), r -> ok(d.getValue()));
        b.postU("/common/upload", r -> upload(r, false));
        b.postU("/common/uploadVideo", r -> upload(r, true));
        // Makes uploaded temp files permanent: the file then answers under /profile/upload/ too.
        b.postU("/common/saveFile", r -> {
            if (r.body.has("fileList")) for (JsonElement e : r.body.getAsJsonArray("fileList")) {
                String url = str(e.getAsJsonObject(), "url");
                int at = url.indexOf("/profile/temp/");
                if (at < 0) continue;
                Path src = b.files.resolve(url.substring(at + 1));
                Path dst = b.files.resolve(url.substring(at + 1).replace("profile/temp/", "profile/upload/"));
                if (!Files.exists(src)) continue;
                Files.createDirectories(dst.getParent());
                Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
            }
            return ok();
        });

        b.get("/track/listContest", r -> {
            JsonArray out = new JsonArray();
            r.page(b.table("contests")).forEach(c -> out.add(contest(c.getAsJsonObject(), r.uid)));
            return ok(out);
        });
        b.get("/track/getContest", r -> {
            JsonObject c = b.find("contests", "contestId", r.i("contestId"));
            check(c != null, "赛事不存在");
            return ok(contest(c, r.uid));
        });
        b.getU("/track/entryContest", r -> {
            JsonObject c = b.find("contests", "contestId", r.i("contestId"));
            check(c != null && num(c, "status") == 3, "当前赛事不可报名");
            check(num(contest(c, r.uid), "signStatus") == 0, "已报名");
            JsonObject e = new JsonObject();
            e.addProperty("contestId", num(c, "contestId"));
            e.addProperty("userId", r.uid);
            b.table("contestEntries").add(e);
            c.addProperty("signNum", num(c, "signNum") + 1);
            return ok();
        });
        b.get("/track/list", r -> ok(r.page(b.table("tracks"))));
        b.get("/track/getTrack/{}", r -> {
            JsonObject t = b.find("tracks", "trackId", r.var(0));
            check(t != null, "赛道不存在");
            return ok(t);
        });
    }

    /** A contest as a user sees it: signStatus 1 once signed up. */
    private JsonObject contest(JsonObject c, int uid) {
        JsonObject o = c.deepCopy();
        o.addProperty("signStatus", b.where("contestEntries", e -> num(e, "userId") == uid && uid > 0
                && num(e, "contestId") == num(c, "contestId")).isEmpty() ? 0 : 1);
        return o;
    }

    /** The caller's rows of a table whose date field lies in [start, end] (yyyy-MM-dd, either may be absent). */
    private List<JsonObject> period(Backend.Req r, String table, String field) {
        String start = r.s("start"), end = r.s("end");
        return b.where(table, o -> num(o, "userId") == r.uid && str(o, field).compareTo(start) >= 0
                && (end.isEmpty() || str(o, field).substring(0, Math.min(10, str(o, field).length())).compareTo(end) <= 0));
    }

    /** FriendListBean of a user; userFriendId = the friendship row. */
    private JsonObject friend(JsonObject u, int rowId) {
        JsonObject o = new JsonObject();
        int id = num(u, "userId");
        o.addProperty("userId", id);
        o.addProperty("userFriendId", rowId);
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("replyUserName", str(u, "userName"));
        o.addProperty("userImg", str(u, "imageUrl"));
        o.addProperty("driveStatus", b.drive.driving(id) ? 1 : 0);
        o.addProperty("onlineStatus", b.streaming(id) ? 1 : 0);
        return o;
    }

    /** Status 1: requests to me (the asker shown); 2: my friends (the other side shown). */
    private List<JsonObject> friends(int me, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : b.where("friends", f -> num(f, "status") == status && (num(f, "friendId") == me || status == 2 && num(f, "userId") == me))) {
            out.add(friend(user(num(f, "userId") == me ? num(f, "friendId") : num(f, "userId")), num(f, "userFriendId")));
        }
        return out;
    }

    /** Multipart field "file" → saved under /profile/temp/; reply fileName (and poster for videos, when one was sent as "poster"). */
    private JsonObject upload(Backend.Req r, boolean video) throws Exception {
        FormData form = FormParserFactory.builder().build().createParser(r.ex).parseBlocking();
        FormData.FormValue file = form.getFirst("file");
        check(file != null && file.isFileItem(), "请选择文件");
        String name = file.getFileName() == null ? "file" : file.getFileName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : (video ? ".mp4" : ".jpg");
        String rel = "/profile/temp/" + UUID.randomUUID().toString().replace("-", "") + ext;
        Path dst = b.files.resolve(rel.substring(1));
        Files.createDirectories(dst.getParent());
        Files.copy(file.getFileItem().getFile(), dst, StandardCopyOption.REPLACE_EXISTING);
        JsonObject o = ok();
        o.addProperty("fileName", rel);
                if (video) o.addProperty("poster", "");
        return o;
    }

    /** Public view of a user for lists (no phone, id card or balance). */
    public JsonObject card(int userId) {
        JsonObject u = user(userId), o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("userName", u == null ? "" : str(u, "userName"));
        o.addProperty("imageUrl", u == null ? "" : str(u, "imageUrl"));
        o.addProperty("vipLevel", u == null ? 0 : num(u, "isVip"));
        return o;
    }
}
