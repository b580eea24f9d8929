// Stand-in for the venue service's paths under /prod-api/wx-api (part of the Backend stand-in): the cards a user holds and their one-time entry codes.
package backend;

import static backend.Backend.num;
import static backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Cards are rows of table userPackages {userPackageId, userId, userPackageCode, packageName, status, ...}; each user has one temp code at a time. */
public class Venue {
    /** Seconds a temp code stays valid. */
    static final int CODE_LIFE = 30;
    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    /** The current temp code of each user: code and the time (ms) it runs out. */
    final Map<Integer, Object[]> codes = new ConcurrentHashMap<>();

    Venue(Backend b) {
        this.b = b;
    }

    /** The user's current temp code, or null. */
    public String code(int uid) {
        Object[] c = codes.get(uid);
        return c == null || (long) c[1] <= System.currentTimeMillis() ? null : (String) c[0];
    }

    void register() {
        b.getU("/wx-api/car/v1/home/getHomeInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : b.where("userPackages", p -> num(p, "userId") == r.uid)) list.add(p);
            JsonObject home = new JsonObject();
            home.add("homeUserPackageList", list);
            return ok(home);
        });
        // A code stays the same until it runs out; after that the next call makes a new one.
        b.getU("/wx-api/user/v1/getTempCode", r -> {
            long now = System.currentTimeMillis();
            Object[] c = codes.get(r.uid);
            if (c == null || (long) c[1] <= now) {
                c = new Object[] {String.format("%08d", random.nextInt(100_000_000)), now + CODE_LIFE * 1000L};
                codes.put(r.uid, c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("tempCode", (String) c[0]);
            o.addProperty("expireTime", (int) (((long) c[1] - now + 999) / 1000));
            return ok(o);
        });
    }
}
