/*
 * Repeats a counter step every 50 ms on a Handler, as for a held-down button: start posts the add
 * or reduce runnable, and each run moves count by stepping, clamps it to the thresholds and,
 * through add() or reduce(), reschedules itself and reports count to timerCallback. The loop runs
 * until stop removes it or count sits on a threshold, after which the next run does nothing and
 * posts nothing.
 */
package com.wellatra.utils;

import android.os.Handler;

public class LongClickTimer {
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object, and the callback runs on that thread.
     */
    Handler handler = new Handler();
    final int timer = 50;
    int count = 0;
    int thresholdMin = -100;
    int thresholdMax = 100;
    int stepping = 1;
    TimerCallback timerCallback;

    public void setTimerCallback(TimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    public LongClickTimer() {
    }

    /**
     * The first step runs at once through post, later ones every 50 ms. HZ posts nothing; it only
     * switches to the range 50..400 with step 5, and those values stay for every later start call.
     */
    public void start(int count, COUNT_TYPE countType) {
        this.count = count;

        if (countType == COUNT_TYPE.REDUCE) {
            handler.post(runReduce);
        } else if (countType == COUNT_TYPE.ADD){
            handler.post(runAdd);
        }else if (countType == COUNT_TYPE.HZ) {
            //用于hz
            thresholdMin = 50;
            thresholdMax = 400;
            stepping = 5;
        }
    }

    Runnable runReduce = () -> {
        if (count > thresholdMin) {
            count -= stepping;
            // Clamp example: count -97 with stepping 5 gives -102, clamped to -100 and reported;
            // the next run sees -100 > -100 as false and the loop ends.
            if (count < thresholdMin) {
                count = thresholdMin;
            }
            reduce();
        }
    };

    Runnable runAdd = () -> {
        if (count < thresholdMax) {
            count += stepping;
            if (count > thresholdMax) {
                count = thresholdMax;
            }
            add();
        }
    };

    private void reduce() {
        handler.postDelayed(runReduce, timer);
        if (timerCallback != null) {
            timerCallback.callback(count);
        }
    }

    private void add() {
        handler.postDelayed(runAdd, timer);
        if (timerCallback != null) {
            timerCallback.callback(count);
        }
    }

    /**
     * Any type other than REDUCE, including HZ, cancels the add loop.
     */
    public void stop(COUNT_TYPE countType) {
        if (countType == COUNT_TYPE.REDUCE) {
            handler.removeCallbacks(runReduce);
        } else {
            handler.removeCallbacks(runAdd);
        }
    }

    public void setStepping(int stepping) {
        this.stepping = stepping;
    }

    public void setThresholdMax(int thresholdMax) {
        this.thresholdMax = thresholdMax;
    }

    public void setThresholdMin(int thresholdMin) {
        this.thresholdMin = thresholdMin;
    }

    public enum COUNT_TYPE {
        ADD,
        REDUCE,
        HZ
    }

    public interface TimerCallback {
        void callback(int count);
    }
}
