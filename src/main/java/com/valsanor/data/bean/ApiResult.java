/*
 * Paging wrapper for a list response, holding page, pageSize and pageTotal counters, a message,
 * and rows typed as Object. Callers cast rows themselves; CommonUtils.initMyBackDialog casts it to
 * a List of MyAd.
 */
package com.valsanor.data.bean;

public class ApiResult {

    private int page;
    private int pageSize;
    private int pageTotal;
    private String message;
    private Object rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

}
