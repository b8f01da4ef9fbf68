/*
 * Renders a height reference table, one row per HeightContrastTable entry, showing the age and
 * five values in the columns SD_2, SD_1, SD, SD1 and SD2. Each getView call inflates a fresh row
 * and writes the entry's values as text, and row ids are list positions.
 */
package com.tellevan.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.entity.HeightContrastTable;

import java.util.List;

public class HeightContrastTableListAdapter extends BaseAdapter {
	private List<HeightContrastTable> tableList;
	private Context context;

	public HeightContrastTableListAdapter() {
		super();
	}

	public HeightContrastTableListAdapter(Context context,
			List<HeightContrastTable> tableList) {
		super();
		this.context = context;
		this.tableList = tableList;
	}

	@Override
	public int getCount() {
		return tableList.size();
	}

	@Override
	public Object getItem(int position) {
		return tableList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable if the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is overwritten, so recycled rows are never reused and every call inflates a
		// new row.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.height_table_list_item, parent, false);
		TextView age_text = (TextView) convertView.findViewById(R.id.age_text);
		TextView SD_2_text = (TextView) convertView.findViewById(R.id.SD_2_text);
		TextView SD_1_text = (TextView) convertView.findViewById(R.id.SD_1_text);
		TextView SD_text = (TextView) convertView.findViewById(R.id.SD_text);
		TextView SD1_text = (TextView) convertView.findViewById(R.id.SD1_text);
		TextView SD2_text = (TextView) convertView.findViewById(R.id.SD2_text);

		HeightContrastTable hct = tableList.get(position);

		age_text.setText(hct.getAge()); // 年龄
		// Concatenating with "" makes each value a String, so setText shows it as text whatever
		// type the getter returns.
		SD_2_text.setText(hct.getSD_2() + "");
		SD_1_text.setText(hct.getSD_1() + "");
		SD_text.setText(hct.getSD() + "");
		SD1_text.setText(hct.getSD1() + "");
		SD2_text.setText(hct.getSD2() + "");

		return convertView;
	}
}
