package com.wellatra.rccar.activity.track.bean;

import java.util.List;

/**
 * The ranking list with my own best row.
 */
public class RankListBean {
    private List<RankBean> list;
    private RankBean score;

    public List<RankBean> getList() {
        return list;
    }

    public RankBean getScore() {
        return score;
    }
}
