// Stand-in for the backend's forum paths (/formu, /news, /cursol, /message, /customer/{id}; part of the Backend stand-in).
package backend;

import static backend.Backend.check;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Posts (status 0 draft, 1 under review, 3 published, -3 rejected), news, comments with replies, likes,
 * collections, follows and the forum messages they cause. Review is the operator's: {@link #review}.
 */
public class Forum {
    private final Backend b;

    Forum(Backend b) {
        this.b = b;
    }

    /** The operator's review of a post under review: published (3) or rejected (-3), with a system message. */
    public void review(int postId, boolean pass) {
        JsonObject p = b.find("posts", "formuPostId", postId);
        p.addProperty("status", pass ? 3 : -3);
        message(num(p, "createUserId"), "system", 0, p, pass ? "审核通过" : "审核不通过", "");
    }

    private String table(String kind) {
        return "news".equals(kind) ? "news" : "posts";
    }

    private JsonObject post(String kind, Object id) {
        JsonObject p = b.find(table(kind), "formuPostId", id);
        check(p != null && num(p, "deleted") == 0, "文章未找到或已删除");
        return p;
    }

    private JsonObject own(Backend.Req r, Object id) {
        JsonObject p = post("formu", id);
        check(num(p, "createUserId") == r.uid, "无权操作");
        return p;
    }

    private boolean has(String table, int uid, String f, int v, String kind) {
        return !b.where(table, o -> num(o, "userId") == uid && num(o, f) == v && str(o, "kind").equals(kind)).isEmpty();
    }

    private int follows(int uid, int other) {
        return b.where("follows", o -> num(o, "userId") == uid && num(o, "rUserId") == other).isEmpty() ? 0 : 1;
    }

    /** Adds the row if absent, else removes it; true when added. */
    private boolean toggle(String table, JsonObject row) {
        for (JsonObject o : b.table(table)) {
            if (row.entrySet().stream().allMatch(e -> e.getValue().equals(o.get(e.getKey())))) {
                b.table(table).remove(o);
                return false;
            }
        }
        row.addProperty("createDatetime", Backend.now());
        b.table(table).add(row);
        return true;
    }

    /** A forum message to a user (kind system/like/comment/follow); none for one's own acts. A system message (from 0) has no sender. */
    private JsonObject message(int to, String kind, int from, JsonObject post, String title, String remark) {
        JsonObject m = from == 0 ? new JsonObject() : b.users.card(from);
        if (to == from) return m;
        m.addProperty("messageId", b.nextId("messages", "messageId"));
        m.addProperty("userId", to);
        m.addProperty("fromUserId", from);
        m.addProperty("kind", kind);
        m.addProperty("messageType", kind);
        m.addProperty("title", title);
        m.addProperty("remark", remark);
        m.addProperty("formuPostId", post == null ? 0 : num(post, "formuPostId"));
        m.addProperty("entityId", post == null ? 0 : num(post, "formuPostId"));
        m.addProperty("createDatetime", Backend.now());
        m.addProperty("read", 0);
        if (from != 0) m.addProperty("imgUrl", str(m, "imageUrl"));
        b.table("messages").add(m);
        return m;
    }

    /** Row of the community list (CommunityListBean). */
    private JsonObject item(JsonObject p, int viewer) {
        JsonObject o = p.deepCopy(), a = b.users.card(num(p, "createUserId"));
        a.addProperty("followStatus", follows(viewer, num(p, "createUserId")));
        o.add("author", a);
        return o;
    }

    /** Article with its author and promoted goods (NewsContentBean). */
    private JsonObject detail(String kind, JsonObject p, int viewer) {
        JsonObject e = p.deepCopy(), author = new JsonObject(), card = b.users.card(num(p, "createUserId"));
        int id = num(p, "formuPostId");
        e.addProperty("createUserName", str(card, "userName"));
        e.addProperty("imgUrl", str(card, "imageUrl"));
        author.addProperty("userCode", String.valueOf(num(p, "createUserId")));
        e.add("author", author);
        JsonObject g = b.find("goods", "goodsId", num(p, "goodsId"));
        if (g != null) {
            JsonObject goods = new JsonObject();
            for (String f : new String[]{"goodsId", "goodsName", "priceNum", "coverFile"}) goods.add(f, g.get(f));
            e.add("goods", goods);
        }
        JsonObject o = new JsonObject();
        o.add("entity", e);
        o.addProperty("collectStatus", has("collects", viewer, "postId", id, kind) ? 1 : 0);
        o.addProperty("likeStatus", has("likes", viewer, "postId", id, kind) ? 1 : 0);
        o.addProperty("followStatus", follows(viewer, num(p, "createUserId")));
        return o;
    }

