package com.tellevan.http;

/**
 * 类 名：HttpURL
 * 功 能：定义接口地址
 */
public interface HttpURL {

    //食谱服务地址
    final static String COOKBOOK_URL = System.getProperty("cookbook.url", "http://cookbook.example:7099");



}
