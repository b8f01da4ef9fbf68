/*
 * Bean for one ingredient in a list, with four string fields and a getter and setter for each.
 * Unlike RecipeVo, it does not implement Serializable, so it cannot be put into an Intent or
 * Bundle as a Serializable extra.
 */
package com.tellevan.entity;

/**
 * 类 名：IngredientVo
 * 功 能：食材列表实体类
 */
public class IngredientVo {

    private String id;          //食材ID

    private String name;        //中文名

    private String image;       //图片

    private String cuisine;     //菜系

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }
}
