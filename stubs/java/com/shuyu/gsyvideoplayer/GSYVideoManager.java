// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one Android MediaPlayer that all players share,
// and the calls that pause, resume and release whichever player holds it.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    /** Tag of a player that startWindowFullscreen put over the activity's content. */
    public static final String FULLSCREEN_TAG = "gsy_fullscreen";

    private MediaPlayer mediaPlayer;
    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() { return INSTANCE; }

    public MediaPlayer getMediaPlayer() { return mediaPlayer; }

    public StandardGSYVideoPlayer getCurrent() { return current; }

    /** Hands the playing media to another player (full screen and back). */
    public void setCurrent(StandardGSYVideoPlayer player) { current = player; }

    /** Starts url for player: the player that played before is stopped. Callbacks go to whichever player holds the media. */
    public void play(StandardGSYVideoPlayer player, String url, Map<String, String> headers, Surface surface) {
        if (current != null && current != player) current.onMediaTakenAway();
        releaseMediaPlayer();
        current = player;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(m -> { if (mp == mediaPlayer && current != null) current.onMediaPrepared(); });
        mp.setOnCompletionListener(m -> { if (mp == mediaPlayer && current != null) current.onMediaCompleted(); });
        mp.setOnErrorListener((m, what, extra) -> {
            if (mp == mediaPlayer && current != null) current.onMediaError(what, extra);
            return true;
        });
        mp.setOnBufferingUpdateListener((m, percent) -> { if (mp == mediaPlayer && current != null) current.onMediaBuffering(percent); });
        try {
            mp.setDataSource(player.getContext(), Uri.parse(url), headers);
            if (surface != null) mp.setSurface(surface);
            mp.prepareAsync();
        } catch (Exception e) {
            // A media player reports a source it can't open through its error listener, later: so does this.
            new Handler(Looper.getMainLooper()).post(() -> { if (mp == mediaPlayer) player.onMediaError(-1, 0); });
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            try { mp.release(); } catch (RuntimeException ignored) { }
        }
    }

    /** Pauses the player that holds the media. */
    public static void onPause() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoPause();
    }

    public static void onResume() {
        onResume(true);
    }

    /** Resumes the player that holds the media; with seek false it goes on from where the media stands. */
    public static void onResume(boolean seek) {
        if (INSTANCE.current != null) INSTANCE.current.onVideoResume(seek);
    }

    /** Stops and frees the media; the player that held it goes back to its first state. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer p = INSTANCE.current;
        INSTANCE.current = null;
        INSTANCE.releaseMediaPlayer();
        if (p != null) p.onMediaTakenAway();
    }

    /** Closes a full-screen player over this activity, if one is shown; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewWithTag(FULLSCREEN_TAG);
        if (!(full instanceof StandardGSYVideoPlayer)) return false;
        ((StandardGSYVideoPlayer) full).closeFullscreen();
        return true;
    }

    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
