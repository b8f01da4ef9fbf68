package com.tellevan.child;

import android.app.Application;

import com.valsanor.MyAppActivity;

public class ChildApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SevenUtils.init(this);
		// init2 starts the SDKs only after the agreement has been accepted.
		SevenUtils.init2(this);
		MyAppActivity.initImageLoader(this);
	}
}
