// Stand-in for the encore library's OnRequestListener: state 1 on success, 0 otherwise.
package com.encore.libs.http;

public interface OnRequestListener {
    void onResponse(String url, int state, Object result, int code);
}
