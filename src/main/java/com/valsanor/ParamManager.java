/*
 * Fetches app configuration through HttpApi and keeps it in static fields: the channel's isOpen
 * flag, the ad setting rows and the control rows. init should run first, because it records appId
 * and mChannel, which getControl and getSetAd send with their requests. Each fetch reports
 * completion through a static listener, and results are read back through getChannelIsOpen and
 * getAdType or handed to the control listener. All state is static, so every instance, including
 * the one getInstance returns, shares it.
 */
package com.valsanor;

import android.content.Context;

import com.encore.libs.http.OnRequestListener;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.Channel;
import com.valsanor.data.bean.Control;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.Setad;

import java.util.List;

public class ParamManager {

    /**
     * Listeners are static, so setting one through any instance replaces it for all callers.
     */
    private static OnInitControlListener mOnInitControlListener;

    private static OnInitListener mOnInitListener;

    private static OnInitSetAdListener mOnInitSetAdListener;
    private static String isOpen;

    public static String appId = "238";
    public static String typeApp = "1";

    public static String mChannel;

    private static ParamManager manager;

    private static List<Control> controlList;

    private static List<Setad> setAdList;

    public void setOnInitListener(OnInitListener mOnInitListener) {
        ParamManager.mOnInitListener = mOnInitListener;
    }

    public void setOnInitSetAdListener(OnInitSetAdListener mOnInitSetAdListener) {
        ParamManager.mOnInitSetAdListener = mOnInitSetAdListener;
    }

    public void setOnInitControlListener(OnInitControlListener mOnInitControlListener) {
        ParamManager.mOnInitControlListener = mOnInitControlListener;
    }

    /**
     * Lazily creates one instance on the first call and returns it afterward.
     */
    public static ParamManager getInstance() {
        if (manager == null) {
            manager = new ParamManager();
        }
        return manager;
    }

    public interface OnInitListener {
        void finish();
    }

    public interface OnInitSetAdListener {

        void finishSetAd();
    }

    public interface OnInitControlListener {
        void finish(List<Control> controlList);
    }


    public void init(Context context, String app, String ch,int t) {
        appId = app;
        mChannel = ch;
        // Stores the int type as text, e.g. 2 becomes "2".
        typeApp = t+"";
        HttpApi.getChannel(context, 1, 10, app, ch, new OnRequestListener() {
            @Override
            public void onResponse(String url, int what, Object result, int errorCode) {
                // Only a result with what == 1 is read; otherwise isOpen keeps its previous value.
                if (null != result && what == 1) {
                    List<Channel> list = (List<Channel>) ((ApiResult) result).getRows();
                    if (null != list && list.size() > 0) {
                        isOpen = list.get(0).getIsOpen();
                    }
                }

                // Runs even when the request failed or returned no rows, so isOpen may still be
                // null at this point.
                if (null != mOnInitListener) {
                    mOnInitListener.finish();
                }
            }
        });
    }

    public void getSetAd(Context context, int type) {
        // Sends the mChannel set by init; called before init, it sends null.
        HttpApi.getSetad(context, 1, 100, type, mChannel, new OnRequestListener() {
            @Override
            public void onResponse(String url, int what, Object result, int errorCode) {
                if (null != result && what == 1) {
                    List<Setad> list = (List<Setad>) ((ApiResult) result).getRows();
                    if (null != list && list.size() > 0) {
                        // An empty row list keeps the previous setAdList.
                        setAdList = list;
                    }

                    // Unlike init, the listener is notified only on a result with what == 1.
                    if (null != mOnInitSetAdListener) {
                        mOnInitSetAdListener.finishSetAd();
                    }
                }
            }
        });
    }

    public void getControl(Context context,OnInitControlListener listener) {
        // Replacing the static listener means a response to an earlier call is delivered to the
        // latest listener.
        mOnInitControlListener=listener;
        // A non-empty cache answers synchronously, without a request.
        if (null != controlList && controlList.size() > 0) {
            if (null != mOnInitControlListener) {
                mOnInitControlListener.finish(controlList);
            }
            return;
        }
        HttpApi.getControl(context, appId, new OnRequestListener() {
            @Override
            public void onResponse(String url, int what, Object result, int errorCode) {
                if (null != result && what == 1) {
                    List<Control> list = (List<Control>) ((ApiResult) result).getRows();
                    if (null != list && list.size() > 0) {
                        controlList = list;
                    }

                    if (null != mOnInitControlListener) {
                        // controlList may still be null here if the first response had no rows.
                        mOnInitControlListener.finish(controlList);
                    }

                }
            }
        });
    }


    public String getChannelIsOpen() {
        return isOpen;
    }

    /**
     * Scans rows in order and returns the typeValue of the first whose typeAd matches ignoring
     * case; null when nothing is loaded or nothing matches.
     */
    public String getAdType(String adpte) {
        if (null != setAdList && setAdList.size() != 0) {

            for (int i = 0; i < setAdList.size(); i++) {
                Setad setad = setAdList.get(i);
                if (setad.getTypeAd().equalsIgnoreCase(adpte)) {
                    return setad.getTypeValue();
                }
            }
        }
        return null;
    }
}
