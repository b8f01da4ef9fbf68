/*
 * Serializable holder for one height and weight measurement of a child, with an empty constructor,
 * a full constructor in field order, and a getter and setter for each field.
 */
package com.tellevan.entity;

import java.io.Serializable;

/**
 * 类 名：HeightWeightRecord
 * 功 能：身高体重测量记录实体类（height_weight_record 一行）
 */
public class HeightWeightRecord implements Serializable {

    /**
     * A boxed Integer, so a record built with the empty constructor has a null id rather than 0.
     */
    private Integer id;

    /**
     * A String, whereas Child.id is an int, so linking a record to a child needs a conversion such
     * as String.valueOf.
     */
    private String childId;         //宝宝ID

    private String measureDate;     //测量日期

    private String height;          //身高

    private String weight;          //体重

    public HeightWeightRecord() {
    }

    public HeightWeightRecord(Integer id, String childId, String measureDate, String height, String weight) {
        this.id = id;
        this.childId = childId;
        this.measureDate = measureDate;
        this.height = height;
        this.weight = weight;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
