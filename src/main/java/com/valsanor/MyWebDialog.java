/*
 * Fullscreen dialog that shows a title in a Header and loads one URL into a WebView. The
 * constructor only stores the title and URL; onCreate applies them after the layout is set, and
 * the header's left button dismisses the dialog.
 */
package com.valsanor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsanor.myad.R;

/**
 * 全屏网页对话框，显示协议/政策等网址
 */
public class MyWebDialog extends Dialog {

    public Header mHeader;
    public WebView mWebView;
    private String title;
    private String url;

    public MyWebDialog(Activity context, String title, String url) {
        super(context, R.style.Dialog_Fullscreen);
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web);
        // An opaque white window background sits behind the page while it loads.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Stretching the window to match the parent makes the dialog cover the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        mHeader = (Header) findViewById(R.id.header);
        mWebView = (WebView) findViewById(R.id.webView);
        mHeader.mTvTitle.setText(title);
        mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }
}
