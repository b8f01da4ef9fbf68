// Stand-in for the encore library's HttpConnectManager: runs requests through okhttp off the main thread
// and calls the listener back on the main thread.
package com.encore.libs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpConnectManager {
    private static HttpConnectManager sInstance;

    private OkHttpClient mClient = new OkHttpClient();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpConnectManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpConnectManager();
        }
        return sInstance;
    }

    public void doGet(Request request) {
        execute(request, new okhttp3.Request.Builder().url(request.getUrl()).build());
    }

    public void doPost(Request request, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        execute(request, new okhttp3.Request.Builder().url(request.getUrl()).post(form.build()).build());
    }

    private void execute(final Request request, okhttp3.Request httpRequest) {
        mClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, 0, null, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() != null ? response.body().string() : "";
                response.close();
                if (code != 200) {
                    deliver(request, 0, null, code);
                    return;
                }
                Object result = body;
                if (request.getParser() != null) {
                    try {
                        result = request.getParser().parseData(body);
                    } catch (Exception e) {
                        deliver(request, 0, null, -1);
                        return;
                    }
                }
                deliver(request, 1, result, code);
            }
        });
    }

    private void deliver(final Request request, final int state, final Object result, final int code) {
        final OnRequestListener listener = request.getOnRequestListener();
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(request.getUrl(), state, result, code);
            }
        });
    }
}
