/*
 * Models a post or news article together with the reader's states toward it. The article itself
 * sits in EntityBean, which also holds a promoted GoodsBean and an AuthorBean. The three states
 * are top-level ints with setters, so a screen can flip like, collect or follow in place after a
 * request succeeds, while the article stays read-only.
 */
package com.wellatra.utils.httpapi.bean;

import com.wellatra.rccar.bean.FilesBean;

/**
 * A post or news article with the reader's like, collect and follow states (/formu/{id}, /news/{id}).
 */
public class NewsContentBean {
    private EntityBean entity;
    /**
     * Each state is a plain int that defaults to 0 when absent. Its values are not named in this
     * class.
     */
    private int collectStatus;
    private int likeStatus;
    private int followStatus;

    public EntityBean getEntity() {
        return entity;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Holds the article's own data: author id and name, title, HTML content, times, IP region,
     * show type, tags, counters and status. Everything is read through getters.
     */
    public static class EntityBean {
        private int formuPostId;
        private int createUserId;
        private String createUserName;
        private String imgUrl; // author icon
        private String title;
        private String content; // HTML
        /**
         * Both times are kept as the text received.
         */
        private String createDateTime;
        private String modifyDateTime;
        private String ipBelong;
        private String showType;
        private String tags; // "a,b,", read by the editor (ForumMessageBean) when the post is edited
        /**
         * The counters default to 0 when absent.
         */
        private int readNum;
        private int commentNum;
        private int status;
        /**
         * May be null when the reply carries no promoted goods, as may author.
         */
        private GoodsBean goods; // promoted goods
        private AuthorBean author;

        public int getFormuPostId() {
            return formuPostId;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public String getIpBelong() {
            return ipBelong;
        }

        public String getShowType() {
            return showType;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getStatus() {
            return status;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public AuthorBean getAuthor() {
            return author;
        }
    }

    /**
     * A cut-down goods summary with only id, name, price and cover, and none of
     * GoodsAttributeBean's pay, stock or pattern fields.
     */
    public static class GoodsBean {
        private int goodsId;
        private String goodsName;
        private double priceNum;
        private FilesBean coverFile;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getPriceNum() {
            return priceNum;
        }

        public FilesBean getCoverFile() {
            return coverFile;
        }
    }

    /**
     * Holds only the author's code, not the name or avatar, which sit in EntityBean.
     */
    public static class AuthorBean {
        private String userCode; // promoter code

        public String getUserCode() {
            return userCode;
        }
    }
}
