/*
 * Holds one ad-setting row, the element type that HttpApi.getSetad asks MyJsonParser to build a
 * list of.
 */
package com.valsanor.data.bean;

public class Setad {

    /**
     * Under Jackson's default naming each JSON key binds to the getter/setter pair of the same
     * name, so renaming an accessor changes which key it reads; int fields left absent stay 0.
     */
    private int id;
    private String typeValue;
    private int typeApp;
    private String typeAd;
    private String remark;
    private int curAppId;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeAd() {
        return typeAd;
    }

    public void setTypeAd(String typeAd) {
        this.typeAd = typeAd;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeApp() {
        return this.typeApp;
    }

    public void setTypeApp(int typeApp) {
        this.typeApp = typeApp;
    }

    public int getCurAppId() {
        return curAppId;
    }

    public void setCurAppId(int curAppId) {
        this.curAppId = curAppId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
