/*
 * Carries the same paging fields as ApiResult, but keeps rows as JSON text. The setter takes a
 * Jackson JsonNode while the getter returns a String, so their types differ.
 */
package com.valsanor.data.bean;

import com.fasterxml.jackson.databind.JsonNode;

public class MyApiResult {

    private int page;
    private int pageSize;
    private int pageTotal;
    private String message;
    private String rows;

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

    public String getRows() {
        return rows;
    }

    // rows 保留为 JSON 文本，由 MyJsonParser 再解析成具体的类
    public void setRows(JsonNode rows) {
        // A missing node or a JSON null becomes Java null, not the text "null". Any other node,
        // such as an array of objects, is stored as its serialized JSON so it can be parsed later
        // into a concrete type.
        if (rows == null || rows.isNull())
            this.rows = null;
        else
            this.rows = rows.toString();
    }

}
