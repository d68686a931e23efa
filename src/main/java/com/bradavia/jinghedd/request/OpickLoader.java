/*
 * Each call starts its own thread, which encodes the params as a form body, posts it and parses a
 * 200 reply into a BaseBean. The outcome goes to the main thread: a null bean leads to
 * onException, a success code to onSuccess, and any other code to onFail.
 */
package com.bradavia.jinghedd.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.utils.system.Tools;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to the server on a worker thread; the answer reaches the observer on the main
 * thread unless the screen is finishing.
 */
public class OpickLoader {
    /**
     * Bound to the main looper, so observer callbacks run on the thread where views may be
     * touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void onPost(final Activity activity, final String url, final Map<String, String> params, final DefaultObserver observer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseBean bean = null;
                // Stays -1 when the failure happens before any response code is read.
                int code = -1;
                String msg = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Joins the pairs with "&" in the map's iteration order and sends a null
                        // value as empty, so {a=1, b=null} gives "a=1&b=" or "b=&a=1".
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append("=").append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Waits up to 10 seconds to connect and 20 seconds for data.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    // Turning output on makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        bean = Tools.getGson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), BaseBean.class);
                    } else {
                        // A status other than 200 leaves bean null, so the observer gets
                        // onException with that code and message.
                        msg = connection.getResponseMessage();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Any exception, parse errors included, also ends in onException, with code
                    // keeping whatever value was read before it.
                    msg = e.toString();
                }
                final BaseBean result = bean;
                final int resultCode = code;
                final String resultMsg = msg;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the reply while the screen is finishing, so no observer method
                        // runs at all.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            observer.onException(resultCode, resultMsg);
                        } else if (result.isSuccess()) {
                            observer.onSuccess(result);
                        } else {
                            observer.onFail(result);
                        }
                    }
                });
            }
        }).start();
    }
}
