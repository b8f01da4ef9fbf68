/*
 * Bean holding a single isOpen value, stored as a String rather than a boolean.
 */
package com.valsanor.data.bean;

public class Channel {

    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

}
