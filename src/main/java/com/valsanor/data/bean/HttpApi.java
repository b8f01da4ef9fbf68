/*
 * Builds requests against the ad management server and hands them to HttpConnectManager. Each
 * method forms a URL from a base read from the myad.url system property, with a built-in default.
 * It attaches a MyJsonParser for the expected row type plus the caller's listener, then sends
 * either a GET with query parameters or a POST with a parameter map. Results come back only
 * through the listener; none of the methods return anything.
 */
package com.valsanor.data.bean;

import android.content.Context;

import com.encore.libs.http.HttpConnectManager;
import com.encore.libs.http.OnRequestListener;
import com.encore.libs.http.Request;

import java.util.HashMap;
import java.util.Map;

 public class HttpApi {

	 /**
	  * Read once when the class initialises, so setting myad.url afterwards has no effect on these
	  * URLs; every endpoint below is this base plus a path.
	  */
	 public static final String EASOU_SERVER_URL = System.getProperty("myad.url", "http://adserver.example:8080/myad/");
    public static final String IMAGE_URL = EASOU_SERVER_URL + "images/";
    public static final String GET_CHANNEL = EASOU_SERVER_URL + "channelManage/getPageListByAppId.do";
    public static final String GET_APP = EASOU_SERVER_URL + "myadManage/getPageListByAppId.do";
    public static final String GET_SETAD = EASOU_SERVER_URL + "setAdManage/getPageListByTypeApp.do";
    public static final String VERSION_URL = EASOU_SERVER_URL + "versionManage/getPageListByAppId.do";
    public static final String GET_CONTROL = EASOU_SERVER_URL + "functional/control/getControl.do";
    public static final String FEEDBACK = EASOU_SERVER_URL + "feedback/insert.do";

    public static void getAD(Context context, int page, int rows, String typeApp, int isBannerOrWall,
                             OnRequestListener reqListener) {
        // Values are concatenated without encoding; for example page 1, rows 20, typeApp "a" and
        // isBannerOrWall 0 yield GET_APP?page=1&rows=20&typeApp=a&isBannerOrWall=0.
        Request request = new Request(GET_APP + "?page=" + page + "&rows=" + rows + "&typeApp=" + typeApp + "&isBannerOrWall=" + isBannerOrWall);
        // The true flag makes the parser turn the response rows into a list of MyAd.
        request.setParser(new MyJsonParser(MyAd.class, true));
        request.setOnRequestListener(reqListener);
        HttpConnectManager.getInstance(context).doGet(request);
    }

    public static void getChannel(Context context, int page, int rows, String curAppId, String channel,
                                  OnRequestListener reqListener) {
        Request request = new Request(GET_CHANNEL + "?page=" + page + "&rows=" + rows + "&curAppId=" + curAppId + "&channel=" + channel);
        request.setParser(new MyJsonParser(Channel.class, true));
        request.setOnRequestListener(reqListener);
        HttpConnectManager.getInstance(context).doGet(request);
    }

    /**
     * typeApp is an int here but a String in getAD; both just become text in the query.
     */
    public static void getSetad(Context context, int page, int rows, int typeApp, String channel, OnRequestListener reqListener) {
        Request request = new Request(GET_SETAD + "?page=" + page + "&rows=" + rows + "&typeApp=" + typeApp + "&channel=" + channel);
        request.setParser(new MyJsonParser(Setad.class, true));
        request.setOnRequestListener(reqListener);
        HttpConnectManager.getInstance(context).doGet(request);
    }

    public static void getVersion(Context context, String appId, String myPackage, String vercode,
                                  OnRequestListener reqListener) {
        Request request = new Request(VERSION_URL + "?appId=" + appId + "&myPackage=" + myPackage + "&vercode=" + vercode);
        request.setParser(new MyJsonParser(Version.class, true));
        request.setOnRequestListener(reqListener);
        HttpConnectManager.getInstance(context).doGet(request);
    }

    public static void getControl(Context context, String appId, OnRequestListener reqListener) {

        // Unlike the GET methods, appId travels in the parameter map passed to doPost rather than
        // in the URL.
        Request request = new Request(GET_CONTROL);
        request.setParser(new MyJsonParser(Control.class, true));
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("appId", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set before doPost so it is in place when the manager reports the result.
        request.setOnRequestListener(reqListener);
        HttpConnectManager.getInstance(context).doPost(request, params);

    }

    public static void feedback(Context context, String appId, String info, String contact, OnRequestListener reqListener) {

        Request request = new Request(FEEDBACK);
        // Single-object parser: feedback rows are parsed as one Control rather than as a list.
        request.setParser(new MyJsonParser(Control.class));
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("appId", appId);
            params.put("info", info);
            params.put("contact", contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setOnRequestListener(reqListener);
        HttpConnectManager.getInstance(context).doPost(request, params);

    }
}
