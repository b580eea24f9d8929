package com.wellatra.rccar.bean;

import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.image.ImageUtils;

/**
 * A file attached to goods, tracks, reviews or after-sales records.
 */
public class FilesBean {
    private String url;
    private String name;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullUrl() {
        return ImageUtils.getImageFullPath(url);
    }

    /**
     * Like RecordVideoBean.getFullUrl: a full address stays, a relative one gets the profile prefix.
     */
    public String getFullUrl2() {
        if (url == null) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        return HttpUtils.getMainUrl() + "/prod-api/profile/" + url;
    }
}
