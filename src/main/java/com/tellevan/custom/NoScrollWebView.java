/*
 * WebView that measures itself at its full content height, so an enclosing scroll view does the
 * scrolling instead of the web view. Only onMeasure differs from WebView.
 */
package com.tellevan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 
 * 此WebView内容高度,适应整个界面,不可滚动
 *
 */
public class NoScrollWebView extends WebView {

	public NoScrollWebView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public NoScrollWebView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NoScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScrollWebView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 allows nearly unlimited height; the shift keeps the
		// size within the 30 bits a MeasureSpec holds, because the top two bits store the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The width spec passes through unchanged, so only the height grows to fit the content.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
