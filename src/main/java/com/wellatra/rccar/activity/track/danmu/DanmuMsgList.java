package com.wellatra.rccar.activity.track.danmu;

import java.util.List;

/**
 * The viewer count and the earlier comments of a room.
 */
public class DanmuMsgList {
    private int num;
    private List<DanmuMsgBean> list;

    public int getNum() {
        return num;
    }

    public List<DanmuMsgBean> getList() {
        return list;
    }
}
