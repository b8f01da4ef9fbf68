package com.tellevan.http;

import java.io.IOException;

import okhttp3.Response;

/**
 * Receives the outcome of a request: an IOException, or the response.
 */
public interface OkHttpCallback {

    /**
     * 访问失败调用
     *
     * @param e
     */
    void onFailure(IOException e);


    /**
     * 访问成功调用
     *
     * @param response
     */
    void onSuccess(Response response);

}
