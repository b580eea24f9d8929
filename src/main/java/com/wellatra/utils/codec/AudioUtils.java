/*
 * Plays 8 kHz mono audio through one AudioTrack at a time. start and stop are synchronized and
 * swap a volatile field. playAudio and checkAudioError are not synchronized; they work on a local
 * copy of that field. μ-law data is expanded to 16-bit PCM by G711UCodec before it is written. The
 * volume methods map between the 0..15 scale and the device's own maximum for the stream.
 */
package com.wellatra.utils.codec;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the car's audio (8 kHz mono) through an AudioTrack on STREAM_MUSIC; the volume is that
 * stream's, on a 0..15 scale.
 */
public class AudioUtils {
    private static final int SAMPLE_RATE = 8000;
    private static final int SCALE = 15;

    private final AudioManager audioManager;
    private final G711UCodec codec = new G711UCodec();
    /**
     * The field is volatile because stop may clear it on one thread while playAudio reads it on
     * another.
     */
    private volatile AudioTrack audioTrack;

    public AudioUtils(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public synchronized void start() {
        // A second start is ignored while a track exists.
        if (audioTrack != null) return;
        int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 640 * 4), AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    public synchronized void stop() {
        AudioTrack track = audioTrack;
        // The field is cleared before stopping, so a concurrent playAudio sees null and stops
        // writing to the track being released.
        audioTrack = null;
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            track.release();
        }
    }

    /**
     * @param pcm true when data is already 16-bit PCM, false for μ-law (as the car sends it)
     */
    public void playAudio(byte[] data, boolean pcm) {
        AudioTrack track = audioTrack;
        if (track == null || data == null) return;
        // Decoding doubles the size, e.g. 320 μ-law bytes become 640 PCM bytes.
        byte[] out = pcm ? data : codec.toPCM(data);
        track.write(out, 0, out.length);
    }

    /** Restarts playback when the track has stopped playing. */
    public void checkAudioError() {
        AudioTrack track = audioTrack;
        if (track == null || track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            // With no track at all this also creates one, so it starts playback even after stop().
            stop();
            start();
        }
    }

    /** @param volume 0..15 */
    public void changeVolume(int volume) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is clamped to 0..15 and then scaled, e.g. device maximum 25 and volume 6 give
        // round(6 × 25 / 15) = 10; flags 0 shows no system volume UI.
        int v = Math.max(0, Math.min(SCALE, volume));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(v * max / (float) SCALE), 0);
    }

    /** @return 0..15 */
    public int getVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A maximum of 0 or less is guarded to avoid dividing by zero, e.g. stream level 10 of 25
        // gives round(10 × 15 / 25) = 6.
        return max <= 0 ? 0 : Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * SCALE / (float) max);
    }
}
