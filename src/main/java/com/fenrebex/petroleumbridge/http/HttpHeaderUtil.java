/*
 * Sends signed form POSTs asynchronously through one shared OkHttp client. Both public overloads
 * turn their parameters into a request body and pass it to the private post. The private post
 * stamps the current time in milliseconds as X-Ts and the MD5 of that time, a dash and
 * Const.ENCRYPT_KEY as X-Sign. It then enqueues the call with the given ZResponse as the callback.
 */
package com.fenrebex.petroleumbridge.http;

import com.fenrebex.petroleumbridge.Const;
import com.loopj.android.http.RequestParams;
import com.zcolin.frame.http.ZReply;
import com.zcolin.frame.http.response.ZResponse;
import com.zcolin.frame.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 带签名请求头（X-Ts、X-Sign）的POST请求，结果交给ZResponse解析
 */
public class HttpHeaderUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static <T extends ZReply> void post(String url, RequestParams params, ZResponse<T> response) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // The loopj entity is written into memory so its url-encoded bytes can become an
            // OkHttp body; an IOException is rethrown unchecked, so the call fails before any
            // request is sent.
            params.getEntity(null).writeTo(body);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        post(url, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body.toByteArray()), response);
    }

    public static <T extends ZReply> void post(String url, Map<String, String> params, ZResponse<T> response) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        post(url, body.build(), response);
    }

    private static <T extends ZReply> void post(String url, RequestBody body, ZResponse<T> response) {
        // One timestamp feeds both headers, so the server can recompute X-Sign from the X-Ts it
        // receives.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Request request = new Request.Builder().url(url).post(body)
                .header("X-Ts", timestamp)
                .header("X-Sign", MD5Util.getMD5Str(timestamp + "-" + Const.ENCRYPT_KEY))
                .build();
        client.newCall(request).enqueue(response);
    }
}
