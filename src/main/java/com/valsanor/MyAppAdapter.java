/*
 * Adapter that shows MyAd entries as rows of an icon and a name, reusing row views through a
 * ViewHolder stored in each row's tag. The caller supplies the backing list with setData. getView
 * then reads the entry at that position, sets its name, and asks the shared ImageLoader to load
 * HttpApi.IMAGE_URL followed by the entry's icon path.
 */
package com.valsanor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.MyAd;
import com.valsanor.myad.R;

import java.util.ArrayList;
import java.util.List;

public class MyAppAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<MyAd> mList = new ArrayList<MyAd>();
    DisplayImageOptions options;

    public MyAppAdapter(Context context) {
        this.context = context;
        // One options object serves every row. Memory and disk caching avoid reloading icons while
        // scrolling, and RGB_565 uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 显示调用方累积的列表，位置与之一致
     */
    public void setData(List<MyAd> list) {
        // The list is kept by reference, not copied; after changing it, the caller must call
        // notifyDataSetChanged for the list to redraw.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_app, parent, false);
            holder = new ViewHolder();
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAd ad = mList.get(position);
        holder.mTvName.setText(ad.getName());
        ImageLoader.getInstance().displayImage(HttpApi.IMAGE_URL + ad.getIcon(), holder.mIvIcon, options);
        return convertView;
    }

    static class ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;
    }
}
