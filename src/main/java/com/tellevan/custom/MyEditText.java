/*
 * An EditText subclass that adds no behaviour; its two constructors only pass their arguments
 * through to EditText.
 */
package com.tellevan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 打卡页面使用的输入框
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
