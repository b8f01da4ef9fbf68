// Stand-in for the GDT ad SDK's AdError.
package com.qq.e.comm.util;

public class AdError {
    private int mErrorCode;
    private String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
