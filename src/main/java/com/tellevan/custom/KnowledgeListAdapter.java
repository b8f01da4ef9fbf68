/*
 * Lists knowledge topics by their problem text, reusing recycled rows through a ViewHolder kept as
 * the row tag. getItem returns the topic id, which CookbookKnowledgeClassroomActivity turns into
 * the problemId passed to the detail screen.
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
import com.tellevan.entity.KnowledgeClassroomVo;

import java.util.List;

public class KnowledgeListAdapter extends BaseAdapter {

	private List<KnowledgeClassroomVo> knowledgeList ;
	private Context context ;

	public KnowledgeListAdapter() {
		super();
	}

	public KnowledgeListAdapter(List<KnowledgeClassroomVo> knowledgeList,
			Context context) {
		super();
		this.knowledgeList = knowledgeList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return knowledgeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the topic id, not the object, which the list screen's click handling relies on.
		return knowledgeList.get(position).getId();
	}

	@Override
	public long getItemId(int position) {
		// The position stands in as the row id, so ids change when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A new row is inflated only when there is none to recycle; otherwise the cached TextView
		// is taken from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_item_layout, parent, false);
			
			holder.problem = (TextView) convertView.findViewById(R.id.problem);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		KnowledgeClassroomVo knowledge = knowledgeList.get(position);
		holder.problem.setText(knowledge.getProblem());
		return convertView;
	}
	class ViewHolder{
		private TextView problem;
	}
}
