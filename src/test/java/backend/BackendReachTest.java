package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's URLs reach the backend stand-in from inside Robolectric: hosts file, trust store, TLS (PLAN §5). */
@RunWith(RobolectricTestRunner.class)
public class BackendReachTest {
    @Test
    public void appHostAnswersWithEnvelope() throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request req = new Request.Builder().url("https://api.server.example:8443/prod-api/app/version").build();
        try (Response res = client.newCall(req).execute()) {
            JsonObject body = JsonParser.parseString(res.body().string()).getAsJsonObject();
            assertEquals(200, body.get("code").getAsInt());
            assertEquals(1, body.get("status").getAsInt());
            assertTrue(body.getAsJsonObject("data").has("versionCode"));
        }
        Request user = new Request.Builder().url("https://api.server.example:8443/prod-api/app/user").header("CarWxToken", "unknown").build();
        try (Response res = client.newCall(user).execute()) {
            assertEquals(401, JsonParser.parseString(res.body().string()).getAsJsonObject().get("code").getAsInt());
        }
    }
}
