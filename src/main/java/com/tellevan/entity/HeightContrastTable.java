/*
 * Serializable record of one age label and five Double values, filled either through the full
 * constructor or through the no-argument constructor and setters; it does no calculation of its
 * own.
 */
package com.tellevan.entity;

import java.io.Serializable;

public class HeightContrastTable implements Serializable {
    private String age;
    /**
     * These are boxed Doubles, so each value may be null, and each is null after the no-argument
     * constructor.
     */
    private Double SD_2;
    private Double SD_1;
    private Double SD;
    private Double SD1;
    private Double SD2;

    public HeightContrastTable() {
    }

    /**
     * Stores the six arguments as given, with no range or null checks.
     */
    public HeightContrastTable(String age, Double SD_2, Double SD_1, Double SD, Double SD1, Double SD2) {
        this.age = age;
        this.SD_2 = SD_2;
        this.SD_1 = SD_1;
        this.SD = SD;
        this.SD1 = SD1;
        this.SD2 = SD2;

    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Double getSD_2() {
        return SD_2;
    }

    public void setSD_2(Double SD_2) {
        this.SD_2 = SD_2;
    }

    public Double getSD_1() {
        return SD_1;
    }

    public void setSD_1(Double SD_1) {
        this.SD_1 = SD_1;
    }

    public Double getSD() {
        return SD;
    }

    public void setSD(Double SD) {
        this.SD = SD;
    }

    public Double getSD1() {
        return SD1;
    }

    public void setSD1(Double SD1) {
        this.SD1 = SD1;
    }

    public Double getSD2() {
        return SD2;
    }

    public void setSD2(Double SD2) {
        this.SD2 = SD2;
    }

}
