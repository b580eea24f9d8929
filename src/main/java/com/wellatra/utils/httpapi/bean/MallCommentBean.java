/*
 * Models one review of a goods item: who wrote it, for which order and pattern, the score, the
 * text and any attached files. All fields are read-only.
 */
package com.wellatra.utils.httpapi.bean;

import com.wellatra.rccar.bean.FilesBean;
import java.util.List;

/**
 * A goods review.
 */
public class MallCommentBean {
    private int commentId;
    private int orderId;
    private int createUserId;
    private String createUserName;
    private String imageUrl;
    /**
     * A plain int; this class checks no range on the score.
     */
    private int orderScore;
    private String remark;
    private String patternName;
    /**
     * Kept as the text received, not parsed into a date.
     */
    private String createDatetime;
    private List<FilesBean> fileInfoList;

    public int getCommentId() {
        return commentId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOrderScore() {
        return orderScore;
    }

    public String getRemark() {
        return remark;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public List<FilesBean> getFileInfoList() {
        return fileInfoList;
    }
}