    private List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject o) -> num(o, "formuPostId")).reversed());
        return rows;
    }

    private JsonObject comment(JsonObject c, int viewer) {
        JsonObject o = c.deepCopy();
        o.addProperty("likeStatus", has("likes", viewer, "commentId", num(c, "commentId"), str(c, "kind")) ? 1 : 0);
        return o;
    }

    void register() {
        b.get("/formu/list", r -> {
            String type = r.s("showType"), title = r.s("title");
            return ok(r.page(newest(b.where("posts", p -> num(p, "status") == 3 && num(p, "deleted") == 0
                    && (type.isEmpty() || type.equals(str(p, "showType"))) && str(p, "title").contains(title)))
                    .stream().map(p -> item(p, r.uid)).collect(java.util.stream.Collectors.toList())));
        });
        b.get("/formu/listUserPost", r -> ok(r.page(newest(b.where("posts", p -> num(p, "status") == 3
                && num(p, "deleted") == 0 && num(p, "createUserId") == r.i("createUserId"))))));
        for (String kind : new String[]{"formu", "news"}) {
            b.get("/" + kind + "/{}", r -> {
                JsonObject p = post(kind, r.var(0));
                check(num(p, "status") == 3 || num(p, "createUserId") == r.uid, "文章未找到或已删除");
                p.addProperty("readNum", num(p, "readNum") + 1);
                return ok(detail(kind, p, r.uid));
            });
            b.postU("/" + kind + "/comment", r -> {
                JsonObject p = post(kind, r.i("postId"));
                String text = r.s("remark").trim();
                check(!text.isEmpty(), "评论内容不能为空");
                JsonObject parent = r.i("parentCommentId") == 0 ? null : b.find("comments", "commentId", r.i("parentCommentId"));
                check(r.i("parentCommentId") == 0 || parent != null, "评论已删除");
                JsonObject c = b.users.card(r.uid);
                int id = b.nextId("comments", "commentId");
                c.addProperty("commentId", id);
                c.addProperty("kind", kind);
                c.addProperty("postId", num(p, "formuPostId"));
                c.addProperty("parentCommentId", parent == null ? 0 : num(parent, "commentId"));
                int root = parent == null ? 0 : num(parent, "rootCommentId") > 0 ? num(parent, "rootCommentId") : num(parent, "commentId");
                c.addProperty("rootCommentId", root);
                c.addProperty("remark", text);
                c.addProperty("commentNum", 0);
                c.addProperty("likesNum", 0);
                c.addProperty("createDate", Backend.now());
                c.addProperty("ipBelong", "本地");
                b.table("comments").add(c);
                p.addProperty("commentNum", num(p, "commentNum") + 1);
                if (root > 0) {
                    JsonObject rc = b.find("comments", "commentId", root);
                    rc.addProperty("commentNum", num(rc, "commentNum") + 1);
                }
                int to = parent == null ? num(p, "createUserId") : num(parent, "userId");
                JsonObject m = message(to, "comment", r.uid, p, str(p, "title"), text);
                m.addProperty("pRemark", parent == null ? "" : str(parent, "remark"));
                m.addProperty("messageType", parent == null ? "文章" : "评论");
                return ok(id);
            });
            b.postU("/" + kind + "/thumbs", r -> {
                JsonObject p = post(kind, r.i("postId"));
                int cid = r.i("commentId");
                JsonObject target = cid == 0 ? p : b.find("comments", "commentId", cid);
                check(target != null, "评论已删除");
                JsonObject row = new JsonObject();
                row.addProperty("userId", r.uid);
                row.addProperty("kind", kind);
                row.addProperty(cid == 0 ? "postId" : "commentId", cid == 0 ? num(p, "formuPostId") : cid);
                boolean on = toggle("likes", row);
                target.addProperty("likesNum", Math.max(0, num(target, "likesNum") + (on ? 1 : -1)));
                if (on) message(num(target, "userId") > 0 ? num(target, "userId") : num(p, "createUserId"), "like", r.uid, p,
                        str(p, "title"), cid == 0 ? "点赞了你的作品" : "点赞了你的评论")
                        .addProperty("messageType", cid == 0 ? "文章" : "评论"); // the like list tells post likes by "文章"
                return ok(on ? 1 : 0);
            });
            b.postU("/" + kind + "/collect", r -> {
                JsonObject row = new JsonObject();
                row.addProperty("userId", r.uid);
                row.addProperty("kind", kind);
                row.addProperty("postId", num(post(kind, r.i("postId")), "formuPostId"));
                return ok(toggle("collects", row) ? 1 : 0);
            });
        }
        b.getU("/formu/getPostStatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("collectStatus", has("collects", r.uid, "postId", r.i("postId"), "formu") ? 1 : 0);
            o.addProperty("likeStatus", has("likes", r.uid, "postId", r.i("postId"), "formu") ? 1 : 0);
            o.addProperty("followStatus", follows(r.uid, r.i("rUserId")));
            return ok(o);
        });
        b.get("/formu/listComment", r -> {
            int parent = r.i("parentCommentId"), postId = r.i("postId");
            List<JsonObject> rows = b.where("comments", c -> num(c, "postId") == postId && num(c, "deleted") == 0
                    && (parent == 0 ? num(c, "parentCommentId") == 0 : num(c, "rootCommentId") == parent));
            if (parent == 0) rows.sort(Comparator.comparingInt((JsonObject c) -> num(c, "commentId")).reversed());
            JsonArray page = r.page(rows), out = new JsonArray();
            page.forEach(c -> out.add(comment(c.getAsJsonObject(), r.uid)));
            return ok(out);
        });
        b.getU("/formu/deleteComment", r -> {
            JsonObject c = b.find("comments", "commentId", r.i("commentId"));
            check(c != null && num(c, "userId") == r.uid, "无权删除");
            c.addProperty("deleted", 1);
            JsonObject p = b.find(table(str(c, "kind")), "formuPostId", num(c, "postId"));
            if (p != null) p.addProperty("commentNum", Math.max(0, num(p, "commentNum") - 1));
            return ok();
        });
        b.postU("/formu/follow", r -> {
            int other = r.i("rUserId");
            check(other != r.uid, "不能关注自己");
            check(b.users.user(other) != null, "用户不存在");
            JsonObject row = new JsonObject();
            row.addProperty("userId", r.uid);
            row.addProperty("rUserId", other);
            boolean on = toggle("follows", row);
            if (on) message(other, "follow", r.uid, null, "关注了你", "");
            JsonObject o = ok(on ? 1 : 0);
            o.addProperty("msg", on ? "关注成功" : "已取消关注");
            return o;
        });

        Backend.Api save = r -> {
            String title = r.s("title").trim();
            check(!title.isEmpty() && !r.s("content").isEmpty(), "标题和内容不能为空");
            JsonObject p;
            if (r.i("formuPostId") > 0) {
                p = own(r, r.i("formuPostId"));
                check(num(p, "status") != 1, "正在审核中，无法编辑");
            } else {
                p = new JsonObject();
                p.addProperty("formuPostId", b.nextId("posts", "formuPostId"));
                p.addProperty("createUserId", r.uid);
                p.addProperty("createDateTime", Backend.now());
                p.addProperty("readNum", 0);
                p.addProperty("commentNum", 0);
                p.addProperty("likesNum", 0);
                p.addProperty("ipBelong", "本地");
                b.table("posts").add(p);
            }
            p.addProperty("title", title);
            for (String f : new String[]{"content", "showType", "tags", "url"}) p.addProperty(f, r.s(f));
            p.addProperty("goodsId", r.i("goodsId"));
            p.addProperty("status", 0);
            p.addProperty("modifyDateTime", Backend.now());
            JsonObject d = new JsonObject();
            d.addProperty("postId", num(p, "formuPostId"));
            return ok(d);
        };
        b.postU("/formu/add", save);
        b.postU("/formu/edit", save);
        b.getU("/formu/publish/{}", r -> {
            JsonObject p = own(r, r.var(0));
            p.addProperty("status", 1);
            return ok();
        });
        b.getU("/formu/del/{}", r -> {
            own(r, r.var(0)).addProperty("deleted", 1);
            return ok();
        });
        b.getU("/formu/listMine", r -> ok(r.page(newest(b.where("posts", p -> num(p, "createUserId") == r.uid
                && num(p, "deleted") == 0 && (r.s("status").isEmpty() || r.s("status").equals(str(p, "status"))))))));
        b.getU("/formu/listMineCollect", r -> ok(r.page(mine(r, "collects"))));
        b.getU("/formu/listMineComment", r -> ok(r.page(mine(r, "comments"))));
        b.getU("/formu/listMineFans", r -> {
            readAll(r.uid, "follow");
            return ok(r.page(people(r.uid, "rUserId", "userId")));
        });
        b.getU("/formu/listMineFollow", r -> ok(r.page(people(r.uid, "userId", "rUserId"))));
        b.get("/customer/{}", r -> {
            int id = r.varInt(0);
            JsonObject u = b.users.user(id);
            check(u != null, "用户不存在");
            JsonObject home = b.users.card(id), o = new JsonObject();
            home.addProperty("forumLevel", num(u, "forumLevel"));
            home.addProperty("followerNum", b.where("follows", f -> num(f, "userId") == id).size());
            home.addProperty("fansNum", b.where("follows", f -> num(f, "rUserId") == id).size());
            home.addProperty("likesNum", b.where("posts", p -> num(p, "createUserId") == id).stream().mapToInt(p -> num(p, "likesNum")).sum());
            o.add("homeInfo", home);
            o.addProperty("followStatus", follows(r.uid, id));
            JsonObject h = homeOf(r.uid, id); // the viewer's conversation with this user (0: none yet)
            o.addProperty("homeId", h == null ? 0 : num(h, "homeId"));
            return ok(o);
        });

        b.get("/news/list", r -> ok(r.page(news(r, ""))));
        b.get("/cursol/list", r -> ok(r.page(news(r, "cursol"))));

        b.getU("/message/userMessageInfo", r -> {
            JsonArray out = new JsonArray();
            for (String type : new String[]{"system", "like", "comment", "follow"}) {
                List<JsonObject> rows = b.where("messages", m -> num(m, "userId") == r.uid && type.equals(str(m, "kind")));
                JsonObject o = new JsonObject();
                o.addProperty("message_type", type);
                o.addProperty("cnt", rows.stream().filter(m -> num(m, "read") == 0).count());
                if (!rows.isEmpty()) o.add("message", rows.get(rows.size() - 1));
                out.add(o);
            }
            return ok(out);
        });
        b.postU("/message/sendLetter", r -> {
            int to = r.i("receiveUserId");
            check(to != r.uid && b.users.user(to) != null, "用户不存在");
            check(!r.s("remark").trim().isEmpty(), "消息不能为空");
            JsonObject h = homeOf(r.uid, to);
            if (h == null) {
                h = new JsonObject();
                h.addProperty("homeId", b.nextId("homes", "homeId"));
                h.addProperty("userId", r.uid);
                h.addProperty("ruserId", to);
                b.table("homes").add(h);
            }
            JsonObject l = new JsonObject();
            l.addProperty("letterId", b.nextId("letters", "letterId"));
            l.add("homeId", h.get("homeId"));
            l.addProperty("customerId", to);
            l.addProperty("remark", r.s("remark"));
            l.addProperty("createDatetime", Backend.now());
            l.addProperty("read", 0);
            b.table("letters").add(l);
            return ok();
        });
        b.getU("/message/listLetter", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : b.where("homes", h -> num(h, "userId") == r.uid || num(h, "ruserId") == r.uid)) rows.add(home(h, r.uid));
            return ok(r.page(rows));
        });
        b.getU("/message/listUserLetter", r -> {
            JsonObject h = b.find("homes", "homeId", r.i("homeId"));
            check(h != null && (num(h, "userId") == r.uid || num(h, "ruserId") == r.uid), "会话不存在");
            return ok(letters(h, r.uid, r));
        });
        b.getU("/message/listUserLetterByUserId", r -> ok(letters(homeOf(r.uid, r.i("userId")), r.uid, r)));
        b.getU("/message/listSysMessage", r -> ok(r.page(messages(r.uid, "system"))));
        b.getU("/message/listLikeMessage", r -> ok(r.page(messages(r.uid, "like"))));
        b.getU("/message/listCommentMessage", r -> ok(r.page(messages(r.uid, "comment"))));
        b.getU("/message/readAllMessage", r -> {
            readAll(r.uid, r.s("messageType"));
            return ok();
        });
        b.getU("/message/readMessage/{}", r -> {
            JsonObject m = b.find("messages", "messageId", r.var(0));
            if (m != null && num(m, "userId") == r.uid) m.addProperty("read", 1);
            return ok();
        });
    }

    /** Conversation of two users (LetterListBean): its two sides and the last letter. */
    private JsonObject home(JsonObject h, int viewer) {
        JsonObject o = new JsonObject(), u = b.users.card(num(h, "userId")), ru = b.users.card(num(h, "ruserId"));
        o.add("homeId", h.get("homeId"));
        o.add("userId", h.get("userId"));
        o.add("ruserId", h.get("ruserId"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("userImg", str(u, "imageUrl"));
        o.addProperty("ruserName", str(ru, "userName"));
        o.addProperty("ruserImg", str(ru, "imageUrl"));
        List<JsonObject> letters = b.where("letters", l -> num(l, "homeId") == num(h, "homeId"));
        if (!letters.isEmpty()) {
            JsonObject last = letters.get(letters.size() - 1), lm = new JsonObject();
            lm.addProperty("remark", str(last, "remark"));
            lm.addProperty("createDatetime", str(last, "createDatetime"));
            lm.addProperty("receiveStatus", letters.stream().anyMatch(l -> num(l, "customerId") == viewer && num(l, "read") == 0) ? 1 : 0);
            o.add("lastMessage", lm);
        }
        return o;
    }

    private JsonObject homeOf(int a, int c) {
        return b.table("homes").stream().filter(h -> num(h, "userId") == a && num(h, "ruserId") == c
                || num(h, "userId") == c && num(h, "ruserId") == a).findFirst().orElse(null);
    }

    /** PlBean: the conversation and its letters (customerId = the receiver), now read by the viewer. */
    private JsonObject letters(JsonObject h, int viewer, Backend.Req r) {
        JsonObject o = new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        if (h != null) {
            o.add("home", home(h, viewer));
            for (JsonObject l : b.where("letters", l -> num(l, "homeId") == num(h, "homeId"))) {
                if (num(l, "customerId") == viewer) l.addProperty("read", 1);
                rows.add(l);
            }
        }
        int size = r.i("pageSize");
        o.add("list", Backend.array(size > 0 && rows.size() > size ? rows.subList(rows.size() - size, rows.size()) : rows));
        return o;
    }

    private List<JsonObject> news(Backend.Req r, String column) {
        List<JsonObject> rows = b.where("news", n -> (column.isEmpty() || column.equals(str(n, "column")))
                && str(n, "title").contains(r.s("title")));
        if (r.i("orderType") == 2) rows.sort(Comparator.comparingInt((JsonObject n) -> num(n, "readNum")).reversed());
        else newest(rows);
        return rows;
    }

    private List<JsonObject> mine(Backend.Req r, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : b.where(table, o -> num(o, "userId") == r.uid && num(o, "deleted") == 0 && !"news".equals(str(o, "kind")))) {
            JsonObject p = b.find("posts", "formuPostId", num(row, "postId"));
            if (p != null && num(p, "deleted") == 0 && out.stream().noneMatch(x -> num(x, "formuPostId") == num(p, "formuPostId"))) out.add(item(p, r.uid));
        }
        return out;
    }

    private List<JsonObject> people(int uid, String me, String them) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : b.where("follows", f -> num(f, me) == uid)) {
            JsonObject o = b.users.card(num(f, them));
            o.addProperty("createDatetime", str(f, "createDatetime"));
            o.addProperty("followStatus", follows(uid, num(f, them)));
            o.addProperty("interest", follows(uid, num(f, them)));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> messages(int uid, String type) {
        List<JsonObject> rows = b.where("messages", m -> num(m, "userId") == uid && type.equals(str(m, "kind")));
        rows.sort(Comparator.comparingInt((JsonObject m) -> num(m, "messageId")).reversed());
        return rows;
    }

    private void readAll(int uid, String type) {
        for (JsonObject m : b.where("messages", m -> num(m, "userId") == uid)) {
            if (type.equals(str(m, "kind"))) m.addProperty("read", 1);
        }
    }
}
