// Stand-in for the backend's mall paths (/goods, /goodschat and the ws-chat socket, /coupon, /business, /member; part of the Backend stand-in).
package backend;

import static backend.Backend.check;
import static backend.Backend.dbl;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Goods (priceType "m" money, "p" points) from the seed, collects, history, cart, addresses, orders
 * (status 0 unpaid, 1 paid, 2 shipped, 3 received; cancelStatus -3 refund asked, -4 refunded, -5 after-sales closed),
 * comments and their replies, shop chats, coupons, payment records. A payment completes only through {@link #paid},
 * the pay provider's notice; an order ships only through {@link #ship}, whose trace the carrier's query gives.
 */
public class Mall {
    private final Backend b;
    /** The shop-chat socket (wss://chat.example:8443 + path) and the user's queue on it. */
    static final String CHAT_WS = "/prod-api/ws-chat/websocket", CHAT_QUEUE = "/user/queue/bus/customer";
    /** Chat tokens from /goodschat/getCustomerToken → user id. */
    private final Map<String, Integer> chatTokens = new ConcurrentHashMap<>();
    private static final Map<String, String> COLUMNS = Map.of("price_num", "priceNum", "saled_num", "saledNum",
            "week_saled_num", "weekSaledNum", "create_datetime", "createDatetime", "high_opinion_num", "highOpinionNum");

    Mall(Backend b) {
        this.b = b;
    }

    /**
     * The pay provider's notice that a payment record was paid: its orders become paid (status 1), a membership
     * sets the user's isVip, a recharge adds to the balance and the recharge log.
     */
    public void paid(int payRecordId) {
        JsonObject pay = b.find("payRecords", "payRecordId", payRecordId);
        check(num(pay, "paid") == 0, "已支付");
        pay.addProperty("paid", 1);
        JsonObject user = b.users.user(num(pay, "userId"));
        switch (str(pay, "kind")) {
            case "member":
                user.addProperty("isVip", num(pay, "memberId"));
                break;
            case "recharge":
                user.addProperty("amount", dbl(user, "amount") + dbl(pay, "totalFee"));
                JsonObject log = new JsonObject();
                log.addProperty("recordId", payRecordId);
                log.addProperty("userId", num(pay, "userId"));
                log.addProperty("payMethod", num(pay, "payMethod"));
                log.addProperty("payAmount", dbl(pay, "totalFee"));
                log.addProperty("payTime", Backend.now());
                b.table("rechargeLogs").add(log);
                break;
            default:
                for (JsonElement id : pay.getAsJsonArray("orderIds")) {
                    JsonObject o = b.find("orders", "orderId", id.getAsInt());
                    o.addProperty("status", 1);
                    o.addProperty("payTime", Backend.now());
                    o.addProperty("payServiceNo", serviceNo(pay));
                }
        }
    }

    /** The provider's 28-digit transaction number of a payment: WeChat's starts 4200, Alipay's with the date and 2200. */
    private static String serviceNo(JsonObject pay) {
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        return num(pay, "payMethod") == 1 ? String.format("42000%s%015d", day, num(pay, "payRecordId"))
                : String.format("%s22001%015d", day, num(pay, "payRecordId"));
    }

    /** The operator ships a paid order: shipped (status 2) under the carrier's waybill number, from now. */
    public void ship(int orderId, String trackNo) {
        JsonObject o = b.find("orders", "orderId", orderId);
        check(o != null && num(o, "status") == 1, "订单未支付或已发货");
        o.addProperty("status", 2);
        o.addProperty("trackNo", trackNo);
        o.addProperty("shipTime", Backend.now());
    }

    /**
     * The carrier's trace query (api.jdl.com /ecap/v1/orders/trace/query, body [{waybillCode, ...}]): the steps of
     * the order shipped under that waybill, newest first (category 510 signed, once the user confirmed receipt).
     */
    JsonObject trace(String body) {
        String code = str(JsonParser.parseString(body).getAsJsonArray().get(0).getAsJsonObject(), "waybillCode");
        JsonObject o = code.isEmpty() ? null : b.find("orders", "trackNo", code), res = new JsonObject();
        res.addProperty("requestId", UUID.randomUUID().toString().replace("-", ""));
        if (o == null || str(o, "shipTime").isEmpty()) {
            res.addProperty("code", 1001);
            res.addProperty("success", false);
            res.addProperty("msg", "运单号不存在");
            return res;
        }
        JsonObject g = b.find("goods", "goodsId", num(o, "goodsId"));
        JsonArray steps = new JsonArray();
        if (num(o, "status") == 3) steps.add(step(o, 510, "已签收", "您的快件已签收，签收人：" + str(o, "contacts"), str(o, "receiveTime")));
        steps.add(step(o, 200, "运输中", "快件已从" + (g == null ? "" : str(g, "shippingAddress")) + "发出，发往" + str(o, "addressMsg"), str(o, "shipTime")));
        steps.add(step(o, 100, "已揽收", str(o, "busName") + "已发货，快递员已揽收", str(o, "shipTime")));
        JsonObject data = new JsonObject();
        data.add("traceDetails", steps);
        res.addProperty("code", 0);
        res.addProperty("success", true);
        res.addProperty("msg", "成功");
        res.add("data", data);
        return res;
    }

    private static JsonObject step(JsonObject order, int category, String name, String remark, String time) {
        JsonObject s = new JsonObject();
        s.addProperty("waybillCode", str(order, "trackNo"));
        s.addProperty("category", category);
        s.addProperty("categoryName", name);
        s.addProperty("operationTitle", name);
        s.addProperty("operationRemark", remark);
        s.addProperty("operationTime", time);
        return s;
    }

    private JsonObject goods(Object id) {
        JsonObject g = b.find("goods", "goodsId", id);
        check(g != null && num(g, "deleted") == 0, "商品不存在或已下架");
        return g;
    }

    /** The goods and pattern of a pattern id. */
    private JsonObject[] pattern(int patternId) {
        for (JsonObject g : b.table("goods")) {
            if (!g.has("goodsPatterns")) continue;
            for (JsonElement p : g.getAsJsonArray("goodsPatterns")) {
                if (num(p.getAsJsonObject(), "patternId") == patternId) return new JsonObject[]{g, p.getAsJsonObject()};
            }
        }
        throw new Backend.Fail("商品规格不存在");
    }

    private JsonObject order(Backend.Req r, Object id) {
        JsonObject o = b.find("orders", "orderId", id);
        check(o != null && num(o, "userId") == r.uid && num(o, "deleted") == 0, "订单不存在");
        return o;
    }

    /** The list view of a goods item (also the shape of history, collect and order rows). */
    private JsonObject row(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"goodsId", "goodsName", "priceNum", "priceType", "payType", "saledNum", "coverFile",
                "createUserId", "busNickName", "avatar", "unsaleNum", "postage"}) if (g.has(f)) o.add(f, g.get(f));
        o.addProperty("filePath", str(g.getAsJsonObject("coverFile"), "url"));
        o.addProperty("busName", str(g, "busNickName"));
        return o;
    }

    private List<JsonObject> goodsOf(Backend.Req r, String table) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = b.where(table, o -> num(o, "userId") == r.uid);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject g = b.find("goods", "goodsId", num(rows.get(i), "goodsId"));
            if (g != null) out.add(row(g));
        }
        return out;
    }

    private JsonObject payResult(List<JsonObject> orders, int payMethod) {
        double fee = orders.stream().mapToDouble(o -> dbl(o, "priceNum") - dbl(o, "cutNum") + dbl(o, "postNum")).sum();
        JsonObject pay = new JsonObject();
        JsonArray a = new JsonArray();
        orders.forEach(o -> a.add(num(o, "orderId")));
        pay.add("orderIds", a);
        return pay(num(orders.get(0), "userId"), "orders", fee, payMethod, str(orders.get(0), "goodsName"), pay);
    }

    /** A payment record and the PayResult the app hands to the WeChat / Alipay SDK. */
    JsonObject pay(int userId, String kind, double fee, int payMethod, String subject, JsonObject pay) {
        check(payMethod == 1 || payMethod == 2, "请选择支付方式");
        JsonObject res = new JsonObject(), map = new JsonObject();
        int id = b.nextId("payRecords", "payRecordId");
        fee = Math.round(Math.max(0, fee) * 100) / 100.0;
        pay.addProperty("payRecordId", id);
        pay.addProperty("userId", userId);
        pay.addProperty("kind", kind);
        pay.addProperty("totalFee", fee);
        pay.addProperty("payMethod", payMethod);
        b.table("payRecords").add(pay);
        res.addProperty("payRecordId", id);
        res.addProperty("totalFee", fee);
        // the merchant's order number: the time and the record id
        String tradeNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", id);
        pay.addProperty("outTradeNo", tradeNo);
        // Alipay's app payment takes an orderStr that is a signed, URL-encoded parameter string
        // carrying the app id, method and biz_content; in this stub it is only three unencoded,
        // unsigned fields, with the subject passed as given.
        res.addProperty("orderStr", "out_trade_no=" + tradeNo + "&total_amount=" + fee + "&subject=" + subject);
        // WeChat's app payment request carries appid, partnerid, prepayid, package, noncestr,
        // timestamp and sign, with the prepayid issued by WeChat for the order. In this stub, the
        // prepayid is built locally from the record id, the noncestr comes from the id rather than
        // at random, and appid, partnerid and sign are absent.
        map.addProperty("prepayid", "wx" + id);
        map.addProperty("package", "Sign=WXPay");
        map.addProperty("noncestr", Integer.toHexString(id * 7919));
        map.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        res.add("payMap", map);
        return ok(res);
    }

    /** A new unpaid order of one pattern: stock reserved, coupon (if any) taken. */
    private JsonObject newOrder(Backend.Req r, int patternId, int buyNum, int couponId, boolean points) {
        JsonObject[] gp = pattern(patternId);
        JsonObject g = gp[0], p = gp[1];
        check(buyNum > 0, "购买数量不正确");
        check(num(p, "unsaleNum") >= buyNum, "库存不足");
        p.addProperty("unsaleNum", num(p, "unsaleNum") - buyNum);
        g.addProperty("unsaleNum", Math.max(0, num(g, "unsaleNum") - buyNum));
        JsonObject o = row(g);
        o.addProperty("orderId", b.nextId("orders", "orderId"));
        o.addProperty("userId", r.uid);
        o.addProperty("userName", str(r.user, "userName"));
        o.addProperty("busId", num(g, "createUserId"));
        o.addProperty("patternId", patternId);
        o.addProperty("patternName", str(p, "patternName"));
        o.addProperty("buyNum", buyNum);
        o.addProperty("priceNum", dbl(p, "priceNum") * buyNum);
        o.addProperty("postType", r.i("postType"));
        o.addProperty("postNum", r.i("postType") == 0 && !points ? dbl(g, "postage") : 0);
        o.addProperty("payMethod", r.i("payMethod"));
        o.addProperty("cutNum", 0);
        if (couponId > 0) {
            JsonObject c = b.find("userCoupons", "userCouponId", couponId);
            check(c != null && num(c, "userId") == r.uid && num(c, "status") == 1, "优惠券不可用");
            check(dbl(o, "priceNum") >= dbl(c, "minFee"), "未达到优惠券使用门槛");
            c.addProperty("status", 2);
            o.addProperty("userCouponId", couponId);
            double cut = num(c, "couponType") == 1 ? dbl(c, "couponAmount") : dbl(o, "priceNum") * (1 - dbl(c, "couponAmount") / 10);
            o.addProperty("cutNum", Math.round(Math.min(cut, dbl(o, "priceNum")) * 100) / 100.0);
        }
        for (String f : new String[]{"contacts", "contactInfo"}) o.addProperty(f, r.need(f, "请填写收货信息"));
        o.addProperty("addressMsg", r.need("address", "请填写收货地址"));
        o.addProperty("address", r.s("address"));
        o.addProperty("userCode", r.s("userCode"));
        o.addProperty("status", points ? 1 : 0);
        o.addProperty("cancelStatus", 0);
        o.addProperty("commentState", 0);
        o.addProperty("createDatetime", Backend.now());
        if (g.has("gifts")) o.add("gifts", g.get("gifts"));
        b.table("orders").add(o);
        return o;
    }

    /** Gives back the stock and coupon of an order that will not be paid. */
    private void release(JsonObject o) {
        JsonObject[] gp = pattern(num(o, "patternId"));
        gp[1].addProperty("unsaleNum", num(gp[1], "unsaleNum") + num(o, "buyNum"));
        gp[0].addProperty("unsaleNum", num(gp[0], "unsaleNum") + num(o, "buyNum"));
        JsonObject c = b.find("userCoupons", "userCouponId", num(o, "userCouponId"));
        if (c != null) c.addProperty("status", 1);
    }

    void register() {
        b.post("/goods/amount/list", r -> {
            JsonObject params = r.body.has("params") ? r.body.getAsJsonObject("params") : new JsonObject();
            String name = r.s("goodsName"), col = COLUMNS.getOrDefault(str(params, "orderByColumn"), "");
            int shop = num(params, "createUserId");
            JsonArray filters = r.body.has("paramList") ? r.body.getAsJsonArray("paramList") : new JsonArray();
            List<JsonObject> rows = b.where("goods", g -> "m".equals(str(g, "priceType")) && num(g, "deleted") == 0
                    && str(g, "goodsName").contains(name) && (shop == 0 || num(g, "createUserId") == shop) && matches(g, filters));
            if (!col.isEmpty()) {
                Comparator<JsonObject> c = Comparator.comparing(g -> g.has(col) && g.get(col).getAsJsonPrimitive().isNumber()
                        ? String.format("%015.2f", dbl(g, col)) : str(g, col));
                rows.sort("asc".equals(str(params, "desc")) ? c : c.reversed());
            }
            JsonArray out = new JsonArray();
            Backend.page(rows, num(params, "pageNum"), num(params, "pageSize")).forEach(g -> out.add(row(g.getAsJsonObject())));
            return ok(out);
        });
        b.get("/goods/points/list", r -> {
            List<JsonObject> rows = b.where("goods", g -> "p".equals(str(g, "priceType")) && num(g, "deleted") == 0
                    && str(g, "goodsName").contains(r.s("goodsName")));
            return ok(r.page(rows));
        });
        b.get("/goods/list4Promotion", r -> ok(r.page(b.where("goods", g -> dbl(g, "promotionExpenses") > 0))));
        b.get("/goods/{}", r -> {
            JsonObject g = goods(r.var(0));
            if (r.user != null) {
                b.table("history").removeIf(h -> num(h, "userId") == r.uid && num(h, "goodsId") == num(g, "goodsId"));
                JsonObject h = new JsonObject();
                h.addProperty("userId", r.uid);
                h.addProperty("goodsId", num(g, "goodsId"));
                b.table("history").add(h);
            }
            return ok(g);
        });
        b.getU("/goods/getCollectStatus/{}", r -> ok(b.where("goodsCollects", c -> num(c, "userId") == r.uid
                && str(c, "goodsId").equals(r.var(0))).isEmpty() ? 0 : 1));
        b.getU("/goods/collect/{}", r -> {
            int id = num(goods(r.var(0)), "goodsId");
            if (b.table("goodsCollects").removeIf(c -> num(c, "userId") == r.uid && num(c, "goodsId") == id)) return ok(0);
            JsonObject c = new JsonObject();
            c.addProperty("userId", r.uid);
            c.addProperty("goodsId", id);
            b.table("goodsCollects").add(c);
            return ok(1);
        });
        b.getU("/goods/listCollectGoods", r -> ok(r.page(goodsOf(r, "goodsCollects"))));
        b.getU("/goods/listHistory", r -> ok(r.page(goodsOf(r, "history"))));
        b.getU("/goods/points/checkAccount/{}", r -> {
            JsonObject g = goods(r.var(0));
            check(num(g, "unsaleNum") > 0, "已售罄");
            check(dbl(r.user, "point") >= dbl(g, "priceNum"), "积分不足");
            return ok();
        });

        b.postU("/goods/addToCart", r -> {
            int patternId = r.i("patternId"), n = r.i("emptionNum");
            if (r.i("orderId") > 0) {
                JsonObject o = order(r, r.i("orderId"));
                patternId = num(o, "patternId");
                n = Math.max(1, n);
            }
            JsonObject[] gp = pattern(patternId);
            check(n > 0, "购买数量不正确");
            int pid = patternId;
            JsonObject c = b.where("carts", x -> num(x, "userId") == r.uid && num(x, "patternId") == pid).stream().findFirst().orElse(null);
            int total = n + (c == null ? 0 : num(c, "emptionNum"));
            check(num(gp[1], "unsaleNum") >= total, "库存不足");
            if (c == null) {
                c = new JsonObject();
                c.addProperty("shopCartId", b.nextId("carts", "shopCartId"));
                c.addProperty("userId", r.uid);
                c.addProperty("patternId", patternId);
                b.table("carts").add(c);
            }
            c.addProperty("goodsId", num(gp[0], "goodsId"));
            c.addProperty("emptionNum", total);
            return ok(num(c, "shopCartId"));
        });
        b.getU("/goods/listCart", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("carts", x -> num(x, "userId") == r.uid)) {
                JsonObject[] gp = pattern(num(c, "patternId"));
                JsonObject o = row(gp[0]);
                o.add("shopCartId", c.get("shopCartId"));
                o.add("patternId", c.get("patternId"));
                o.add("emptionNum", c.get("emptionNum"));
                o.addProperty("patternName", str(gp[1], "patternName"));
                o.addProperty("unsaleNum", num(gp[1], "unsaleNum"));
                o.addProperty("totalPrice", dbl(gp[1], "priceNum") * num(c, "emptionNum"));
                out.add(o);
            }
            return ok(r.page(out));
        });
        b.getU("/goods/removeFromCart", r -> {
            check(b.table("carts").removeIf(c -> num(c, "userId") == r.uid && num(c, "shopCartId") == r.i("cartId")), "购物车商品不存在");
            return ok();
        });
        b.getU("/goods/getCartInfo", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.all("cartIds")) {
                JsonObject c = b.find("carts", "shopCartId", id), o = new JsonObject();
                check(c != null && num(c, "userId") == r.uid, "购物车商品不存在");
                JsonObject g = pattern(num(c, "patternId"))[0];
                o.add("gifts", g.has("gifts") ? g.get("gifts") : new JsonArray());
                out.add(o);
            }
            return ok(out);
        });
        b.getU("/goods/getOrderInfo/{}", r -> ok(order(r, r.var(0))));
        b.postU("/goods/amount/buy", r -> {
            if (r.i("orderId") > 0) {
                JsonObject o = order(r, r.i("orderId"));
                check(num(o, "status") == 0, "订单已支付");
                o.addProperty("payMethod", r.i("payMethod"));
                return payResult(List.of(o), r.i("payMethod"));
            }
            return payResult(List.of(newOrder(r, r.i("patternId"), r.i("buyNum"), r.i("userCouponId"), false)), r.i("payMethod"));
        });
        b.postU("/goods/amount/buyCart", r -> {
            List<JsonObject> orders = new ArrayList<>();
            JsonArray lines = r.body.has("cartList") ? r.body.getAsJsonArray("cartList") : new JsonArray();
            check(lines.size() > 0, "请选择商品");
            int coupon = r.i("userCouponId");
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject c = b.find("carts", "shopCartId", num(line, "shopCartId"));
                check(c != null && num(c, "userId") == r.uid, "购物车商品不存在");
                orders.add(newOrder(r, num(c, "patternId"), num(line, "buyNum") > 0 ? num(line, "buyNum") : num(c, "emptionNum"), coupon, false));
                coupon = 0;
                b.table("carts").remove(c);
            }
            return payResult(orders, r.i("payMethod"));
        });
        b.postU("/goods/points/buy", r -> {
            JsonObject[] gp = pattern(r.i("patternId"));
            double cost = dbl(gp[1], "priceNum") * Math.max(1, r.i("buyNum"));
            check("p".equals(str(gp[0], "priceType")), "非积分商品");
            check(dbl(r.user, "point") >= cost, "积分不足");
            newOrder(r, r.i("patternId"), Math.max(1, r.i("buyNum")), 0, true);
            r.user.addProperty("point", dbl(r.user, "point") - cost);
            return ok();
        });
        b.getU("/goods/listOrder", r -> {
            String status = r.s("status");
            List<JsonObject> rows = b.where("orders", o -> num(o, "userId") == r.uid && num(o, "deleted") == 0
                    && (status.isEmpty() || status.equals(str(o, "status"))));
            rows.sort(Comparator.comparingInt((JsonObject o) -> num(o, "orderId")).reversed());
            return ok(r.page(rows));
        });
        b.getU("/goods/listRefund", r -> ok(r.page(b.where("orders", o -> num(o, "userId") == r.uid
                && num(o, "deleted") == 0 && num(o, "cancelStatus") != 0))));
        b.postU("/goods/cancelOrder", r -> {
            JsonObject o = order(r, r.i("orderId"));
            check(num(o, "status") == 0, "订单已支付，请申请退款");
            release(o);
            o.addProperty("deleted", 1);
            return ok();
        });
        b.postU("/goods/applyRefund", r -> {
            JsonObject o = order(r, r.i("orderId"));
            check(num(o, "status") != 0, "订单未支付");
            int state = r.i("state");
            check(state == -3 || num(o, "cancelStatus") == -3, "未申请售后");
            if (state == -3 || state == -5) o.addProperty("cancelStatus", state);
            JsonObject rec = b.users.card(r.uid);
            rec.addProperty("orderId", num(o, "orderId"));
            rec.addProperty("state", state);
            rec.addProperty("remark", r.s("remark"));
            rec.addProperty("applyNum", r.s("applyNum"));
            rec.addProperty("recordType", "c");
            rec.add("fileList", r.body.has("fileList") ? r.body.get("fileList") : new JsonArray());
            rec.addProperty("createTime", Backend.now());
            b.table("refunds").add(rec);
            return ok();
        });
        b.getU("/goods/getRefundRecord", r -> {
            order(r, r.i("orderId"));
            return ok(Backend.array(b.where("refunds", x -> num(x, "orderId") == r.i("orderId"))));
        });
        b.getU("/goods/delOrder/{}", r -> {
            JsonObject o = order(r, r.var(0));
            check(num(o, "status") == 3 || num(o, "status") < 0 || num(o, "cancelStatus") != 0, "订单进行中，无法删除");
            o.addProperty("deleted", 1);
            return ok();
        });
        b.getU("/goods/confirmHarvest/{}", r -> {
            JsonObject o = order(r, r.var(0));
            check(num(o, "status") == 1 || num(o, "status") == 2, "订单状态不可确认收货");
            o.addProperty("status", 3);
            o.addProperty("receiveTime", Backend.now());
            return ok();
        });
        b.get("/goods/listComment", r -> ok(r.page(b.where("goodsComments", c -> num(c, "goodsId") == r.i("goodsId")))));
        b.getU("/goods/getComment/{}", r -> ok(Backend.array(b.where("goodsComments", c -> str(c, "orderId").equals(r.var(0))))));
        b.postU("/goods/addComment", r -> {
            JsonObject o = order(r, r.i("orderId"));
            check(num(o, "status") == 3, "确认收货后才能评价");
            check(num(o, "commentState") == 0, "已评价");
            JsonObject c = new JsonObject();
            c.addProperty("commentId", b.nextId("goodsComments", "commentId"));
            c.addProperty("orderId", num(o, "orderId"));
            c.addProperty("goodsId", num(o, "goodsId"));
            c.addProperty("createUserId", r.uid);
            c.addProperty("createUserName", str(r.user, "userName"));
            c.addProperty("imageUrl", str(r.user, "imageUrl"));
            c.addProperty("orderScore", r.i("orderScore"));
            c.addProperty("remark", r.s("remark"));
            c.addProperty("patternName", str(o, "patternName"));
            c.addProperty("createDatetime", Backend.now());
            c.add("fileInfoList", r.body.has("fileInfoList") ? r.body.get("fileInfoList") : new JsonArray());
            b.table("goodsComments").add(c);
            o.addProperty("commentState", 1);
            return ok();
        });

        b.get("/goods/listReply", r -> {
            List<JsonObject> rows = b.where("goodsReplies", x -> num(x, "commentId") == r.i("commentId"));
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", r.page(rows));
            return ok(page);
        });
        b.postU("/goods/replyComment", r -> {
            JsonObject c = b.find("goodsComments", "commentId", r.i("commentId"));
            check(c != null, "评价不存在");
            check(!r.s("content").trim().isEmpty(), "请输入回复内容");
            JsonObject parent = b.find("goodsReplies", "replyId", r.i("parentId"));
            JsonObject x = new JsonObject();
            // Reply ids stay apart from comment ids: /goods/deleteComment takes either.
            x.addProperty("replyId", Math.max(100001, b.nextId("goodsReplies", "replyId")));
            x.addProperty("commentId", num(c, "commentId"));
            x.addProperty("parentId", parent == null ? 0 : num(parent, "replyId"));
            x.addProperty("parentUserName", parent == null ? str(c, "createUserName") : str(parent, "userName"));
            x.addProperty("replyType", 1);
            x.addProperty("userId", r.uid);
            x.addProperty("userName", str(r.user, "userName"));
            x.addProperty("imageUrl", str(r.user, "imageUrl"));
            x.addProperty("content", r.s("content").trim());
            x.addProperty("createTime", Backend.now());
            b.table("goodsReplies").add(0, x);
            return ok(num(x, "replyId"));
        });
        b.getU("/goods/deleteComment", r -> {
            int id = r.i("commentId");
            if (b.table("goodsReplies").removeIf(x -> num(x, "replyId") == id && num(x, "userId") == r.uid)) return ok();
            check(b.table("goodsComments").removeIf(c -> num(c, "commentId") == id && num(c, "createUserId") == r.uid), "评价不存在");
            b.table("goodsReplies").removeIf(x -> num(x, "commentId") == id);
            return ok();
        });
        b.getU("/goods/listUserAddress", r -> ok(Backend.array(b.where("addresses", a -> num(a, "userId") == r.uid))));
        Backend.Api saveAddress = r -> {
            JsonObject a = r.i("addressId") > 0 ? b.find("addresses", "addressId", r.i("addressId")) : new JsonObject();
            check(a != null && (num(a, "userId") == 0 || num(a, "userId") == r.uid), "地址不存在");
            for (String f : new String[]{"contacts", "contactInfo", "address"}) a.addProperty(f, r.need(f, "请填写完整的地址信息"));
            check(r.s("contactInfo").matches("1\\d{10}"), "手机号格式不正确");
            if (num(a, "addressId") == 0) {
                a.addProperty("addressId", b.nextId("addresses", "addressId"));
                a.addProperty("userId", r.uid);
                b.table("addresses").add(a);
            }
            return ok(num(a, "addressId"));
        };
        b.postU("/goods/addUserAddress", saveAddress);
        b.postU("/goods/updateUserAddress", saveAddress);
        b.getU("/goods/removeUserAddress", r -> {
            check(b.table("addresses").removeIf(a -> num(a, "userId") == r.uid && num(a, "addressId") == r.i("addressId")), "地址不存在");
            return ok();
        });
        b.getU("/goodschat/getCustomerToken", r -> {
            String t = UUID.randomUUID().toString().replace("-", "");
            chatTokens.put(t, r.uid);
            JsonObject res = ok();
            res.addProperty("token", t);
            return res;
        });
        b.getU("/goodschat/listBus", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : b.table("shops")) {
                List<JsonObject> msgs = b.where("shopChats", c -> num(c, "userId") == r.uid && num(c, "shopId") == num(shop, "createUserId"));
                if (msgs.isEmpty()) continue;
                JsonObject last = msgs.get(msgs.size() - 1), o = new JsonObject();
                o.add("createUserId", shop.get("createUserId"));
                o.add("userId", shop.get("createUserId"));
                o.addProperty("userName", str(shop, "busName"));
                o.addProperty("imageUrl", str(shop, "avatar"));
                o.addProperty("remark", str(last, "content"));
                o.addProperty("lastLoginTime", str(last, "createTime"));
                o.addProperty("chatId", num(last, "chatId"));
                out.add(o);
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "chatId")).reversed());
            return ok(r.page(out));
        });
        b.stomp.on(CHAT_WS, this::chatSend);
        b.get("/business/getInfo", r -> {
            JsonObject s = b.find("shops", "createUserId", r.i("createUserId"));
            check(s != null, "店铺不存在");
            return ok(s);
        });

        b.getU("/coupon/listCoupon", r -> ok(Backend.array(b.where("coupons", c -> b.where("userCoupons",
                u -> num(u, "userId") == r.uid && num(u, "couponId") == num(c, "couponId")).isEmpty()))));
        b.getU("/coupon/listClaimedCoupon", r -> ok(Backend.array(b.where("userCoupons", u -> num(u, "userId") == r.uid))));
        b.getU("/coupon/listUserCoupon", r -> ok(Backend.array(b.where("userCoupons", u -> num(u, "userId") == r.uid
                && num(u, "status") == 1 && dbl(u, "minFee") <= Double.parseDouble(r.s("totalFee").isEmpty() ? "0" : r.s("totalFee"))))));
        b.postU("/coupon/getCoupon", r -> {
            JsonObject c = b.find("coupons", "couponId", r.i("couponId"));
            check(c != null, "优惠券不存在");
            check(b.where("userCoupons", u -> num(u, "userId") == r.uid && num(u, "couponId") == num(c, "couponId")).isEmpty(), "已领取");
            JsonObject u = c.deepCopy();
            u.addProperty("userCouponId", b.nextId("userCoupons", "userCouponId"));
            u.addProperty("userId", r.uid);
            u.addProperty("status", 1);
            b.table("userCoupons").add(u);
            return ok();
        });
        b.get("/member/listMember", r -> ok(Backend.array(b.table("members"))));
        b.postU("/member/buyMember", r -> {
            JsonObject m = b.find("members", "memberId", r.i("memberId"));
            check(m != null, "会员不存在");
            JsonObject pay = new JsonObject();
            pay.addProperty("memberId", num(m, "memberId"));
            return pay(r.uid, "member", dbl(m, "memberPrice"), r.i("payMethod"), str(m, "memberName"), pay);
        });
        b.get("/customer/listRecharge", r -> ok(b.seed.get("rechargeAmounts")));
        b.postU("/customer/recharge", r -> {
            check(r.i("amount") > 0, "请选择或输入充值金额");
            return pay(r.uid, "recharge", r.i("amount"), r.i("payMethod"), "余额充值", new JsonObject());
        });
    }

    /**
     * Shop chat: join → the shop's {avatar, nickName} ("user") and the whole conversation ("chatlist"); chat → kept and
     * echoed as a one-message "chatlist" to the user's sessions. Messages {chatId, homeId, senderId, content, createTime}.
     */
    private void chatSend(Stomp.Session s, String dest, String body) {
        JsonObject m = JsonParser.parseString(body).getAsJsonObject();
        Integer uid = chatTokens.get(s.query.getOrDefault("token", ""));
        JsonObject shop = b.find("shops", "createUserId", num(m, "receiver"));
        if (uid == null || !str(m, "sender").equals(s.query.get("token")) || shop == null) return;
        s.attributes.put("userId", uid);
        int shopId = num(shop, "createUserId");
        if ("join".equals(str(m, "type"))) {
            JsonObject user = new JsonObject();
            user.addProperty("avatar", str(shop, "avatar"));
            user.addProperty("nickName", str(shop, "busName"));
            chat(s, "user", user.toString());
            chat(s, "chatlist", Backend.GSON.toJson(b.where("shopChats", c -> num(c, "userId") == uid && num(c, "shopId") == shopId)));
        } else if ("chat".equals(str(m, "type")) && !str(m, "content").trim().isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("chatId", b.nextId("shopChats", "chatId"));
            c.addProperty("homeId", shopId * 100000 + uid);
            c.addProperty("userId", uid);
            c.addProperty("shopId", shopId);
            c.addProperty("senderId", uid);
            c.addProperty("content", str(m, "content").trim());
            c.addProperty("createTime", Backend.now());
            b.table("shopChats").add(c);
            JsonArray one = new JsonArray();
            one.add(c);
            for (Stomp.Session x : b.stomp.sessions) if (uid.equals(x.attributes.get("userId"))) chat(x, "chatlist", one.toString());
        }
    }

    private static void chat(Stomp.Session s, String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("content", content);
        o.addProperty("createTime", System.currentTimeMillis());
        s.send(CHAT_QUEUE, o.toString());
    }

    /** A goods item passes the filter when, for each filter group sent, its value is one of the values chosen. */
    private static boolean matches(JsonObject g, JsonArray filters) {
        Map<String, List<String>> groups = new java.util.HashMap<>();
        for (JsonElement e : filters) {
            JsonObject f = e.getAsJsonObject();
            groups.computeIfAbsent(str(f, "paramCode"), k -> new ArrayList<>()).add(str(f, "paramValue"));
        }
        JsonObject tags = g.has("filter") ? g.getAsJsonObject("filter") : new JsonObject();
        return groups.entrySet().stream().allMatch(e -> e.getValue().contains(str(tags, e.getKey())));
    }
}
