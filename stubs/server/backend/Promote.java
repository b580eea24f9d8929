// Stand-in for the backend's promoter coupon paths (part of the Backend stand-in): shared codes that hand out a coupon.
package backend;

import static backend.Backend.check;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Promoters {promoterId, couponId, userId, commissionType, commissionNum, randomCode} are operator data; a code claims its coupon. */
public class Promote {
    private final Backend b;

    Promote(Backend b) {
        this.b = b;
    }

    void register() {
        b.getU("/coupon/listPromoter", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : b.where("promoters", p -> num(p, "userId") == r.uid)) {
                JsonObject o = p.deepCopy();
                JsonObject c = b.find("coupons", "couponId", num(p, "couponId"));
                o.addProperty("couponName", c == null ? "" : str(c, "couponName"));
                out.add(o);
            }
            return ok(r.page(out));
        });
        b.getU("/coupon/getPromoterCoupon", r -> {
            JsonObject p = b.find("promoters", "randomCode", r.need("code", "优惠码无效"));
            check(p != null, "优惠码无效");
            JsonObject c = b.find("coupons", "couponId", num(p, "couponId"));
            check(c != null, "优惠券不存在");
            check(b.where("userCoupons", u -> num(u, "userId") == r.uid && num(u, "couponId") == num(c, "couponId")).isEmpty(), "已领取");
            JsonObject u = c.deepCopy();
            u.addProperty("userCouponId", b.nextId("userCoupons", "userCouponId"));
            u.addProperty("userId", r.uid);
            u.addProperty("status", 1);
            u.addProperty("promoterId", num(p, "promoterId"));
            b.table("userCoupons").add(u);
            return ok();
        });
    }
}
