/*
 * Shows either the user agreement or the privacy policy, chosen by the "action" intent extra: any
 * value other than "xieyi" (ignoring case) selects the policy. The chosen document's string
 * resource is loaded as a page in the WebView when it contains "www"; otherwise it is shown as
 * scrollable plain text. A "my_app" extra that is non-empty and not "null" becomes the header
 * title; without it, a fixed Chinese title for the document is used. MyWebViewClient ties page
 * loading to a progress dialog the user cannot cancel, shown on each page start and dismissed on
 * finish.
 */
package com.valsanor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valsanor.myad.R;

public class MyXieyiActivity extends Activity {

    /**
     * Extra key for the header title, not an intent action; the value read under it goes into
     * title.
     */
    public static String ACTION_INTENT = "my_app";
    public static String TYPE_VALUE_XIEYI = "xieyi";
    public static String TYPE_VALUE_ZHENGCE = "zhengce";

    /**
     * Extra key whose value picks the document; it is compared case-insensitively with
     * TYPE_VALUE_XIEYI, and every other value falls to the privacy policy.
     */
    public static String TYPE_NAME = "action";
    private String curType = TYPE_VALUE_XIEYI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        tv = (TextView) findViewById(R.id.tv);
        mWebView = (WebView) findViewById(R.id.webView);
        mHeader = (Header) findViewById(R.id.header);
        tvTitle = (TextView) findViewById(R.id.tvtitle);
        curType = getIntent().getStringExtra(TYPE_NAME);
        // Lets the plain-text view scroll by itself when the document is longer than the view.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTitle.setText(R.string.xieyi_title);
        title = getIntent().getStringExtra(ACTION_INTENT);
        mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setSupportZoom(true);// :设置可以支持缩放
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.getSettings().setAllowFileAccess(true); // 默认可以对file协议的文件进行访问
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebViewClient(new MyWebViewClient());

        // A custom title only changes the header text; the document choice and display inside this
        // block match the branch below, which the return skips.
        if (title != null && !title.equalsIgnoreCase("") && !title.equalsIgnoreCase("null")) {
            mHeader.mTvTitle.setText(title);
            if (curType.equalsIgnoreCase(TYPE_VALUE_XIEYI)) {
                // The "www" test is the only URL check, so a resource holding a link without "www"
                // is shown as literal text instead of being loaded.
                if (getString(R.string.xieyi).contains("www")) {
                    mWebView.loadUrl(getString(R.string.xieyi));
                    mWebView.setVisibility(View.VISIBLE);
                    // tvTitle is hidden only in web mode, so in plain-text mode the xieyi_title
                    // heading stays above the text for both documents.
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tv.setText(R.string.xieyi);
                    tv.setVisibility(View.VISIBLE);
                }


            } else {
                if (getString(R.string.zhengce).contains("www")) {
                    mWebView.loadUrl(getString(R.string.zhengce));
                    mWebView.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tv.setText(R.string.zhengce);
                    tv.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (curType.equalsIgnoreCase(TYPE_VALUE_XIEYI)) {
            mHeader.mTvTitle.setText("用户协议");
            if (getString(R.string.xieyi).contains("www")) {
                mWebView.loadUrl(getString(R.string.xieyi));
                mWebView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            } else {
                tv.setText(R.string.xieyi);
                tv.setVisibility(View.VISIBLE);
            }
        } else {
            mHeader.mTvTitle.setText("隐私政策");
            if (getString(R.string.zhengce).contains("www")) {
                mWebView.loadUrl(getString(R.string.zhengce));
                mWebView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            } else {
                tv.setText(R.string.zhengce);
                tv.setVisibility(View.VISIBLE);
            }
        }

    }

    Header mHeader;
    private String title;
    WebView mWebView;


    private ProgressDialog progressDialog;


    /**
     * The first call creates the dialog as indeterminate and not cancelable. Later calls change
     * the title and message only while it is showing, so a dialog that was hidden comes back with
     * its earlier title and message.
     */
    public void showProgressDialog(String title, String content) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, content, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(content);
        }

        progressDialog.show();

    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden, so onPageFinished may run
     * without a matching start.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    /**
     * Every onPageStarted shows the one shared progress dialog and every onPageFinished hides it.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressDialog("提示", "数据加载中，请稍后。。。");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load each clicked link itself instead of handing
            // it to another app.
            return false;
        }
    }

    TextView tv;
    TextView tvTitle;
}
