/*
 * Serializable record tying a child id and a creation date to five further values, all held as
 * strings, plus an int id. It offers a no-argument constructor for setter-based filling, a full
 * constructor, and a toString that prints every field.
 */
package com.tellevan.entity;

import java.io.Serializable;

public class SleepRecord implements Serializable {

    /**
     * This is a primitive int, so it reads 0 rather than null when never set.
     */
    private int id;

    private String childId;

    private String createDate;

    /**
     * These values are kept as strings, so the class neither parses nor checks their format, and
     * any number stored here must be converted by whoever reads it.
     */
    private String sleepTime;

    private String ropeSkipping;

    private String verticalJump;

    private String milkNum;

    private String vitamin;

    public SleepRecord() {
    }

    /**
     * Arguments are stored in declaration order without checks; swapping two string arguments
     * still compiles, because they share a type.
     */
    public SleepRecord(int id, String childId, String createDate, String sleepTime, String ropeSkipping, String verticalJump, String milkNum, String vitamin) {
        this.id = id;
        this.childId = childId;
        this.createDate = createDate;
        this.sleepTime = sleepTime;
        this.ropeSkipping = ropeSkipping;
        this.verticalJump = verticalJump;
        this.milkNum = milkNum;
        this.vitamin = vitamin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getRopeSkipping() {
        return ropeSkipping;
    }

    public void setRopeSkipping(String ropeSkipping) {
        this.ropeSkipping = ropeSkipping;
    }

    public String getVerticalJump() {
        return verticalJump;
    }

    public void setVerticalJump(String verticalJump) {
        this.verticalJump = verticalJump;
    }

    public String getMilkNum() {
        return milkNum;
    }

    public void setMilkNum(String milkNum) {
        this.milkNum = milkNum;
    }

    public String getVitamin() {
        return vitamin;
    }

    public void setVitamin(String vitamin) {
        this.vitamin = vitamin;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null field prints as 'null'; for
        // example, id 3 with childId "a1" starts SleepRecord{id=3, childId='a1', and so on.
        return "SleepRecord{" +
                "id=" + id +
                ", childId='" + childId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", sleepTime='" + sleepTime + '\'' +
                ", ropeSkipping='" + ropeSkipping + '\'' +
                ", verticalJump='" + verticalJump + '\'' +
                ", milkNum='" + milkNum + '\'' +
                ", vitamin='" + vitamin + '\'' +
                '}';
    }
}
