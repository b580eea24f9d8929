// Stand-in for Douyin OpenSDK's share-to-contact request (share service, not rebuilt).
package com.bytedance.sdk.open.douyin;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

public class ShareToContact {
    public static class Request extends BaseReq {
        public ContactHtmlObject htmlObject;

        @Override
        public int getType() {
            return 3;
        }
    }
}
