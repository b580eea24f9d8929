/*
 * Holds one forum comment, its loaded replies, and the view state the adapter reads and writes
 * when it expands, collapses and pages replies. The server's reply total (commentNum) and the
 * locally held replies list can differ, so hasReplies and getReplyCount take whichever says more,
 * and a row can offer replies before any are fetched. setInitialVisibleCount picks how many
 * replies to show after a fetch or a re-expand, and loadMoreReplies widens that by the adapter's
 * PAGE_SIZE. Equality and hashing use commentId alone.
 */
package com.wellatra.rccar.activity.forum.comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Comment {
    public User user;
    public String content;
    public String time;
    public List<Comment> replies = new ArrayList<>();
    public boolean expanded = false;
    /**
     * Number of replies the adapter draws while expanded; the adapter also caps it by
     * getReplyCount.
     */
    public int visibleReplyCount = 0;
    public boolean isLoadingMore = false;
    public int userSelectedVisibleCount = 0; // 记录用户实际看到的回复数量
    private int parentCommentId;
    private int commentId; //评论id
    private int postId;    //关联的贴子id
    private int commentNum;//子评论数量
    private int likesNum;  //点赞数
    private int likeStatus;//点赞状态（0未点赞  1已点赞）
    private String ipBelong; //ip
    private int rootCommentId;// 根评论id

    public Comment(int commentId, User user, String content, String time){
        this.commentId = commentId;
        this.user = user;
        this.content = content;
        this.time = time;
    }

    public void addReply(Comment reply) {
        replies.add(reply);
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public void addTopReply(Comment reply) {
        replies.add(0, reply);
    }

    public boolean hasReplies() {
        // True even with an empty list when the server reports children, e.g. commentNum 5 and no
        // replies loaded yet.
        return !replies.isEmpty() || commentNum > 0;
    }

    public int getReplyCount() {
        // With 2 replies loaded and commentNum 5 this returns 5, so labels show the server total
        // before a fetch.
        return Math.max(replies.size(), commentNum);
    }

    public int getVisibleReplyCount() {
        return visibleReplyCount;
    }

    public void setInitialVisibleCount() {
        // Restores the count the user last had, capped by what is loaded; otherwise starts at
        // INITIAL_REPLIES_COUNT. With 10 loaded and nothing remembered this gives 3; with 7
        // remembered and 5 loaded, 5.
        if (userSelectedVisibleCount > 0) {
            visibleReplyCount = Math.min(userSelectedVisibleCount, replies.size());
        } else {
            visibleReplyCount = Math.min(CommentAdapter.INITIAL_REPLIES_COUNT, replies.size());
        }
        // Small lists are shown whole and remembered: with 2 replies both fields become 2.
        if(replies.size() <= CommentAdapter.INITIAL_REPLIES_COUNT){
            visibleReplyCount = replies.size();
            userSelectedVisibleCount = replies.size();
        }
    }

    public void loadMoreReplies() {
        // Adds one page (10) and caps by getReplyCount, not replies.size(); e.g. 3 visible, 8
        // loaded, commentNum 20 gives 13. Clearing isLoadingMore re-enables the load-more row's
        // click.
        visibleReplyCount = Math.min(visibleReplyCount + CommentAdapter.PAGE_SIZE, getReplyCount());
        userSelectedVisibleCount = visibleReplyCount;
        isLoadingMore = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass check means a ReplyComment never equals a plain Comment, even with the same
        // id.
        if (obj == null || getClass() != obj.getClass()) return false;
        Comment comment = (Comment) obj;
        return commentId == comment.commentId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(commentId);
    }

    public int getId() {
        return commentId;
    }

    /**
     * Writes the same field as setCommentId; changing it after the object is in a hashed
     * collection changes its hash.
     */
    public void setId(int id) {
        this.commentId = id;
    }

    public int getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getIpBelong() {
        return ipBelong;
    }

    public void setIpBelong(String ipBelong) {
        this.ipBelong = ipBelong;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
    }
}
