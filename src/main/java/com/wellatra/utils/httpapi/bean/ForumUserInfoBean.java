/*
 * Models the reply for one user's forum home. The profile figures sit in the nested HomeInfoBean,
 * while the follow state and home id sit beside it at the top level. Every field is private with a
 * getter and no setter, so values come only from whatever builds the object.
 */
package com.wellatra.utils.httpapi.bean;

/**
 * A user's forum home (GET /customer/{id}).
 */
public class ForumUserInfoBean {
    private HomeInfoBean homeInfo;
    private int followStatus;
    private int homeId;

    public HomeInfoBean getHomeInfo() {
        return homeInfo;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getHomeId() {
        return homeId;
    }

    /**
     * Holds the profile part of the home: avatar URL, name, forum level and three counters. Any
     * int that is absent stays 0.
     */
    public static class HomeInfoBean {
        private String imageUrl;
        private String userName;
        private int forumLevel;
        private int followerNum;
        private int fansNum;
        private int likesNum;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public int getForumLevel() {
            return forumLevel;
        }

        public int getFollowerNum() {
            return followerNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getLikesNum() {
            return likesNum;
        }
    }
}
