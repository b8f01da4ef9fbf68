/*
 * Serializable value object holding the text fields of one ingredient, its image string, a
 * category name and a list of RecipeVo entries, reached only through plain getters and setters. No
 * constructor is declared, so Java supplies the no-argument one and every field starts null until
 * it is set.
 */
package com.tellevan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 类 名：IngredientDetailsVo
 * 功 能：食材详情实体类
 */
public class IngredientDetailsVo implements Serializable {

    /**
     * All text fields are plain strings with no checks; each setter accepts null or empty values.
     */
    private String name;               //中文名

    private String image;              //图片

    private String cuisine;           //菜系

    private String content;           //详情

    private String theory;            //中医养生理论

    private String nutritionContent;   //营养内容

    private String nutritionEffects;    //营养功效

    private String hint;               //小提示

    private String collocation;       //相关搭配

    private String classifyName;      //分类名称

    /**
     * Serializing an instance succeeds only if the assigned list and each of its RecipeVo elements
     * are serializable; otherwise Java throws NotSerializableException.
     */
    private List<RecipeVo> recipesList;    //食谱列表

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTheory() {
        return theory;
    }

    public void setTheory(String theory) {
        this.theory = theory;
    }

    public String getNutritionContent() {
        return nutritionContent;
    }

    public void setNutritionContent(String nutritionContent) {
        this.nutritionContent = nutritionContent;
    }

    public String getNutritionEffects() {
        return nutritionEffects;
    }

    public void setNutritionEffects(String nutritionEffects) {
        this.nutritionEffects = nutritionEffects;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<RecipeVo> getRecipesList() {
        return recipesList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setRecipesList(List<RecipeVo> recipesList) {
        this.recipesList = recipesList;
    }

    public String getCollocation() {
        return collocation;
    }

    public void setCollocation(String collocation) {
        this.collocation = collocation;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
