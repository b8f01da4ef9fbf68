/*
 * Shows a daily check-in screen for one child and saves one sleep-and-exercise record per child
 * per date. The screen starts from the child passed in the launching Intent under "child". It
 * fills the header from that child, and it can switch to another stored child through a bottom
 * dialog. A second bottom dialog with four looping lists picks a bedtime and a wake time into
 * sleep_time_text. Saving, the back button, the back key and any result of 200 from a started
 * activity all return result 200 with the current child and close the screen.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.ChildListAdapter;
import com.tellevan.custom.MyEditText;
import com.tellevan.custom.TimeAdapter;
import com.tellevan.entity.Child;
import com.tellevan.entity.SleepRecord;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.DateUtils;
import com.tellevan.utils.SleepRecordDBUtils;
import com.tellevan.utils.StrUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Click handling for all five clickable views goes through the single onClick switch below.
 */
public class StaturePunchCardActivity extends Activity implements OnClickListener {

	private ImageButton fanhui;//返回按钮
	private ImageView big_image;//大图图片
	private ImageView button_changeover;//切换按钮
	private TextView nickname_text;//昵称
	private TextView age_text;//年龄
	private TextView create_date_text;//测量时间
	private TextView sleep_time_text;//睡眠时间
	private MyEditText rope_skipping_edit;//跳绳
	private MyEditText vertical_jump_edit;//跳高
	private MyEditText milk_num_edit;//牛奶用量
	private MyEditText vitamin_edit;//维生素D
	private Button save_button;//保存按钮
	
	private ChildDBUtils childDBUtils;
	private SleepRecordDBUtils sleepRecordDBUtils;
	
