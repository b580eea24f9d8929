/*
 * One bean serves several forum lists. Each reply fills only the fields it sends, and the rest
 * stay 0 or null, so code that shows a row must read the fields its own list provides. Fields are
 * matched to JSON keys by name, so renaming one stops it from being filled. Setters exist only for
 * formuPostId, followStatus, title, content and tags, the values a row can change after parsing
 * before it is shown again or carried to the editor.
 */
package com.wellatra.utils.httpapi.bean;

/**
 * One row of the forum lists (messages, my posts, drafts, fans, follows, a user's posts); also
 * carried to the editor. status: -3 rejected, -2 withdrawn, 0 draft, 1 under review, 3 published.
 */
public class ForumMessageBean {
    private int messageId;
    /**
     * The name must stay exactly as it is to keep matching its JSON key.
     */
    private int formuPostId;
    private int entityId;
    private int userId;
    private String userName;
    private String imageUrl;
    private int status;
    private int interest;
    /**
     * This is the only follow field with a setter, so the row can be updated in place after a
     * follow or unfollow.
     */
    private int followStatus;
    private int commentNum;
    private int likesNum;
    private int readNum;
    private String title;
    private String content; // HTML
    private String remark;
    private String pRemark; // the comment replied to
    private String messageType;
    /**
     * JSON keys are case-sensitive, so createDatetime and createDateTime each match their own key;
     * a reply may fill either one.
     */
    private String createDatetime;
    private String createDateTime;
    private String tags; // "a,b"
    private String showType;
    /**
     * Uses the goods type nested in NewsContentBean, so both beans parse the same object shape.
     */
    private NewsContentBean.GoodsBean goods;

    public int getMessageId() {
        return messageId;
    }

    public int getFormuPostId() {
        return formuPostId;
    }

    public void setFormuPostId(int formuPostId) {
        this.formuPostId = formuPostId;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getInterest() {
        return interest;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public String getpRemark() {
        return pRemark;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShowType() {
        return showType;
    }

    public NewsContentBean.GoodsBean getGoods() {
        return goods;
    }
}
