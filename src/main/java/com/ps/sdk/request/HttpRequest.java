/*
 * Sends one HTTP exchange per call on a new thread and delivers the outcome through mainHandler on
 * the main looper. GET requests carry their parameters in the query string, and POST requests
 * carry a JSON body. Both share request, which treats any status outside 2xx as a failure.
 */
package com.ps.sdk.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 在子线程中发送http请求，在主线程回调
 */
public class HttpRequest {

    /**
     * Bound to the main looper, so every callback runs there, whatever thread started the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void requestHttpByGet(String url, Map<String, String> params, HttpCallback<String> callback){
        // Each entry is appended percent-encoded, so {a=b c} turns url into url?a=b%20c. Null
        // params leave the url as given.
        if(params != null){
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for(Map.Entry<String, String> param : params.entrySet()){
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        request(url, null, callback);
    }

    public static void requestHttpByPost(String url, String content, HttpCallback<String> callback){
        request(url, content, callback);
    }

    private static void request(final String url, final String content, final HttpCallback<String> callback){
        new Thread(() -> {
            // Stays -1 when no status was read, for example when the server is unreachable or the
            // connection times out, so the failure reports a negative code.
            int code = -1;
            try{
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // A null content keeps the default GET; any content, even an empty one, makes a
                // POST.
                if(content != null){
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try(OutputStream out = connection.getOutputStream()){
                        out.write(content.getBytes(StandardCharsets.UTF_8));
                    }
                }
                code = connection.getResponseCode();
                // Integer division keeps only 200 to 299. For a 404, 404/100 is 4, so it is thrown
                // and reported with status 404.
                if(code / 100 != 2){
                    throw new IOException("http status " + code);
                }
                // A failure while reading the body after a 2xx status still reaches
                // onResponseFail, carrying that 2xx code.
                try(InputStream in = connection.getInputStream()){
                    String result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    mainHandler.post(() -> callback.onResponseSuccess(result));
                }
            }catch (Throwable e){
                // The lambda needs an effectively final copy, since code is reassigned above.
                final int status = code;
                // Callbacks run later on the main thread, so an exception they throw is not caught
                // here.
                mainHandler.post(() -> callback.onResponseFail(e, status));
            }
        }).start();
    }
}
