/*
 * Describes an EasyHttp request to /common/saveFile whose body carries fileList, a list of name
 * and url pairs. Because it also implements IRequestClient, this request alone runs on a copy of
 * the global OkHttpClient with longer timeouts; the list is filled through setFileList or the
 * public field before sending.
 */
package com.wellatra.utils.httpapi;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SaveFileApi implements IRequestApi, IRequestClient {
    @Override
    public String getApi() {
        return "/common/saveFile";
    }
    //[{"name":"","url":""}]
    public List<FileList> fileList;

    public static class FileList{
        String name ;
        String  url ;

        /**
         * Sets only the url; name stays null until setName is called.
         */
        public FileList(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public void setFileList(List<FileList> fileList) {
        this.fileList = fileList;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient()
                .newBuilder();
        // Each limit is 60 * 1000 ms, one minute; newBuilder keeps the global client's settings
        // and shares its connection pool, so only these timeouts differ.
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
