/*
 * Captures microphone sound on one worker thread and hands it to the listener in 640-byte frames.
 * startCapture opens the AudioRecord and starts the thread. captureLoop fills one reused buffer,
 * hands a copy of each full frame to the listener on that thread, and paces itself to real time.
 * stopCapture clears the volatile flag, waits up to 500 ms for the thread, then stops and releases
 * the recorder. Start and stop are synchronized so they can't interleave. The listener may be
 * replaced at any time; the loop reads it once for each frame.
 */
package com.wellatra.utils.codec;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone as 8 kHz mono 16-bit PCM and hands it on in 640-byte frames (40 ms),
 * which the talk path turns into whole 320-byte μ-law chunks.
 */
public class AudioCapturer {
    public static final int SAMPLE_RATE = 8000;
    /**
     * 8000 samples/s × 2 bytes × 0.040 s = 640 bytes.
     */
    public static final int FRAME_BYTES = 640;

    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean capturing;
    private OnAudioFrameCapturedListener listener;

    public interface OnAudioFrameCapturedListener {
        void onAudioFrameCaptured(byte[] pcm);
    }

    public void setOnAudioFrameCapturedListener(OnAudioFrameCapturedListener listener) {
        this.listener = listener;
    }

    /** Needs the record permission; false when already capturing or the microphone can't be opened. */
    @SuppressLint("MissingPermission")
    public synchronized boolean startCapture() {
        if (capturing) return false;
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME_BYTES * 4));
            // A failed AudioRecord is reported through its state rather than by throwing, so it is
            // turned into an exception here to share the cleanup below.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("AudioRecord");
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            // Whatever was created is released so the microphone isn't held. capturing stays
            // false, so a later call can retry.
            if (audioRecord != null) audioRecord.release();
            audioRecord = null;
            return false;
        }
        // The flag is set before the thread starts, so the loop's first check sees true.
        capturing = true;
        thread = new Thread(this::captureLoop, "AudioCapturer");
        thread.start();
        return true;
    }

    private void captureLoop() {
        // A local copy is kept so the loop doesn't read the field that stopCapture later sets to
        // null.
        AudioRecord record = audioRecord;
        byte[] frame = new byte[FRAME_BYTES];
        int filled = 0;
        long start = System.currentTimeMillis(), frames = 0;
        while (capturing) {
            // read may return fewer bytes than asked; the offset filled resumes in the same buffer
            // until all 640 bytes are in.
            int n = record.read(frame, filled, FRAME_BYTES - filled);
            // A negative result is an error code. The loop ends, but capturing stays true until
            // stopCapture is called.
            if (n < 0) break;
            filled += n;
            if (filled == FRAME_BYTES) {
                OnAudioFrameCapturedListener l = listener;
                // The buffer is cloned because the next read overwrites it.
                if (l != null) l.onAudioFrameCaptured(frame.clone());
                filled = 0;
                frames++;
            }
            // a frame is 40 ms of sound: never hand on faster than that, nor spin on empty reads
            long ahead = start + frames * 40 - System.currentTimeMillis();
            // For example, 10 frames handed on 380 ms after start gives 0 + 400 − 380 = 20, so the
            // loop sleeps 20 ms. An empty read with no lead sleeps 10 ms.
            if (ahead > 0 || n == 0) {
                try {
                    Thread.sleep(ahead > 0 ? ahead : 10);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    public synchronized void stopCapture() {
        if (!capturing) return;
        capturing = false;
        try {
            // The join is bounded, so stop and release follow after at most 500 ms whether or not
            // the thread has ended.
            thread.join(500);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }
}
