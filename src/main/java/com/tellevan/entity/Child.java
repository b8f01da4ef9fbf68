/*
 * Serializable holder for one child's profile, with an empty constructor, a full constructor
 * taking all ten fields in declaration order, and a getter and setter for each field. Measurements
 * and dates are all kept as strings, so callers parse and check them; this class enforces no
 * format, unit or range.
 */
package com.tellevan.entity;

import java.io.Serializable;

/**
 * 类 名：Child
 * 功 能：宝宝信息实体类（child_table 一行），放在 Bundle 里在页面间传递
 */
public class Child implements Serializable {

    /**
     * A primitive int, unlike HeightWeightRecord's boxed id, so a Child built with the empty
     * constructor has id 0 rather than null.
     */
    private int id;

    private String nickname;        //昵称

    private String birthday;        //出生日期

    private String gender;          //性别

    /**
     * Text as supplied by the caller; nothing here requires it to be numeric.
     */
    private String currentHeight;   //当前身高

    private String currentWeight;   //当前体重

    private String dadHeight;       //爸爸身高

    private String momHeight;       //妈妈身高

    private String measureDate;     //测量日期

    /**
     * Kept as a string rather than a boolean, so checking it means comparing text with "true" or
     * "false".
     */
    private String status;          //是否当前宝宝 "true"/"false"

    public Child() {
    }

    /**
     * Arguments follow field order and all except id are strings, so swapping two neighbours such
     * as dadHeight and momHeight still compiles and silently stores wrong values.
     */
    public Child(int id, String nickname, String birthday, String gender, String currentHeight, String currentWeight, String dadHeight, String momHeight, String measureDate, String status) {
        this.id = id;
        this.nickname = nickname;
        this.birthday = birthday;
        this.gender = gender;
        this.currentHeight = currentHeight;
        this.currentWeight = currentWeight;
        this.dadHeight = dadHeight;
        this.momHeight = momHeight;
        this.measureDate = measureDate;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCurrentHeight() {
        return currentHeight;
    }

    public void setCurrentHeight(String currentHeight) {
        this.currentHeight = currentHeight;
    }

    public String getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(String currentWeight) {
        this.currentWeight = currentWeight;
    }

    public String getDadHeight() {
        return dadHeight;
    }

    public void setDadHeight(String dadHeight) {
        this.dadHeight = dadHeight;
    }

    public String getMomHeight() {
        return momHeight;
    }

    public void setMomHeight(String momHeight) {
        this.momHeight = momHeight;
    }

    public String getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
