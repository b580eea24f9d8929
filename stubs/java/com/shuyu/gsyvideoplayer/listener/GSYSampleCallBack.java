// Stand-in for GSYVideoPlayer's GSYSampleCallBack (not served): the playback callbacks, doing nothing unless overridden.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    /** Playback of url failed; objects are the title and the player. */
    public void onPlayError(String url, Object... objects) {
    }

    /** Playback of url reached its end; objects are the title and the player. */
    public void onComplete(String url, Object... objects) {
    }
}
