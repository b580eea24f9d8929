/*
 * Runs the P2P testers, the PPCS test screen and the surface view screen under Robolectric. The
 * tester tests share one handler: a message with what 2 sets done, and report waits for that flag,
 * then joins the lines the tester's updateLog override collected. Each test checks that text for
 * the lines its run must produce. The screen tests feed decode_frame or main either zero bytes or
 * an HEVC picture built by hevcPicture. They then check the drawn pixel, a finish within the
 * timeout, or that background threads stop after destroy.
 */
package com.p2p.tester;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.p2p.Model.DIDModel;
import com.p2p.pppp_api.PPCS_APIs;
import com.wellatra.test.DataQueueHelper2;
import com.wellatra.test.activity_test.SurfaceViewActivity;
import com.wellatra.test.activity_test.TestPPCSActivity;

import org.bytedeco.javacpp.PointerScope;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The P2P SDK testers against the stand-in car, which plays the far side: each runs to its report (message 2 ends it). */
@RunWith(RobolectricTestRunner.class)
public class TesterJobsTest {
    /**
     * Copy-on-write, so report can join the lines while another thread may still be adding one.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final AtomicBoolean done = new AtomicBoolean();
    /**
     * Bound to the main looper. It returns true for every message, so all are consumed, and only
     * what 2 ends the run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> {
        if (m.what == 2) done.set(true);
        return true;
    });

    /**
     * Blocks in waitFor until message 2 has arrived, then joins the lines with no separator, so
     * the asserts search one string.
     */
    private String report() {
        waitFor(done::get);
        return String.join("", log);
    }

    /** A listen tester whose log lines go to the report. */
    private ListenTester listenTester() {
        return new ListenTester(RuntimeEnvironment.getApplication(), handler) {
            @Override
            public void updateLog(String line) {
                log.add(line);
            }
        };
    }

    @Test
    public void readWriteTesterReceivesTheListeningCarsFile() {
        PPCS_APIs.addCar("RCTEST-000001-ABCDE").listenTester = true;
        ReadWriteTester tester = new ReadWriteTester(RuntimeEnvironment.getApplication(), handler) {
            @Override
            public void updateLog(String line) {
                log.add(line);
            }
        };
        tester.startTester(new DIDModel("RCTEST-000001-ABCDE", "STANDIN-INIT-STRING-01")); // mode 0: file transfer
        String report = report();
        // 1048576 bytes is 1024 x 1024, read over LAN from 127.0.0.1.
        assertTrue(report, report.contains("File Transfer done!! RemoteAddr=127.0.0.1:0, Mode=LAN ReadSize=1048576 Byte"));
    }

    @Test
    public void listenTesterRunsTheReadWriteTestTheCarAsksFor() {
        ListenTester tester = listenTester();
        DIDModel device = new DIDModel("RCTEST-000002-ABCDE", "STANDIN-INIT-STRING-01");
        device.license = "ABCDEF";
        tester.startTester(device);
        String report = report();
        // Both texts must appear: the run has to finish the read-write test and also report the
        // write channel's total.
        assertTrue(report, report.contains("ReadWriteTester done.")
                && report.contains("Write Channel 0 RemoteAddr=127.0.0.1:0,\nMode=LAN, TotalSize: 1028096 Byte"));
    }

    @Test
    public void listenTesterThatCannotInitialiseStopsItsDcsTester() {
        ListenTester tester = listenTester();
        DIDModel device = new DIDModel("RCTEST-000003-ABCDE", ""); // no init string: the SDK is not initialised
        device.license = "ABCDEF";
        tester.startTester(device);
        String report = report();
        assertTrue(report, report.contains("PPCS_Initialize: empty InitString"));
        // The report alone is not enough. The test also waits until no DCSRESPThread or
        // DCSRECVThread is alive, which is the stop the test name requires.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof DCSTester.DCSRESPThread || t instanceof DCSTester.DCSRECVThread));
    }

    @Test(timeout = 60000)
    public void ppcsTestScreenDecodesAFrameToItsEnd() {
        TestPPCSActivity screen = Robolectric.buildActivity(TestPPCSActivity.class).get();
        screen.decode_frame(new byte[1024]); // returns once the input is parsed and the decoder drained
    }

    @Test(timeout = 60000)
    public void ppcsTestScreenOpensAndShowsTheDecodedPicture() throws Exception {
        TestPPCSActivity screen = Robolectric.buildActivity(TestPPCSActivity.class).setup().get();
        Bitmap[] shown = new Bitmap[1];
        // The replacement holder's canvas records the drawn bitmap instead of painting it, so the
        // test can read the picture the screen shows.
        ReflectionHelpers.setField(screen, "surfaceHolder", new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas() {
                    @Override
                    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                        shown[0] = bitmap;
                    }
                };
            }
        });
        screen.decode_frame(hevcPicture()); // red = blue: Robolectric's bitmap reads RGBA bytes as native-order ARGB ints
        int pixel = shown[0].getPixel(32, 32);
        // The summed per-channel distance from (50, 180, 50) must stay under 24, which leaves room
        // for the lossy HEVC coding of the flat colour.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 50) + Math.abs(Color.green(pixel) - 180)
                + Math.abs(Color.blue(pixel) - 50) < 24);
    }

    @Test(timeout = 60000)
    public void ppcsTestScreenMainFreesItsFrameOnce() throws Exception {
        TestPPCSActivity screen = Robolectric.buildActivity(TestPPCSActivity.class).get();
        byte[] picture = hevcPicture();
        try (PointerScope scope = new PointerScope()) { // frees here what main leaves to Java, not later on JavaCPP's thread
            screen.main(picture);
        }
    }

    @Test(timeout = 60000)
    public void surfaceViewScreenStopsItsStreamWhenLeft() {
        Robolectric.buildActivity(SurfaceViewActivity.class).setup().destroy();
        // The class-name prefix ending in $ matches any nested or anonymous class of
        // DataQueueHelper2, so the wait ends only when every such thread is gone.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(DataQueueHelper2.class.getName() + "$")));
    }

    /** 5 header bytes, then one 64×64 HEVC picture in green (50, 180, 50) from libx265, as the car's camera encodes. */
    private static byte[] hevcPicture() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Five zero bytes come first, ahead of the encoded stream the recorder writes into the
        // same buffer.
        out.write(new byte[5]);
        FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(out, 64, 64);
        recorder.setFormat("hevc");
        recorder.setVideoCodecName("libx265");
        recorder.setVideoOption("x265-params", "log-level=error");
        recorder.start();
        // 64 x 64 x 3 gives a 12288-byte buffer. The loop fills every pixel with B=50, G=180,
        // R=50.
        Frame picture = new Frame(64, 64, Frame.DEPTH_UBYTE, 3); // BGR
        ByteBuffer bgr = (ByteBuffer) picture.image[0];
        for (int i = 0; i < bgr.capacity(); i += 3) bgr.put(i, (byte) 50).put(i + 1, (byte) 180).put(i + 2, (byte) 50);
        recorder.record(picture);
        // stop flushes the encoder, so the picture is in out before it is read.
        recorder.stop();
        return out.toByteArray();
    }
}
