/*
 * Opens a text log under Const.tempFilePath, named by date, hour and a caller label, and opens a
 * raw .h264 file beside it when isH264Open is set. isLogOpen gates every write, and isH264Open,
 * false as initialized, also decides whether saveFile writes. The logWriteLocal overloads write
 * straight to the FileWriter, and close shuts the buffered wrapper, the writer and the stream in
 * that order.
 */
package com.wellatra.utils.log;

import com.wellatra.utils.user.Const;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SaveFileUtils {
    FileWriter file_netWriter;
    private BufferedWriter file_netBuffered;

    FileOutputStream fileOutputStream;

    boolean isLogOpen = true;
    boolean isH264Open = false;

    public SaveFileUtils(String log) {
        // Names go down to the hour: label "net" at 14:xx gives "yyyy-MM-dd-14_net.txt", and a
        // second instance with the same label in that hour truncates the file.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        File file = new File(Const.tempFilePath, dateStr + "_" + log + ".txt");
        try {
            file_netWriter = new FileWriter(file);
            file_netBuffered = new BufferedWriter(file_netWriter);

            if (isH264Open) {
                file = new File(Const.tempFilePath, dateStr + "_" + log + ".h264");
                fileOutputStream = new FileOutputStream(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * No separator is added, so consecutive calls run together, as in "[1, 2][3]".
     */
    public void logWriteLocal(byte[] data) {
        if (isLogOpen) {
            try {
                file_netWriter.write(Arrays.toString(data));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void logWriteLocal(byte[] data, boolean isNewLine) {
        if (isLogOpen) {
            try {
                String write = Arrays.toString(data) + (isNewLine ? "\n" : "");
                file_netWriter.write(write);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void logWriteLocal(String write, boolean isNewLine) {
        if (isLogOpen) {
            try {
                // A null write becomes "null" through string concatenation.
                write += (isNewLine ? "\n" : "");
                file_netWriter.write(write);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void close() {
        try {
            // Closing the BufferedWriter also closes file_netWriter, so the second close has no
            // effect.
            if (file_netBuffered != null) {
                file_netBuffered.close();
            }
            if (file_netWriter != null) {
                file_netWriter.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void saveFile(byte[] data) {
        if (isLogOpen && isH264Open) {
            try {
                // Reached only when isH264Open was set at construction, which is the case in which
                // the constructor opened fileOutputStream.
                fileOutputStream.write(data, 0, data.length);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void test() {

        // Labels that end in ".txt" give file names ending in "_net_file.txt.txt".
        SaveFileUtils netUtils = new SaveFileUtils("net_file.txt");
        SaveFileUtils frameUtils = new SaveFileUtils("frame_file.txt");

        netUtils.logWriteLocal(new byte[2]);

        netUtils.close();
        frameUtils.close();

    }
}
