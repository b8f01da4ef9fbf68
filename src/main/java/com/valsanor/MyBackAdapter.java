/*
 * Subclass of MyAppAdapter that adds nothing; it only forwards its constructor.
 */
package com.valsanor;

import android.content.Context;

/**
 * 退出对话框网格用的适配器，格子与更多应用列表相同
 */
public class MyBackAdapter extends MyAppAdapter {

    public MyBackAdapter(Context context) {
        super(context);
    }
}
