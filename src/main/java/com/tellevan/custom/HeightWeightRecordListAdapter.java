/*
 * Lists a child's height and weight measurements, one row each, showing the age at measurement,
 * height, weight and date. The birthday is given once in the constructor and combined with each
 * record's measure date through DateUtils.ageDate, both read with the yyyy-MM-dd pattern. Each
 * getView call inflates a new row.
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
import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.utils.DateUtils;

import java.util.List;

public class HeightWeightRecordListAdapter extends BaseAdapter {
	private List<HeightWeightRecord> recordList;
	private Context context;
	private String birthday;
	/**
	 * The single pattern used for both the birthday and the measure dates, so both must follow it.
	 */
	private final String FORMAT = "yyyy-MM-dd";

	public HeightWeightRecordListAdapter() {
		super();
	}

	public HeightWeightRecordListAdapter(Context context,
			List<HeightWeightRecord> recordList, String birthday) {
		super();
		this.context = context;
		this.recordList = recordList;
		this.birthday = birthday;
	}

	@Override
	public int getCount() {
		return recordList.size();
	}

	@Override
	public Object getItem(int position) {
		return recordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The record's boxed id is unboxed through intValue and widened to long as the row id.
		return recordList.get(position).getId().intValue();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Overwriting convertView means recycled rows are ignored and a new row is inflated every
		// call.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.height_weight_record_list_item, parent, false);
		TextView age_text = (TextView) convertView.findViewById(R.id.age_text);
		TextView height_text = (TextView) convertView
				.findViewById(R.id.height_text);
		TextView weight_text = (TextView) convertView
				.findViewById(R.id.weight_text);
		TextView measure_date_text = (TextView) convertView
				.findViewById(R.id.measure_date_text);

		HeightWeightRecord hwr = recordList.get(position);

		// 年龄 根据出生日期、计算日期计算出年龄的完整字符串
		String ageDate = DateUtils.ageDate(birthday, FORMAT,
				hwr.getMeasureDate(), FORMAT);
		age_text.setText(ageDate);
		height_text.setText(hwr.getHeight()); // 身高
		weight_text.setText(hwr.getWeight()); // 体重
		measure_date_text.setText(hwr.getMeasureDate()); // 测量日期

		return convertView;
	}
}
