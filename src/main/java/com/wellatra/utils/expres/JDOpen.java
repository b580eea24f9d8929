/*
 * Queries a remote logistics HTTP API for the trace of one waybill code and passes the raw
 * response body to a StringCallback. getExpressInfo is the public entry point and calls
 * queryExpress. queryExpress builds a JSON parameter array, signs it through sign and bytesToHex,
 * puts the signature and credentials into the URL query with httpBuildQuery, POSTs the JSON as the
 * body and reads the reply with readAllBytes. Any exception on that path is caught in
 * getExpressInfo and reported through onError. The nested JDOpenApi class is an EasyHttp request
 * descriptor that carries headers, an api path and a client with six-second timeouts.
 */
package com.wellatra.utils.expres;

import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;
import com.wellatra.rccar.inface.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.OffsetTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

public class JDOpen {
    /**
     * Uppercase hex digits indexed by nibble value 0 to 15, used by bytesToHex.
     */
    private static final String HEX_CHARACTERS = "0123456789ABCDEF";
    /**
     * Local date-time to the second with no zone; the UTC offset is sent separately in the lop-tz
     * header.
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Runs on the calling thread and blocks until the whole response is read. Both normal and
     * error response bodies go to onSuccess, and this method never calls onError.
     */
    private static void queryExpress(String code, StringCallback callback) throws GeneralSecurityException, IOException {
        String appKey = "YOUR_APP_KEY";
        String secretKey = "YOUR_ACCESS_TOKEN";
        String salt = "YOUR_APP_SECRET";
        String method = "/ecap/v1/orders/trace/query";
        // The code is inserted into the JSON without escaping, so it is expected to be a plain
        // waybill number.
        String paramJson = "[{\"waybillCode\":\""+code+"\",\"orderOrigin\":\"0\",\"customerCode\":\"YOUR_CUSTOMER_CODE\"}]"; // 物流单号
        String algorithm = "md5-salt";
        // This single timestamp value feeds both the signed content and the query, and the two
        // must match.
        String timestamp = DATE_TIME_FORMATTER.format(LocalDateTime.now());

        // 签名内容：salt + 按固定顺序拼接的键值 + salt
        String sign = sign(algorithm, String.join("", new String[]{salt,
                "access_token", secretKey,
                "app_key", appKey,
                "method", method,
                "param_json", paramJson,
                "timestamp", timestamp,
                "v", "2.0",
                salt}).getBytes(StandardCharsets.UTF_8), salt.getBytes(StandardCharsets.UTF_8));

        // param_json is part of the signed content but not of the query, because it travels as the
        // POST body.
        Map<String, String> params = new HashMap<>();
        params.put("LOP-DN", "ECAP");
        params.put("access_token", secretKey);
        params.put("app_key", appKey);
        params.put("timestamp", timestamp);
        params.put("v", "2.0");
        params.put("sign", sign);
        params.put("algorithm", algorithm);

        // Parameter order in the URL follows HashMap iteration and is not fixed. The signature
        // does not depend on that order, because it is computed from the fixed-order string above.
        URL url = new URL("https://api.jdl.com" + method + "?" + httpBuildQuery(params));
        // 获取时区
        String tzHours = String.valueOf(OffsetTime.now().getOffset().getTotalSeconds() / 3600);

        // lop-tz carries the whole-hour UTC offset computed above, and the integer division
        // truncates it: +08:00 gives 28800/3600 = 8, and +05:30 gives 19800/3600 = 5.
        Map<String, String> headers = new HashMap<>();
        headers.put("lop-tz", tzHours);
        headers.put("User-Agent", "lop-http/java");
        headers.put("content-type", "application/json;charset=utf-8");

        // Declared outside the try so the finally block can disconnect it even when writing or
        // reading throws.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            // setDoOutput(true) must come before getOutputStream, or the request body cannot be
            // written.
            connection.setDoOutput(true);

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // The body must be written and its stream closed before getInputStream, which sends
            // the request and waits for the reply.
            try (OutputStream os = connection.getOutputStream()) {
                byte[] input = paramJson.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }


            // getInputStream throws IOException for HTTP error statuses. The catch then reads the
            // server's error body and still delivers it through onSuccess, so callers must inspect
            // the text to tell success from failure.
            try (InputStream inputStream = connection.getInputStream()) {
                if (null != callback) {
                    callback.onSuccess(new String(readAllBytes(inputStream), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // If reading the error stream fails as well, that IOException propagates to
                // getExpressInfo, which reports it as onError.
                try (InputStream errorStream = connection.getErrorStream()) {
                    if (null != callback) {
                        callback.onSuccess(new String(readAllBytes(errorStream), StandardCharsets.UTF_8));
                    }
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return;
    }

    /**
     * For md5-salt the key is ignored, because the salt is already embedded at both ends of
     * content, and the result is 32 uppercase hex characters. The four HMac names go straight to
     * Mac.getInstance and SecretKeySpec, keyed with key, and return Base64 text. Any other name,
     * null included, throws GeneralSecurityException.
     */
    private static String sign(String algorithm, byte[] content, byte[] key) throws GeneralSecurityException {
        if (Objects.equals(algorithm, "md5-salt")) {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] md5Result = digest.digest(content);
            return bytesToHex(md5Result);
        } else if (Objects.equals(algorithm, "HMacMD5")) {
            Mac mac = Mac.getInstance(algorithm);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            mac.init(secretKeySpec);
            byte[] hmacResult = mac.doFinal(content);
            return Base64.getEncoder().encodeToString(hmacResult);
        } else if (Objects.equals(algorithm, "HMacSHA1")) {
            Mac mac = Mac.getInstance(algorithm);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            mac.init(secretKeySpec);
            byte[] hmacResult = mac.doFinal(content);
            return Base64.getEncoder().encodeToString(hmacResult);
        } else if (Objects.equals(algorithm, "HMacSHA256")) {
            Mac mac = Mac.getInstance(algorithm);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            mac.init(secretKeySpec);
            byte[] hmacResult = mac.doFinal(content);
            return Base64.getEncoder().encodeToString(hmacResult);
        } else if (Objects.equals(algorithm, "HMacSHA512")) {
            Mac mac = Mac.getInstance(algorithm);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            mac.init(secretKeySpec);
            byte[] hmacResult = mac.doFinal(content);
            return Base64.getEncoder().encodeToString(hmacResult);
        } else {
            throw new GeneralSecurityException("Algorithm " + algorithm + " not supported yet");
        }
    }

    /**
     * Writes two characters per byte, high nibble first. The shift and mask keep four bits despite
     * sign extension: 0xAF (-81) widens to 0xFFFFFFAF, so (>>>4)&0x0F gives A and &0x0F gives F.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX_CHARACTERS.charAt((b >>> 4) & 0x0F));
            hex.append(HEX_CHARACTERS.charAt(b & 0x0F));
        }
        return hex.toString();
    }

    /**
     * Joins entries as key=value with '&' between them and no leading '?'. Only values are
     * URL-encoded in UTF-8, so a space becomes '+', while keys are appended as they are. An empty
     * map yields an empty string.
     */
    private static String httpBuildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        boolean hasParameter = false;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (hasParameter) query.append("&");
            else hasParameter = true;
            query.append(entry.getKey()).append("=")
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.name()));
        }
        return query.toString();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns no more bytes. It leaves closing
     * the stream to the caller's try-with-resources.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(data)) > 0) {
            buffer.write(data, 0, bytesRead);
        }
        return buffer.toByteArray();
    }


    /**
     * Swallows every exception after printing it and calls onError(null), so error handlers must
     * accept a null argument. A null callback is allowed and simply receives nothing.
     */
    public static void getExpressInfo(String code, StringCallback callback){
        try {
            queryExpress(code, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onError(null);
            }
        }
    }

     static class JDOpenApi implements IRequestApi, IRequestClient {

        /**
         * Annotated so EasyHttp sends each entry of the map as a request header. It stays null
         * until setHeaders is called.
         */
        @HttpHeader
        private Map<String, String> headers;

        /**
         * Excluded from request parameters and only returned by getApi as the endpoint path.
         */
        @HttpIgnore
        private String api;

        public JDOpenApi(String api) {
            this.api = api;
        }

        @Override
        public String getApi() {
            return api;
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public OkHttpClient getOkHttpClient() {
            // Starts from the global EasyConfig client through newBuilder, so it keeps that
            // client's setup and overrides only the three timeouts. A new client is built on every
            // call.
            OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
            // 自定义超时时间
            builder.readTimeout(6 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(6 * 1000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(6 * 1000, TimeUnit.MILLISECONDS);
            return builder.build();
        }
    }

}
