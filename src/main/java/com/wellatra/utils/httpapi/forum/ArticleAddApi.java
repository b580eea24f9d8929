package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;

/**
 * Creates a post (POST JSON). The reply's data holds the new "postId".
 */
public class ArticleAddApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/formu/add";
    }

    private String title;
    private String content; // HTML
    private String showType; // rookie / track / vehicle
    private String tags; // "a,b,"
    private String url; // 转载地址, "" when original

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
