/*
 * Sends a JSON object as an HTTP POST body on a new background thread and passes the reply text to
 * a Callback on the main thread. The reply is the response body for any status, or the text of the
 * exception when the request fails, so a caller tells failure apart only by the string. Each call
 * opens its own thread and connection.
 */
package com.sk.zapak.SimpleClasses;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ApiRequest {

    //posts the parameters as json to the url and hands the answer to the callback on the main thread
    public static void Call_Api(Context context, final String url, final JSONObject parameters, final Callback callback) {
        // Bound to the main looper rather than the caller's, so the callback runs on the UI thread
        // whichever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resp;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(parameters.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // getInputStream throws for statuses of 400 and up, so for those the body is
                    // read from the error stream instead.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    resp = body.toString("UTF-8");
                } catch (Exception e) {
                    Log.e("ApiRequest", "Call_Api: " + url, e);
                    // A timeout after the 15-second limits, for example, reaches the callback as
                    // the exception's text, not as JSON.
                    resp = e.toString();
                }
                final String answer = resp;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.Responce(answer);
                    }
                });
            }
        }).start();
    }
}
