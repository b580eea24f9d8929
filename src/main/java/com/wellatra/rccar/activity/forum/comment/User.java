/*
 * Author data for a comment; avatarResId holds the server's image URL string and content the
 * replied-to text.
 */
package com.wellatra.rccar.activity.forum.comment;

public class User {
    public String name;
    public String avatarResId;
    public String content;
    public int userId;

    public User(String name, String avatarResId, int userId) {
        this.name = name;
        this.avatarResId = avatarResId;
        this.userId = userId;
    }
}
