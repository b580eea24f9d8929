/*
 * Opens LiveActivity for one video URL and waits for the viewer count pushed from the danmu room.
 * It then sends a bullet through the LiveVideoPlayer's input box and send button, and checks the
 * bullets row the backend stored, including the camera code taken from the URL.
 */
package com.wellatra.rccar.activity.track;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.view.LiveVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The player: a live camera's danmu room: the viewer count arrives, a sent bullet reaches the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void danmuJoinAndSend() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000018", "弹幕车迷");
        // URLLIST is a JSON array of url and type entries; the camera code the room uses is the
        // last path segment of the url, CAM11.m3u8.
        Intent in = new Intent().setClassName("com.wellatra.rccar", LiveActivity.class.getName()).putExtra("TITLE", "一号越野赛道")
                .putExtra("TYPE", 0).putExtra("URLLIST", "[{\"url\":\"" + "https://video.example:8443/prod-api/live/CAM11.m3u8\",\"type\":\"video\"}]");
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class, in).setup().get();
        TextView viewers = a.findViewById(R.id.tv_live_num);
        // The logged-in viewer is the only one in the room, so the count reads 1.
        waitFor(() -> "1".equals(viewers.getText().toString()));

        LiveVideoPlayer player = a.findViewById(R.id.gsv_player);
        player.getmEditText().setText("冲啊");
        player.getmSendButton().performClick();
        // The bullet is stored asynchronously; the wait keeps row 0 from being read too early.
        waitFor(() -> !b.table("bullets").isEmpty());
        JsonObject bullet = b.table("bullets").get(0);
        assertEquals("CAM11.m3u8", Backend.str(bullet, "cameraCode"));
        assertEquals("冲啊", Backend.str(bullet, "content"));
    }
}
