/*
 * Request description with no parameters whose getApi returns an empty string.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;

public class NewsMsgListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "";
    }
}
