/*
 * Bean for one entry of the app list, holding a name, an icon path that MyAppAdapter appends to
 * HttpApi.IMAGE_URL, and mypackage and path strings, each with a getter and setter.
 */
package com.valsanor.data.bean;

public class MyAd {

    private String name;
    private String icon;
    private String mypackage;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMypackage() {
        return mypackage;
    }

    public void setMypackage(String mypackage) {
        this.mypackage = mypackage;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
