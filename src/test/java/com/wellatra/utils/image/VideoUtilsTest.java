/*
 * Checks that both VideoUtils compression paths keep a small portrait clip at its own size and
 * near its own bitrate. portraitClip records a short H.264 MP4 with JavaCV. compress wraps that
 * clip in a LocalMedia, starts one compression and blocks on a latch until the callback answers.
 * The test feeds the same clip to compressTo720p and then compressToDefault, and reads each output
 * back with a frame grabber.
 */
package com.wellatra.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video compression before upload. */
@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {

    /** A small portrait clip at 500 kbps: ten frames of changing noise. */
    private static File portraitClip() throws Exception {
        File f = File.createTempFile("portrait", ".mp4");
        // The clip is 360 wide by 640 tall with zero audio channels, so it has only a video
        // stream.
        FFmpegFrameRecorder r = new FFmpegFrameRecorder(f, 360, 640, 0);
        r.setFormat("mp4");
        r.setVideoCodec(avcodec.AV_CODEC_ID_H264);
        r.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
        r.setFrameRate(10);
        r.setVideoBitrate(500000);
        r.start();
        for (int i = 0; i < 10; i++) {
            Frame frame = new Frame(360, 640, Frame.DEPTH_UBYTE, 3);
            ByteBuffer b = (ByteBuffer) frame.image[0];
            // Each frame's bytes shift by 13 per frame index, so consecutive frames differ; for
            // example, byte 1 of frame 2 is 7 + 26 = 33.
            for (int j = 0; j < b.capacity(); j++) b.put(j, (byte) (j * 7 + i * 13));
            r.record(frame);
        }
        r.stop();
        r.release();
        return f;
    }

    /** Compresses the clip and answers the output file. */
    private static File compress(boolean to720p, File src) throws Exception {
        LocalMedia m = new LocalMedia();
        m.setRealPath(src.getAbsolutePath());
        m.setFileName((to720p ? "a_" : "b_") + src.getName());
        m.setWidth(360);
        m.setHeight(640);
        m.setSize(src.length());
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand back the output path.
        String[] out = new String[1];
        VideoUtils.CompressionCallback callback = new VideoUtils.CompressionCallback() {
            public void onProgress(int progress) {}
            public void onSuccess(String output) { out[0] = output; done.countDown(); }
            // A failure also releases the latch but leaves out[0] null, so new File(out[0]) throws
            // and the test fails at once.
            public void onFailure(String error) { done.countDown(); }
        };
        if (to720p) VideoUtils.compressTo720p(m, callback);
        else VideoUtils.compressToDefault(m, callback);
        // await gives false if no callback arrives within 60 seconds, and that fails the test.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        return new File(out[0]);
    }

    /** Neither method stretches or enlarges a small portrait clip, or encodes it far above its own bitrate. */
    @Test
    public void smallPortraitClipKeepsItsShapeAndBitrate() throws Exception {
        File src = portraitClip();
        for (boolean to720p : new boolean[] {true, false}) {
            File out = compress(to720p, src);
            FFmpegFrameGrabber g = new FFmpegFrameGrabber(out);
            g.start();
            // Width and height are compared as one "WxH" string, so a failure shows both; a
            // swapped or enlarged output fails.
            assertEquals("360x640", g.getImageWidth() + "x" + g.getImageHeight());
            g.release();
            // A 40,000-byte source allows an output of at most 119,999 bytes.
            assertTrue(out.length() + " bytes from " + src.length(), out.length() < 3 * src.length());
        }
    }
}
