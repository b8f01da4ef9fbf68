/*
 * Bean for one ingredient category, holding an id and a name with a getter and setter each; both
 * are null until set.
 */
package com.tellevan.entity;

/**
 * 类 名：IngredientClassifyVo
 * 功 能：食材分类实体类
 */
public class IngredientClassifyVo {

    private String id;          //分类ID

    private String name;        //分类名称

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
}
