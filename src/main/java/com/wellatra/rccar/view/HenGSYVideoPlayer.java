/*
 * Thin subclass of the GSYVideoPlayer standard player: its constructors pass straight to the
 * parent, and its one addition lets callers set the inherited mChangePosition flag from outside.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class HenGSYVideoPlayer extends StandardGSYVideoPlayer {
    public HenGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HenGSYVideoPlayer(Context context) {
        super(context);
    }

    public HenGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setChangePostion(boolean value){
        mChangePosition = value;
    }

}
