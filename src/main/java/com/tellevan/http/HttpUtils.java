/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands the response body
 * back to the caller as a string. Both request methods block the calling thread: the work runs on
 * other threads while the caller polls a synchronized list every few milliseconds until an entry
 * appears, then returns that first entry. Failures become a fixed error text instead of an
 * exception, so callers get a string either way. MyCallBack adapts OkHttp's Callback to the
 * OkHttpCallback interface.
 */
package com.tellevan.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类 名：HttpUtils
 * 功 能：http 请求工具类
 */
public class HttpUtils {

    /**
     * Seconds; the same value bounds connecting, reading and writing.
     */
    private static int TimeOut = 120;  //请求超时时间

    private static OkHttpClient client;

    /**
     * <p>方 法：getInstance</p>
     * <p>功 能：获取OkHttpClient实例</p>
     * <p>参 数：[]</p>
     *
     * @return OkHttpClient
     */
    private static synchronized OkHttpClient getInstance() {
        // Builds the client lazily on first use; the method is synchronized, so concurrent first
        // calls share one instance.
        if (null == client) {
            client = new OkHttpClient.Builder()
                    .readTimeout(TimeOut, TimeUnit.SECONDS)//设置读取超时时间
                    .connectTimeout(TimeOut, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(TimeOut, TimeUnit.SECONDS)//设置写的超时时间
                    .build();
        }
        return client;
    }



    /**
     * <p>方 法：postSyncRequest</p>
     * <p>功 能：同步post请求</p>
     * <p>参 数：[context, url, json]</p>
     *
     * @return String
     */
    public static String postSyncRequest(final Context context, final String url, final String json) {

        // The worker thread writes to this list and the polling loop below reads it, so it is a
        // synchronized list.
        final List<String> result = Collections.synchronizedList(new ArrayList<String>());

        new Thread(new Runnable() {
            @Override
            public void run() {
                String returnVal;
                client = getInstance();
                Log.d("同步post请求地址：", url);
                FormBody.Builder builder = new FormBody.Builder();
                // The whole payload is sent as one form field named "json".
                builder.add("json", json);
                // Each call builds its own request, so parallel calls cannot send each other's.
                Request request = new Request.Builder()
                        .url(url)
                        .post(builder.build())
                        .addHeader("device-platform", "android")//添加请求头
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    // Reads the whole body into a string; if the call or the read throws, the
                    // catch adds the fixed error text instead, so the loop below still ends.
                    returnVal = response.body().string();
                    result.add(returnVal);
                    Log.d("HttpUtils", "同步post请求成功！");
                    Log.d("请求对象：", returnVal);

                } catch (Exception e) {
                    Log.d("HttpUtils", "同步post请求失败！");
                    e.printStackTrace();
                    result.add("请求超时,请重试");
                }
            }
        }).start();
        // Waits in 100 ms steps; an interrupt is only logged and the wait goes on, so the caller
        // stays blocked until the worker adds an entry.
        while (result.size() == 0) {
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return result.get(0);

    }



    /**
     * <p>方 法：postAsyncRequest</p>
     * <p>功 能：异步post请求</p>
     * <p>参 数：[context, url, builder]</p>
     *
     * @return String
     */
    public static String postAsyncRequest(final Context context, final String url, FormBody.Builder builder) {

        final List<String> result = Collections.synchronizedList(new ArrayList<>());

        Log.d("异步post请求地址：", url);

        // A null builder is replaced by an empty form, so the POST still has a body.
        if (builder == null) {
            builder = new FormBody.Builder();
        }

        client = getInstance();

        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .addHeader("device-platform", "android")//添加请求头
                .build();

        // enqueue runs the call on OkHttp's own threads; the callbacks fill result while this
        // thread waits in the loop after it.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("HttpUtils", "异步post请求失败！");
                        result.add("请求超时,请重试");
                    }
                }).start();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on a further thread; if the read fails, the fixed error text is
                // added and that becomes the return value.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String returnVal = null;
                        try {
                            returnVal = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            result.add("请求超时,请重试");
                            return;
                        }
                        result.add(returnVal);
                        Log.d("HttpUtils", "异步post请求成功！");
                        Log.d("请求对象", returnVal);
                    }
                }).start();
            }
        });
        // Same wait as the sync variant, but in 10 ms steps.
        while (result.size() == 0) {
            try {
                TimeUnit.MILLISECONDS.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result.get(0);
    }


    /**
     * okhttp 自定义 callBack
     */
    static class MyCallBack implements Callback {

        /**
         * CallBack
         */
        private OkHttpCallback okHttpCallBack;

        /**
         * Lets an OkHttpCallback be passed where OkHttp expects a Callback; the Call argument is
         * dropped, and the Response is handed on unread.
         */
        public MyCallBack(OkHttpCallback okHttpCallBack) {
            this.okHttpCallBack = okHttpCallBack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            okHttpCallBack.onFailure(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            okHttpCallBack.onSuccess(response);
        }
    }

}
