/*
 * Test screen for audio. On creation it pads the root view by the system bar insets, starts an
 * AudioUtils player and wires a start button that asks for the record permission when it is
 * missing. createFile, fileSave and closeIO share the fos stream, the file and the isStartRecord
 * flag; fileSave writes only while all three are set. startRecord and stop open and close an
 * FFmpeg recorder writing a WAV file. The PlayAudio runnable reads a fixed PCM file in chunks,
 * converts each through G711UCodec and plays it via audioFrame. onDestroy stops capture, deletes
 * an empty file and closes the stream.
 */
package com.wellatra.test;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.codec.AudioCapturer;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.codec.G711UCodec;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.Const;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avformat;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.FrameRecorder;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AudioRecorderActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * The request codes are matched in onPermissionsDenied to choose the settings dialog text.
     */
    private static final int PERMISSION_CAMERA_CODE = 1000;//相机权限请求
    private static final int PERMISSION_STORAGE_CODE = 1001;//存储权限请求
    private static final int PERMISSION_RECORD_CODE = 1002;//录音权限请求


    public static final String APILicense = "YOUR_API_LICENSE";
    public static final String DID = "YOUR_DEVICE_ID";

    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] storagePermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] recordPermission = new String[]{Manifest.permission.RECORD_AUDIO};

    private File file;
    private FFmpegFrameRecorder recorder;
    /**
     * Final so the same capturer that receives the listener in initView is stopped in onDestroy.
     */
    private final AudioCapturer audioCapturer = new AudioCapturer();
    private AudioUtils audioUtils;
    static {
        //初始化
        avformat.avformat_network_init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_surface_view);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        initView();
    }


    @Override
    public void initView() {
        super.initView();
        new G711UCodec();
        //初始化音频
        audioUtils = new AudioUtils(this);
        // The player must be started before audioFrame can hand it data.
        audioUtils.start();

        findViewById(R.id.btn_start).setOnClickListener(v -> {
            // With the permission, the button goes straight to initListener. Otherwise, the tips
            // dialog's button requests RECORD_AUDIO under PERMISSION_RECORD_CODE, and the answer
            // comes back through onRequestPermissionsResult.
            if (EasyPermissions.hasPermissions(this, recordPermission)) {
                initListener();
            } else {
                PermissionUtil.showRuleTipsDialog(this, (dialog1, which) -> {
                    EasyPermissions.requestPermissions(this, null, PERMISSION_RECORD_CODE, recordPermission);
                }, "RECORD");
            }

        });


        audioCapturer.setOnAudioFrameCapturedListener(new AudioCapturer.OnAudioFrameCapturedListener() {
            @Override
            public void onAudioFrameCaptured(byte[] audioData) {
                //录音线程
            }
        });


        findViewById(R.id.btn_send).setOnClickListener(v -> {
        });
    }

    /**
     * Returns 1 when a stream is open, either just created or already present, and -1 when opening
     * fails, for example if the temp directory is missing. The name is the temp path plus the
     * current time in milliseconds plus ".pcm".
     */
    private int createFile() {
        // 创建文件
        long now = System.currentTimeMillis();
        try {
            // While a stream is open, repeated calls keep writing to the same file instead of
            // opening a new one and losing the old handle.
            if (fos == null) {
                file = new File(Const.tempFilePath + now + ".pcm");
                fos = new FileOutputStream(file);// 建立一个可存取字节的文件
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void fileSave(byte[] audioData) {
        LogUtil.d("isStartRecord - " + isStartRecord + " - " + (file != null) + " - " + (fos != null));
        // Chunks are dropped unless recording is flagged and createFile has opened the stream; a
        // failed write is printed and that chunk skipped.
        if (isStartRecord && file != null && fos != null) {
            try {
                fos.write(audioData, 0, audioData.length);
                LogUtil.d("----------SAVE--------");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    FileOutputStream fos = null;

    /**
     * Acts only while recording; afterwards the flag is cleared, so a second call does nothing.
     */
    public void closeIO() {
        if (isStartRecord) {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();// 关闭写入流
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if closing threw, so the next createFile opens a fresh file.
            fos = null;
            isStartRecord = false;
            ToastUtils.showToastLong(file.getAbsolutePath());
            LogUtil.d(file.getAbsolutePath());
        }
    }

    /**
     * Null frames are skipped so the player never receives null.
     */
    public void audioFrame(byte[] out) {
        if (out != null) {
            audioUtils.playAudio(out, false);
        }
    }

    public void startRecord() {

        String rtmpOutput = Const.tempFilePath + "output.wav";
        // The second argument is the channel count. At 44100 Hz stereo 16-bit this gives 44100 × 2
        // × 2 = 176400 bytes per second.
        recorder = new FFmpegFrameRecorder(rtmpOutput, 2);
        recorder.setAudioCodec(avcodec.AV_CODEC_ID_PCM_S16LE);
        recorder.setSampleRate(44100);
        recorder.setAudioChannels(2);

        try {
            recorder.start();
            System.out.println("开始录制音频...");
        } catch (FrameRecorder.Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            // startRecord must have run first, since recorder is null until then.
            recorder.stop();
            recorder.release();
            System.out.println("音频录制完成！");
        } catch (FFmpegFrameRecorder.Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isStartRecord = false;

    public void voiceIntercom(byte[] voices) {
        FrameUtils.packetVoice(voices,1);
    }

    private void initListener() {
    }


    /**
     * EasyPermissions calls this again once the PERMISSION_STORAGE_CODE request is granted.
     */
    @AfterPermissionGranted(value = PERMISSION_STORAGE_CODE)
    protected void openAlbum() {
        ImageUtils.openPick(AudioRecorderActivity.this, 9206);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted, onPermissionsDenied
        // and @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A settings dialog appears only for permanently denied permissions, where a new request
        // would show no system prompt; a denied PERMISSION_RECORD_CODE request has no branch and
        // shows nothing.
        if (PERMISSION_CAMERA_CODE == requestCode) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("此功能需要相机与存储权限，请在设置中修改权限，以便正常使用头像与作品上传等功能")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        } else if (PERMISSION_STORAGE_CODE == requestCode) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("此功能需要存储权限，请在设置中修改权限，以便正常使用头像与作品上传等功能")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            audioCapturer.stopCapture();
            // Only a zero-byte file is deleted, so a recording that holds data is kept.
            if (file != null && file.exists() && file.length() == 0) {
                file.delete();
            }
            // Closes a stream that closeIO left open. All steps share one try, so an exception
            // from stopCapture skips the file cleanup.
            if (fos != null) {
                fos.flush();
                fos.close();// 关闭写入流
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    private void sendAudio(byte[] audioData) {

    }

    private void sendAudio(int chn, byte[] audioData) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sleeps 100 ms per chunk, so running it on the main thread would block the UI.
     */
    class PlayAudio implements Runnable {

        private final G711UCodec g711UCodec = new G711UCodec();

        @Override
        public void run() {
            LogUtil.d("开始播放！1724382139534");
            playPcmFile();
        }

        public void playPcmFile() {
            // This local player is started, but audioFrame plays through the activity's audioUtils
            // field.
            AudioUtils audioUtils = new AudioUtils(AudioRecorderActivity.this);
            audioUtils.start();
            try {
                FileInputStream in = new FileInputStream(Const.tempFilePath + "1724382139534.pcm");
                // Reads in 3000-byte chunks; a 7000-byte file yields reads of 3000, 3000 and 1000.
                byte[] audio = new byte[3000];
                int len;
                while ((len = in.read(audio)) != -1) {
                    // Copies only the bytes actually read, so the last 1000-byte read above is not
                    // padded with stale data from the previous read.
                    byte[] chunk = len == audio.length ? audio : Arrays.copyOf(audio, len);
                    byte[] framePcm = g711UCodec.fromPCM(chunk);
                    audioFrame(framePcm);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                in.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // An IOException is rethrown unchecked, which ends this run.
                throw new RuntimeException(e);
            }
        }
    }
}
