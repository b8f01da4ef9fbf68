/*
 * Bean holding one describes string with its getter and setter.
 */
package com.valsanor.data.bean;

public class Control {

    private String describes;

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

}
