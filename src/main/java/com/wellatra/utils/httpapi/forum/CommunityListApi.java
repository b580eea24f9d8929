/*
 * Builds the community feed request and models its rows. Under EasyHttp, the request fields (page,
 * page size, showType, title) are sent as query parameters and getApi gives the fixed path. Each
 * CommunityListBean row embeds an Author. Both types override equals and hashCode over every
 * displayed field, so a row counts as changed when its post or its author's data changes.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;
import java.util.Objects;

/**
 * The community feed (GET), filtered by showType and a title search.
 */
public class CommunityListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/formu/list";
    }

    private int pageNum;
    private int pageSize;
    private String showType;
    private String title;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Models one feed row. Every field takes part in equality, including the HTML content and the
     * nested author.
     */
    public static class CommunityListBean {
        private int formuPostId;
        private String title;
        private String content; // HTML
        private String modifyDateTime;
        private int readNum;
        private Author author;

        public int getFormuPostId() {
            return formuPostId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public int getReadNum() {
            return readNum;
        }

        public Author getAuthor() {
            return author;
        }

        /**
         * Compares all six fields. For example, two rows for post 42 with readNum 10 and 11 are
         * unequal, so the row counts as changed.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // A null argument fails instanceof and returns false. A subclass instance can pass the
            // check.
            if (!(o instanceof CommunityListBean)) return false;
            CommunityListBean b = (CommunityListBean) o;
            // The author is compared with Objects.equals, which calls Author.equals. Two null
            // authors count as equal; null against non-null does not.
            return formuPostId == b.formuPostId && readNum == b.readNum && Objects.equals(title, b.title)
                    && Objects.equals(content, b.content) && Objects.equals(modifyDateTime, b.modifyDateTime)
                    && Objects.equals(author, b.author);
        }

        /**
         * Content-based: the feed compares old and new rows by hashCode to find the changed ones.
         */
        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, so equal rows always hash alike. A
            // null author adds 0.
            return Objects.hash(formuPostId, title, content, modifyDateTime, readNum, author);
        }
    }

    /**
     * Models the feed's author summary. followStatus takes part in equality, so a follow change
     * alone makes the whole row unequal.
     */
    public static class Author {
        private int userId;
        private String userName;
        private String imageUrl;
        private int vipLevel;
        private int followStatus;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        /**
         * Compares all five fields, with userName and imageUrl null-tolerant through
         * Objects.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Author)) return false;
            Author a = (Author) o;
            return userId == a.userId && vipLevel == a.vipLevel && followStatus == a.followStatus
                    && Objects.equals(userName, a.userName) && Objects.equals(imageUrl, a.imageUrl);
        }

        @Override
        public int hashCode() {
            // Covers the same five fields as equals, which keeps equal authors hashing alike.
            return Objects.hash(userId, userName, imageUrl, vipLevel, followStatus);
        }
    }
}
