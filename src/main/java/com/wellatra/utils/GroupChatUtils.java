/*
 * Wraps a voice chat SDK engine and one server request behind a lazily created singleton. init
 * registers a callback with the SDK using the static appKey, and joinChannel, leaveChannel and
 * release then act on that same engine, so init has to run before them. getGroupChatInfo builds
 * signed headers, fills a CreateRoomApi and posts a JSON body to create a room for channelName,
 * with RestApiAuth supplying the SHA-1 checksum from appSecret, a nonce and the current time.
 * Failures are shown to the user as a toast or dialog rather than thrown to the caller.
 */
package com.wellatra.utils;

import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class GroupChatUtils {

    /**
     * Static and public, so both SDK init and the AppKey request header read this one shared
     * value.
     */
    public static String appKey = "YOUR_APP_KEY";
    /**
     * Read only by getGroupChatInfo as the first part of the checksum input; the shown code never
     * sends it in a header or body.
     */
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * Room name that getGroupChatInfo puts into both the request object and the JSON body;
     * joinChannel takes its own channel argument and does not read this field.
     */
    public String channelName = "hen0408room01";

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * singleton is built once, lazily, without explicit locking.
     */
    private static final class GcuHolder {
        static final GroupChatUtils gcu = new GroupChatUtils();
    }

    public static GroupChatUtils getInstance() {
        return GroupChatUtils.GcuHolder.gcu;
    }

    /**
     * 网易初始化
     */
    public void init() {
        // Every callback method is empty, so with this overload the app gets no join, leave or
        // user events; init(NERtcCallback) is the way to react to them.
        NERtcCallback mCallback = new NERtcCallback() {
            @Override
            public void onJoinChannel(int i, long l, long l1, long l2) {

            }

            @Override
            public void onLeaveChannel(int i) {

            }

            @Override
            public void onDisconnect(int i) {

            }

            @Override
            public void onClientRoleChange(int i, int i1) {

            }

            @Override
            public void onUserJoined(long l) {

            }

            @Override
            public void onUserJoined(long l, NERtcUserJoinExtraInfo neRtcUserJoinExtraInfo) {

            }

            @Override
            public void onUserLeave(long l, int i) {

            }

            @Override
            public void onUserLeave(long l, int i, NERtcUserLeaveExtraInfo neRtcUserLeaveExtraInfo) {

            }

            @Override
            public void onUserAudioStart(long l) {

            }

            @Override
            public void onUserAudioStop(long l) {

            }

            @Override
            public void onUserVideoStart(long l, int i) {

            }

            @Override
            public void onUserVideoStop(long l) {

            }
        };

        // A failing init is caught here, so the caller gets no exception or return value telling
        // it that init failed; only the toast reports it.
        try {
            NERtc.getInstance().init(MainApplication.getApp(), appKey, mCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("SDK 初始化失败");
        }
    }

    /**
     * 网易初始化
     */
    public void init(NERtcCallback callback) {
        try {
            NERtc.getInstance().init(MainApplication.getApp(), appKey, callback, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike init(), failure here is reported through a dialog whose click handler does
            // nothing.
            DialogUtils.showDefaultDialog(
                    MainApplication.getApp(),
                    "语音通话功能受限，暂时无法使用",
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, Object obj) {

                        }
                    });
        }
    }

    /**
     * 进入房间
     */
    public void joinChannel(String channel, long uid) {
        // uid identifies this user in the channel; the token argument and the trailing options
        // argument are both null.
        NERtcEx.getInstance().joinChannel(null, channel, uid, null);
    }

    /*
     * 离开房间
     * */
    public void leaveChannel() {
        NERtcEx.getInstance().leaveChannel();
    }

    /**
     * SDK释放资源
     */
    public void release() {
        NERtcEx.getInstance().release();
    }


    /**
     * The current time in seconds goes into the CurTime header and into the checksum. Both must
     * carry the same value, and the nonce literal must match in the header and the checksum call.
     */
    public void getGroupChatInfo(long uid) {
        // Each call builds fresh headers; the map is handed to CreateRoomApi, whose @HttpHeader
        // field lets EasyHttp send the entries as HTTP headers.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("AppKey", appKey);
        headers.put("Nonce", "8dfdb33d2840");
        long curTime = System.currentTimeMillis() / 1000;
        headers.put("CurTime", String.valueOf(curTime));
        headers.put("CheckSum", new RestApiAuth().getChecksum(appSecret, "8dfdb33d2840", curTime));

        // The same uid, channelName and mode 2 are set both here and in the JSON map below, so a
        // change to one has to be made in the other to keep them in step.
        CreateRoomApi createRoomApi = new CreateRoomApi();
        createRoomApi.setHeaders(headers);
        createRoomApi.setChannelName(channelName);
        createRoomApi.setUid(uid);
        createRoomApi.setMode(2);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("channelName", channelName);
        map.put("mode", 2);

        // Bound to the application lifecycle, so the request is not tied to any page. Success is
        // ignored; failure is shown as a toast.
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .server("https://rtc.yunxinapi.com/v2/api")
                .api(createRoomApi)
                .body(new JsonRequestBody(map))
                .request(new OnHttpListener<Object>() {
                    @Override
                    public void onHttpSuccess(Object result) {
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToast("房间创建失败");
                    }
                });


    }

    /**
     * Request description for room creation; EasyHttp appends getApi() to the server set in
     * getGroupChatInfo.
     */
    static class CreateRoomApi implements IRequestApi {
        @HttpHeader
        private HashMap<String, String> headers;
        private String channelName;
        private int mode;
        private long uid;


        @Override
        public String getApi() {
            return "/room";
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }


        public void setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
        }

    }

    //获取checkSum
    public static class RestApiAuth {
        /**
         * The input is the plain concatenation of secret, nonce and decimal curTime with no
         * separators; for curTime 1000 the hashed text ends in "1000".
         */
        public String getChecksum(String appSecret, String nonce, long curTime) {
            return sha1(appSecret + nonce + curTime);
        }

        /**
         * Returns the 20-byte SHA-1 digest of the UTF-8 bytes as 40 lowercase hex characters; %02x
         * pads each byte to two digits, so byte 10 becomes "0a" and byte -1 becomes "ff".
         */
        private String sha1(String data) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] bytes = md.digest(data.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte aByte : bytes) {
                    sb.append(String.format("%02x", aByte));
                }
                return sb.toString();
            } catch (Exception exception) {
                // SHA-1 is an algorithm every Java platform must provide, so this path is not
                // expected; rethrowing unchecked keeps getChecksum free of checked exceptions.
                throw new RuntimeException(exception);
            }
        }
    }

}
