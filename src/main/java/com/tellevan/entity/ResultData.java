/*
 * Generic envelope that pairs a status code and a message with a payload of type T, so one class
 * can wrap any payload.
 */
package com.tellevan.entity;

/**
 * 类 名：ResultData
 * 功 能：食谱服务返回数据的外层，code 为 200 时 data 有效
 */
public class ResultData<T> {

    /**
     * A primitive int, so an unset code reads as 0, which is not 200.
     */
    private int code;           //状态码

    private String message;     //提示信息

    private T data;             //数据

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
