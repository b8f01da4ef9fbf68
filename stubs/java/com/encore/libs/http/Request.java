// Stand-in for the encore library's Request: a url with its parser and listener.
package com.encore.libs.http;

public class Request {
    private String mUrl;
    private IDataParser mParser;
    private OnRequestListener mOnRequestListener;

    public Request(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public IDataParser getParser() {
        return mParser;
    }

    public void setParser(IDataParser parser) {
        mParser = parser;
    }

    public OnRequestListener getOnRequestListener() {
        return mOnRequestListener;
    }

    public void setOnRequestListener(OnRequestListener listener) {
        mOnRequestListener = listener;
    }
}
