/*
 * Lists a set of strings in an Android list view three times over, mapping every row position back
 * into the list with a modulo. getView reuses recycled rows and finds their TextView through a
 * ViewHolder kept in the view's tag.
 */
package com.tellevan.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellevan.child.R;

import java.util.List;

public class TimeAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater mInflater;


    public TimeAdapter( Context context, List<String> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows; 5 strings give 15 rows.
        return list != null ? list.size() * 3 : 0;
    }

    @Override
    public Object getItem(int position) {
        // With 5 strings, position 12 maps to index 2.
        int selectionPos = position % list.size();
        return list.get(selectionPos);
    }

    @Override
    public long getItemId(int position) {
        return position % list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View retview = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only a fresh row is inflated; its holder goes into the tag so that a recycled row
            // can fetch it back in the else branch.
            retview = mInflater.inflate(R.layout.time_item_layout, null);
            holder.tvText = (TextView) retview.findViewById(R.id.data_tex);
            retview.setTag(holder);
        } else {
            retview = convertView;
            holder = (ViewHolder) retview.getTag();
        }

        holder.index = position;
        holder.tvText.setText(list.get(position % list.size()));
        updateView(retview);

        return retview;
    }

    private void updateView(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int index = holder.index;

    }

    public static class ViewHolder {
        TextView tvText;
        int index;
    }
}
