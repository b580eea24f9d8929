/*
 * Writes text log lines to one .txt file in the app's external files directory. The constructor
 * opens the file through initWrite, each save method writes one newline-terminated line, and close
 * releases the writer. If opening failed, the writer stays null and each save returns without
 * writing.
 */
package com.wellatra.utils.log;

import android.text.TextUtils;

import com.wellatra.rccar.MainApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class DataLog {

    private FileWriter file_Writer;

    public DataLog(String fileName) {
        // A null or empty name falls back to the current epoch millis, so the file is named like
        // "<millis>.txt".
        String file = TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
        initWrite(file + ".txt");
    }

    public void initWrite(String fileName) {
// 指定要打开的目录路径
        File pathDir = MainApplication.getApp().getExternalFilesDir("");
        // 创建File对象，指定文件所在的路径和文件名
        File file = new File(pathDir.getAbsoluteFile(), "/" + fileName);
        try {
            // FileWriter(File) truncates any existing file with that name.
            file_Writer = new FileWriter(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void saveLogTime(String dataLog) {
        if (file_Writer == null) {
            return;
        }
        try {

            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            // Each line reads "yyyy-MM-dd HH:mm:ss-message", formatted in the device's default
            // locale.
            file_Writer.write(timeStr + "-" + dataLog + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveLog(String dataLog) {
        if (file_Writer == null) {
            return;
        }
        try {
            file_Writer.write(dataLog + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveLog(byte[] bytes) {
        if (file_Writer == null) {
            return;
        }
        try {
            // Bytes are written as Arrays.toString text, so {1, -2} becomes "[1, -2]".
            file_Writer.write(Arrays.toString(bytes) + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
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
