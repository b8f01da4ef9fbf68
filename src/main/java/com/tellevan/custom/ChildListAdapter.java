/*
 * Builds one row per Child: a picture chosen by gender, the nickname, an age computed from the
 * birthday and a marker shown for the child currently being viewed. The context and list come from
 * the two-argument constructor, and each getView call inflates a new row rather than reusing
 * convertView.
 */
package com.tellevan.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.entity.Child;
import com.tellevan.utils.DateUtils;

import java.util.List;

public class ChildListAdapter extends BaseAdapter {
	private List<Child> childList;
	private Context context;

	public ChildListAdapter() {
		super();
	}

	public ChildListAdapter(Context context, List<Child> childList) {
		super();
		this.context = context;
		this.childList = childList;
	}

	@Override
	public int getCount() {
		return childList.size();
	}

	@Override
	public Object getItem(int position) {
		return childList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The child's own id becomes the row id, so ListView click callbacks receive it as their
		// id argument.
		return childList.get(position).getId();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing the parent with attachToRoot false applies the row XML's layout params without
		// adding the row to the parent here.
		View view = LayoutInflater.from(context).inflate(
				R.layout.changeover_child_list_item, parent, false);
		ImageView big_image = (ImageView) view.findViewById(R.id.big_image);
		TextView nickname_text = (TextView) view
				.findViewById(R.id.nickname_text);
		TextView age_text = (TextView) view.findViewById(R.id.age_text);
		TextView status_text = (TextView) view.findViewById(R.id.status_text);

		Child child = childList.get(position);
		// 如果性别为男,展示男孩图片,否则为女孩
		if ("男孩".equals(child.getGender())) {
			big_image.setImageResource(R.drawable.img_boy_big);
		} else {
			big_image.setImageResource(R.drawable.img_boy_big_on);
		}

		nickname_text.setText(child.getNickname()); // 小宝宝昵称
		// 计算小宝宝的年龄
		String ageDate = DateUtils.ageCalculate(child.getBirthday(),
				"yyyy-MM-dd");
		age_text.setText(ageDate);

		// 根据状态来展示正在查看
		String status = child.getStatus();
		// Status is compared as the text "true"; any other value, null included, hides the marker.
		if ("true".equals(status)) {
			status_text.setVisibility(View.VISIBLE);
		} else {
			status_text.setVisibility(View.GONE);
		}
		return view;
	}
}
