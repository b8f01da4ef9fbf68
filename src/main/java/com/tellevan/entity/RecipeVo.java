/*
 * Serializable bean for one recipe, holding its dish name, image and preparation text. Because it
 * is Serializable, a whole recipe can travel as a single Intent or Bundle extra.
 */
package com.tellevan.entity;

import java.io.Serializable;

/**
 * 类 名：RecipeVo
 * 功 能：食谱实体类
 */
public class RecipeVo implements Serializable {

    private String dishName;    //菜名

    private String image;       //图片

    private String details;     //做法

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
