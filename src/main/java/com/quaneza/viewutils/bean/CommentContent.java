/*
 * Holds one comment's data as private fields read through getters. The user name, image, text,
 * date, location, like count, like status and the app's loading and reply fields can also be
 * changed through setters.
 */
package com.quaneza.viewutils.bean;

/**
 * A post comment or reply. loading, replyContent and replyName are the app's own.
 */
public class CommentContent {
    /**
     * commentId, postId, the parent and root ids, userId and commentNum have no setters, so code
     * using this class can only read them.
     */
    private int commentId;
    private int postId;
    private int parentCommentId;
    private int rootCommentId;
    private int userId;
    private String userName;
    private String imageUrl;
    private String remark;
    private String createDate;
    private String ipBelong;
    private int commentNum;
    private int likesNum;
    private int likeStatus;
    private boolean loading;
    private String replyContent;
    private String replyName;

    public int getCommentId() {
        return commentId;
    }

    public int getPostId() {
        return postId;
    }

    public int getParentCommentId() {
        return parentCommentId;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIpBelong() {
        return ipBelong;
    }

    public void setIpBelong(String ipBelong) {
        this.ipBelong = ipBelong;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikesNum() {
        return likesNum;
    }

    /**
     * Nothing here ties likesNum to likeStatus; each setter changes only its own field.
     */
    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * loading is a plain flag that has no effect inside this class.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getReplyContent() {
        return replyContent;
    }

    /**
     * replyContent and replyName are separate from remark and userName; no method here fills one
     * from the other.
     */
    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
