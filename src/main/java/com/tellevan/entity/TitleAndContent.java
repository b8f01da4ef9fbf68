/*
 * Bean for one section of a knowledge entry's details, holding a title and its body text, each
 * with a getter and setter.
 */
package com.tellevan.entity;

/**
 * 类 名：TitleAndContent
 * 功 能：知识详情中的一段（标题和内容）
 */
public class TitleAndContent {

    private String title;       //标题

    private String content;     //内容

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