	/**
	 * Can be null when no "child" extra was passed; saving then refuses, and the switch dialog is
	 * the way to set one.
	 */
	private Child currentChild;//当前的孩子
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stature_punch_card);
		init();
		getChild();
		setChildData();
		SevenUtils.showPic(this, (ViewGroup) findViewById(R.id.adView));
	}
	
	void init(){
		fanhui = (ImageButton) findViewById(R.id.fanhui);
		big_image = (ImageView) findViewById(R.id.big_image);
		button_changeover = (ImageView) findViewById(R.id.button_changeover);
		nickname_text = (TextView) findViewById(R.id.nickname_text);
		age_text = (TextView) findViewById(R.id.age_text);
		create_date_text = (TextView) findViewById(R.id.create_date_text);
		sleep_time_text  = (TextView) findViewById(R.id.sleep_time_text);
		rope_skipping_edit = (MyEditText) findViewById(R.id.rope_skipping_edit);
		vertical_jump_edit = (MyEditText) findViewById(R.id.vertical_jump_edit);
		milk_num_edit = (MyEditText) findViewById(R.id.milk_num_edit);
		vitamin_edit = (MyEditText) findViewById(R.id.vitamin_edit);
		save_button = (Button) findViewById(R.id.save_button);
		childDBUtils = new ChildDBUtils(this);
		sleepRecordDBUtils = new SleepRecordDBUtils(this);
		fanhui.setOnClickListener(this);
		button_changeover.setOnClickListener(this);
		sleep_time_text.setOnClickListener(this);
		save_button.setOnClickListener(this);
		create_date_text.setOnClickListener(this);
	}
	
	void getChild(){
		currentChild = (Child) getIntent().getSerializableExtra("child");
	}
	
	/**
	 * With no current child every field is set to an empty string; otherwise age is computed from
	 * the "yyyy-MM-dd" birthday and the measurement date defaults to today.
	 */
	void setChildData(){
		String nickname = "";//昵称
		String age = "";//年龄
		String birthday = "";
		String createDate = "";
		String gender = "";
		if(currentChild!=null){
			gender = currentChild.getGender();
			nickname = currentChild.getNickname();
			birthday = currentChild.getBirthday();
			age = DateUtils.ageCalculate(birthday , "yyyy-MM-dd");
			createDate = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd");
		}
		//根据性别显示对应的图片
		if("男孩".equals(gender)){
			big_image.setImageResource(R.drawable.img_boy_big);
		}else{
			big_image.setImageResource(R.drawable.img_boy_big_on);
		}
		nickname_text.setText(nickname);
		age_text.setText(age);
		create_date_text.setText(createDate);
	}
	
	//切换孩子
	void changeoverChild(){
		List<Child> childs = queryAllChild();
		addDialog(childs);
	}
	
	//查找所有孩子
	List<Child> queryAllChild(){
		return childDBUtils.queryChild();
	}
	
	//弹出切换孩子dialog
	public void addDialog(List<Child> childs) {
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.child_changeover_layout, null);

		ListView childList = (ListView) view.findViewById(R.id.child_list);
		ChildListAdapter childListAdapter = new ChildListAdapter(StaturePunchCardActivity.this ,childs);
		childList.setAdapter(childListAdapter);
		childList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Child child = (Child) parent.getItemAtPosition(position);
				updateChildStatus(child);
				dialog.cancel();
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 420);
		dialog.setContentView(view, params);
		LayoutParams mParams = dialog.getWindow().getAttributes();
		mParams.gravity = Gravity.BOTTOM;
		mParams.height = LayoutParams.WRAP_CONTENT;
		mParams.width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(mParams);
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.show();
	}
	
	//更新孩子状态，就是切换孩子 
	void updateChildStatus(Child child){
		if(child == null) return;
		if(currentChild == null){
			childDBUtils.updateStatusById(child.getId(), "true");
			child.setStatus("true");
			currentChild = child;
			setChildData();
		}else{
			int oldId = currentChild.getId();
			int newId = child.getId();
			if(oldId == newId) return;
			childDBUtils.updateStatusById(oldId, "false");
			childDBUtils.updateStatusById(newId, "true");
			child.setStatus("true");
			currentChild = child;
			setChildData();
		}
		
	}
	
	/**
	 * 选择睡眠时间
	 */
	void selectSleepTime(){
		// Holds night hour, night minute, morning hour and morning minute; the scroll listeners
		// overwrite each slot, and the save button joins them as "HH:MM-HH:MM", e.g. "21:30-07:30"
		// if no list reports a new value.
		final String[] timeArr = new String[]{"21", "30", "07", "30"};
		final Dialog timeDialog = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout timeLayout = (LinearLayout) inflater.inflate(R.layout.sleep_time_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 640);
		
		//获取测量时间
		TextView nightDateText = (TextView) timeLayout.findViewById(R.id.night_date_text);
		TextView dayDateText = (TextView) timeLayout.findViewById(R.id.day_date_text);
		String createDateStr = create_date_text.getText().toString();
		long createDate = 0;//测量日期
		// A blank label or the literal text "null" falls back to the current time, so both date
		// labels are always filled.
		if(!StrUtils.isEmpty(createDateStr) && !"null".equals(createDateStr)){
			Date date = DateUtils.stringToDate(createDateStr, "yyyy-MM-dd");
			createDate = date.getTime();
		}else{
			createDate = System.currentTimeMillis();
		}
		// 1000*60*60*24 is 86,400,000 ms, one day, so the night label shows the day before the
		// measurement date.
		nightDateText.setText(DateUtils.longToString(createDate - 1000*60*60*24, "MM月dd日"));
		dayDateText.setText(DateUtils.longToString(createDate, "MM月dd日"));
		
		//下面设置时间选择列表
		//晚上 小时
		final ListView night_h = (ListView) timeLayout.findViewById(R.id.night_list_h);
		// getList(24, 19) rotates the hours to start at 19: "19", "20", … "23", "00", … "18".
		final List<String> night_list_h = getList(24, 19);
		final TimeAdapter night_h_adapter = new TimeAdapter(this ,night_list_h);
		night_h.setAdapter(night_h_adapter);
		night_h.smoothScrollBy(30,30);
		night_h.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Once the wheel comes to rest it is nudged toward firstVisibleItem+2. The minute
				// and morning wheels have no such call.
				if(scrollState == SCROLL_STATE_IDLE){
					night_h.smoothScrollToPosition(view.getFirstVisiblePosition()+2);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.i("TAG-", "StaturePunchCardActivity onScroll():"+ firstVisibleItem +":"+ visibleItemCount +":"+ totalItemCount);
				// The picked value is the row in the middle of the visible window: with four rows
				// visible it is first+2, with five it is first+3. The modulo maps the adapter
				// position back into the list. Example: after setSelection(24) with four rows
				// visible, (24+2)%24 = 2 gives list item 2, "21".
				if(firstVisibleItem >0 && visibleItemCount>0){
					if(visibleItemCount == 4){
						timeArr[0] = night_list_h.get((firstVisibleItem+2)%24);
					}else if(visibleItemCount == 5){
						timeArr[0] = night_list_h.get((firstVisibleItem+3)%24);
					}
				}
				// Keeps the list away from both ends to make it loop. Near the top it jumps
				// forward to size+2, which is 26 for hours. Near the bottom it jumps back by one
				// full list length, so the same value stays in view.
				if(firstVisibleItem <=2){
					view.setSelection(night_list_h.size()+2);
				}else if(visibleItemCount+firstVisibleItem > night_h_adapter.getCount()-2){
					view.setSelection(firstVisibleItem - night_list_h.size());
				}
			}
		});
		// Starting at position size rather than 0 leaves room to scroll upward before the
		// wraparound jump.
		night_h.setSelection(night_list_h.size());
		
		//晚上 分钟
		final ListView night_m = (ListView) timeLayout.findViewById(R.id.night_list_m);
		// getList(60, 28) starts the minutes at "28", so with four rows visible at position 60 the
		// centre row (62%60 = 2) is "30".
		final List<String> night_list_m = getList(60, 28);
		final TimeAdapter night_m_adapter = new TimeAdapter(this ,night_list_m);
		night_m.setAdapter(night_m_adapter);
		night_m.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if(firstVisibleItem >0 && visibleItemCount>0){
					if(visibleItemCount == 4){
						timeArr[1] = night_list_m.get((firstVisibleItem+2)%60);
					}else if(visibleItemCount == 5){
						timeArr[1] = night_list_m.get((firstVisibleItem+3)%60);
					}
				}
				if(firstVisibleItem <=2){
					view.setSelection(night_list_m.size()+2);
				}else if(visibleItemCount+firstVisibleItem > night_m_adapter.getCount()-2){
					view.setSelection(firstVisibleItem - night_list_m.size());
				}
			}
		});
		night_m.setSelection(night_list_m.size());
		
		
		//早上 小时
		final ListView day_h = (ListView) timeLayout.findViewById(R.id.day_list_h);
		// getList(24, 3) starts the morning hours at "03"; selection and wrap work the same way as
		// the night hour list.
		final List<String> day_list_h = getList(24, 3);
		final TimeAdapter day_h_adapter = new TimeAdapter(this ,day_list_h);
		day_h.setAdapter(day_h_adapter);
		day_h.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if(firstVisibleItem >0 && visibleItemCount>0){
					if(visibleItemCount == 4){
						timeArr[2] = day_list_h.get((firstVisibleItem+2)%24);
					}else if(visibleItemCount == 5){
						timeArr[2] = day_list_h.get((firstVisibleItem+3)%24);
					}
				}
				if(firstVisibleItem <=2){
					view.setSelection(day_list_h.size()+2);
				}else if(visibleItemCount+firstVisibleItem > day_h_adapter.getCount()-2){
					view.setSelection(firstVisibleItem - day_list_h.size());
				}
			}
		});
		day_h.setSelection(day_list_h.size());
		
		//早上 分钟
		final ListView day_m = (ListView) timeLayout.findViewById(R.id.day_list_m);
		// The morning minutes use the same rotation as the night minutes, starting at "28".
		final List<String> day_list_m = getList(60, 28);
		final TimeAdapter day_m_adapter = new TimeAdapter(this ,day_list_m);
		day_m.setAdapter(day_m_adapter);
		day_m.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if(firstVisibleItem >0 && visibleItemCount>0){
					if(visibleItemCount == 4){
						timeArr[3] = day_list_m.get((firstVisibleItem+2)%60);
					}else if(visibleItemCount == 5){
						timeArr[3] = day_list_m.get((firstVisibleItem+3)%60);
					}
				}
				if(firstVisibleItem <=2){
					view.setSelection(day_list_m.size()+2);
				}else if(visibleItemCount+firstVisibleItem > day_m_adapter.getCount()-2){
					view.setSelection(firstVisibleItem - day_list_m.size());
				}
			}
		});
		day_m.setSelection(day_list_m.size());
		// Only this button writes the chosen times to sleep_time_text; cancelling the dialog any
		// other way leaves the previous text unchanged.
		timeLayout.findViewById(R.id.save_time).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Text is built from whatever each slot held last; a list that never fired a
				// qualifying scroll keeps the slot's initial value.
				sleep_time_text.setText(timeArr[0]+":"+timeArr[1]+"-"+timeArr[2]+":"+timeArr[3]);
				timeDialog.cancel(); 
			}
		});
		
		timeDialog.setContentView(timeLayout, params);
		LayoutParams mParams = timeDialog.getWindow().getAttributes();
		mParams.gravity = Gravity.BOTTOM;
		mParams.height = LayoutParams.WRAP_CONTENT;
		mParams.width = LayoutParams.MATCH_PARENT;
		timeDialog.getWindow().setAttributes(mParams);
		timeDialog.getWindow().setBackgroundDrawable(null);
		timeDialog.show();
	}
	
	//保存打卡记录
	void saveData(){  
		// A record needs a current child, a non-empty sleep time and no existing record for that
		// child on the shown date; the exercise, milk and vitamin fields may be empty.
		if(currentChild != null){
			String childId = currentChild.getId()+"";
			String createDate = create_date_text.getText().toString();
			String sleepTime = sleep_time_text.getText().toString();
			String ropeSkipping = rope_skipping_edit.getText().toString();
			String verticalJump = vertical_jump_edit.getText().toString();
			String milkNum = milk_num_edit.getText().toString();
			String vitamin = vitamin_edit.getText().toString();
			
			if(StrUtils.isEmpty(sleepTime)){
				Toast.makeText(this,"请选择睡眠时间", Toast.LENGTH_SHORT).show();
				return;
			}else if(sleepRecordDBUtils.queryRecordCountByCreateDate(childId,createDate) >0 ){
				Toast.makeText(this,"已打卡", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Passes 0 as the id; insertSleepRecord returning a value above 0 is treated as
			// success.
			SleepRecord sleepRecord = new SleepRecord(0, childId, createDate, sleepTime, ropeSkipping, verticalJump, milkNum, vitamin);
			
			long res = sleepRecordDBUtils.insertSleepRecord(sleepRecord);
			if(res > 0 ){
				Toast.makeText(this,"打卡成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("child", currentChild);
				intent.putExtras(bundle);
				// Result code 200 with the child is how every exit path of this screen reports
				// back to its caller.
				this.setResult(200, intent);
				this.finish();
				
				sleep_time_text.setText("");
				rope_skipping_edit.setText("");
				vertical_jump_edit.setText("");
				milk_num_edit.setText("");
				vitamin_edit.setText("");
				
			}else{
				Toast.makeText(this,"打卡失败", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this,"请选择孩子", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 选择测量时间
	 * @param view
	 */
	void selectMeasureDate(View view){
		// The date picker is bounded from the child's birthday up to now. With no child or an
		// unparsable birthday, minTime stays 0, the start of the epoch.
		long now = System.currentTimeMillis();
		long minTime = 0;
		if(currentChild!=null){
			Date date = DateUtils.stringToDate(currentChild.getBirthday(), "yyyy-MM-dd");
			if(date!=null){
				minTime = date.getTime();
			}
		}
		DateUtils.showDatePickDlg(StaturePunchCardActivity.this, now, minTime, view);
	}
	
	//返回消息
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the same result 200 and child as the back button before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("child", currentChild);
			intent.putExtras(bundle);
			this.setResult(200, intent);
			this.finish();          
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("child", currentChild);
			intent.putExtras(bundle);
			this.setResult(200, intent);
			this.finish();
			break;
		case R.id.button_changeover:
			changeoverChild();
			break;
		case R.id.sleep_time_text:
			selectSleepTime();
			break;
		case R.id.save_button:
			saveData();
			break;
		case R.id.create_date_text:
			selectMeasureDate(v);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns the ten strings "0" through "9" without padding, unlike the two-argument version.
	 */
	public List<String> getList(){
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}
	/**
	 * Each entry is (i+index)%length, zero-padded below 10. Example: length 60, index 28 gives
	 * "28" … "59", "00" … "27", so every value appears once and only the start point moves.
	 */
	public List<String> getList(int length,int index){
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < length; i++) {
			int value = (i+index)%length;
			if(value < 10){
				list.add("0"+value);
			}else{
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 200 ){
			this.setResult(200, data);
			this.finish();
		}
	}

}
