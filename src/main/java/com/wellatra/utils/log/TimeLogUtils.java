/*
 * Measures millisecond gaps between timing events and reports rolling averages from background
 * threads. addDiffTime stores PPCS_Read gaps above 3 ms in longsDiff, and readAvg stores
 * caller-supplied gaps above 2 ms in longsReadDiff. Each of these two lists is synchronized on
 * itself and holds at most 201 entries. startDiff's thread passes the longsDiff mean to LogUtil.d
 * every second, setReadTimeAvgCallback's thread hands the longsReadDiff mean to a callback every
 * three seconds, and stop interrupts both threads.
 */
package com.wellatra.utils.log;

import com.wellatra.rccar.inface.ReadTimeAvgCallback;
import com.wellatra.utils.user.Const;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeLogUtils {
    long ctmTime;
    /**
     * Time of the last addDiffTime call, or of startDiff; each gap is measured from it.
     */
    long ctmDiffTime;
    Thread thread;
    Thread threadDiff;
    private boolean showLog = false;

    Thread threadReadDiff;
    private final List<Long> longsDiff = new ArrayList<>();
    private final List<Long> longs = new ArrayList<>();
    private final List<Long> longsReadDiff = new ArrayList<>();

    public enum LogType {
        PPCS_Read,
        ShowFrame,
        Canvas
    }

    private static final class TLHolder {
        static final TimeLogUtils holder = new TimeLogUtils();
    }

    public static TimeLogUtils getInstance() {
        return TLHolder.holder;
    }

    public void startDiff() {
        ctmDiffTime = System.currentTimeMillis();
        // The emptiness check runs outside the lock and the sum inside it; the mean uses integer
        // division, so gaps of 5, 6 and 8 ms give 19 / 3 = 6.
        threadDiff = new Thread(() -> {
            long sum = 0;
            while (true) {
                // If stop's interrupt arrives outside sleep, this check skips the average and the
                // flag stays set, so the next sleep throws at once and the thread returns.
                if (!longsDiff.isEmpty() && !threadDiff.isInterrupted()) {
                    synchronized (longsDiff) {
                        sum = 0;
                        for (int i = 0; i < longsDiff.size(); i++) {
                            sum += longsDiff.get(i);
                        }
                        LogUtil.d("平均值 = " + sum / longsDiff.size());
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Catching InterruptedException clears the flag, so it is set again before
                    // returning.
                    threadDiff.interrupt();
                    return;
                }
            }
        });
        threadDiff.start();
    }

    public void addDiffTime(LogType logType) {
        long ctm = System.currentTimeMillis();
        // Without startDiff, ctmDiffTime is 0, so the first gap equals the whole epoch time.
        long diff = ctm - ctmDiffTime;
        ctmDiffTime = ctm;
        if (logType == LogType.PPCS_Read) {
            synchronized (longsDiff) {
                // Removing before adding caps the list at 201 entries: at 201 it drops to 200,
                // then grows back to 201.
                if (longsDiff.size() > 200) {
                    longsDiff.remove(0);
                }
                // Gaps of 3 ms or less are dropped, but they have already reset ctmDiffTime above.
                if (diff > 3) {
                    longsDiff.add(diff);
                    printLog(LogType.PPCS_Read, diff);
                }
            }
        } else {
            // ShowFrame and Canvas log the absolute timestamp, not a gap.
            printLog(logType, ctm);
        }
    }

    private void printLog(LogType logType, long time) {
        if (!showLog) return;
        switch (logType) {
            case ShowFrame:
                LogUtil.d("ShowFrame开始时间 : " + time);
                break;
            case Canvas:
                LogUtil.d("Canvas绘制结束时间 : " + time);
                break;
            case PPCS_Read:
                LogUtil.d("PPCS_Read读取间隔 : " + time);
                break;
            default:
                break;
        }
    }

    public void readAvg(long diff) {

        // Gaps of 2 ms or less are treated as consecutive cache reads and are never stored.
        if (diff > 2) {
            synchronized (longsReadDiff) {
                if (longsReadDiff.size() > 200) {
                    longsReadDiff.remove(0);
                }
                longsReadDiff.add(diff);
            }
            if (showLog)
                LogUtil.d("PPCS_Read读取间隔 : " + diff);
        } else {
            if (showLog)
                LogUtil.v("PPCS_Read连续读取缓存 : " + diff);
        }
    }

    public void setReadTimeAvgCallback(ReadTimeAvgCallback acgCallback) {
        // Each call starts a new thread and overwrites threadReadDiff, so stop interrupts only the
        // latest thread.
        threadReadDiff = new Thread(() -> {
            long sum;
            while (true) {
                try {
                    if (!longsReadDiff.isEmpty() && !threadReadDiff.isInterrupted()) {
                        synchronized (longsReadDiff) {
                            sum = 0;
                            for (int i = 0; i < longsReadDiff.size(); i++) {
                                sum += longsReadDiff.get(i);
                            }
                            // sum is reused to hold the mean, which is passed to the callback
                            // outside the lock.
                            sum = sum / longsReadDiff.size();
                        }
                        if (acgCallback != null) {
                            acgCallback.acgCallback(sum);
                        }
                    }
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    threadReadDiff.interrupt();
                    return;
                }
            }
        });
        threadReadDiff.start();
    }

    public void stop() {
        if (threadDiff != null) {
            threadDiff.interrupt();
        }
        if (threadReadDiff != null) {
            threadReadDiff.interrupt();
        }
    }


    private void calculateAverageValue() {
        thread = new Thread(() -> {
            long sum;
            while (true) {
                if (!longs.isEmpty() && !thread.isInterrupted()) {
                    sum = 0;
                    for (int i = 0; i < longs.size(); i++) {
                        sum += longs.get(i);
                    }
                    LogUtil.d("帧输入平均值 = " + sum / longs.size());

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        thread.interrupt();
                    }
                }
            }
        });
        thread.start();
        if (thread != null) {
            thread.interrupt();
        }

    }

    private void logWriteLocal() {
        // Writes the collected values as one bracketed list, for example "[12, 15]", to a file
        // named by the current epoch millis.
        Object[] values = longs.toArray();
        long now = System.currentTimeMillis();
        File txtFile = new File(Const.tempFilePath, now + ".txt");
        FileWriter writer;
        try {
            writer = new FileWriter(txtFile);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(Arrays.toString(values));
            // Closing the BufferedWriter already closes writer, so the second close has no effect.
            bufferedWriter.close();
            writer.close();
            System.out.println("数据已成功写入txt文件！");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Affects only the per-event lines; the averages that startDiff's thread logs ignore it.
     */
    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public boolean isShowLog() {
        return showLog;
    }
}
