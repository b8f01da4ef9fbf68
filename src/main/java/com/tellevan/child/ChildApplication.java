package com.tellevan.child;

import android.app.Application;

import com.valsanor.MyAppActivity;

public class ChildApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SevenUtils.init(this);
		// init2 starts the SDKs once the agreement has been accepted, or from the next day on.
		SevenUtils.init2(this);
		// Set up in the Application so it is ready before any screen loads images.
		MyAppActivity.initImageLoader(this);
	}
}
