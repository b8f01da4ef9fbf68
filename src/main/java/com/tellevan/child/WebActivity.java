package com.tellevan.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows one health topic page from assets/health, chosen by the ACTION_TYPE extra.
 */
public class WebActivity extends AppCompatActivity {

	/**
	 * Callers put one of the ACTION_VALUE constants under this key.
	 */
	public static final String ACTION_TYPE = "action_type";

	// Each value is the name of the topic's page under assets/health.
	public static final String ACTION_VALUE_ILLNESS = "illness";		//疾病
	public static final String ACTION_VALUE_HEPATITIS = "hepatitis";	//肝炎
	public static final String ACTION_VALUE_CORPOREITY = "corporeity";	//体质
	public static final String ACTION_VALUE_DERMA = "derma";			//皮肤
	public static final String ACTION_VALUE_SECURE = "secure";			//安全期
	public static final String ACTION_VALUE_BLOOD = "blood";			//血型
	public static final String ACTION_VALUE_LOSE = "lose";				//减肥
	public static final String ACTION_VALUE_BIGOTED = "bigoted";		//偏执

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		// This button only finishes this screen; it does not go back within the page history.
		findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		String type = intent.getStringExtra(ACTION_TYPE);
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.loadUrl("file:///android_asset/health/" + type + ".html");
	}
}
