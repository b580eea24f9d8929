/*
 * Keeps one process-wide log that writes timestamped lines to henlog.txt in the app's external
 * files directory. getInstance returns the instance held by a holder class. initWrite must run
 * before saveLog, and the tag overloads build "tag - message" and pass it to the single-string
 * saveLog.
 */
package com.wellatra.utils.log;

import com.wellatra.rccar.MainApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class HenLog {

    /**
     * The JVM creates the instance once, when getInstance first touches this class.
     */
    private static final class HenLogHolder {
        static final HenLog holder = new HenLog();
    }

    public static HenLog getInstance() {
        return HenLogHolder.holder;
    }

    private FileWriter file_Writer;


    public void initWrite() {
// 指定要打开的目录路径
        File pathDir = MainApplication.getApp().getExternalFilesDir("");
        // 创建File对象，指定文件所在的路径和文件名
        File file = new File(pathDir.getAbsoluteFile(), "/henlog.txt");
        try {
            // Opening truncates henlog.txt, so each initWrite call starts the log empty.
            file_Writer = new FileWriter(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void saveLog(String dataLog) {
        try {
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            file_Writer.write(timeStr + "-" + dataLog + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void saveLog(String tag, String dataLog) {
        saveLog(tag + " - " + dataLog);
    }

    public void saveLog(String tag, byte[] bytes) {
        // For example, tag "RX" with bytes {5} gives the line "<time>-RX - [5]".
        saveLog(tag + " - " + Arrays.toString(bytes));
    }


    public void close() {
        try {
            if (file_Writer != null) {
                file_Writer.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
