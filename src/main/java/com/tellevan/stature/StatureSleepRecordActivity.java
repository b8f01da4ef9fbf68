/*
 * Shows one child's sleep punch-card days on a month calendar and lets the user switch child, step
 * between months and open the punch-card screen. The child arrives as a serialized extra.
 * setChildData fills the header and calls getMonth, which stores DateUtils' description of a month
 * in monthMap. initDateDay then rebuilds the grid from monthMap and from the days getRecord loads
 * for the current child. Switching child, returning from the punch-card screen with result code
 * 200 and the arrow buttons all rerun this chain. Leaving the screen hands the current child back
 * with result code 200.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.ChildListAdapter;
import com.tellevan.entity.Child;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.DateUtils;
import com.tellevan.utils.SleepRecordDBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatureSleepRecordActivity extends Activity implements View.OnClickListener{

	private ImageButton fanhui;
	private Button punch_card_button;
	private ImageView big_image;
	private ImageView button_changeover;
	private TextView nickname_text;
	private TextView age_text;
	private ImageView date_left;
	private TextView date_text;
	private ImageView date_right;
	private GridLayout date_day;
	
	/**
	 * Null until a child arrives in the intent or is picked in the dialog; while it is null
	 * punchCard refuses to open and getRecord returns no days.
	 */
	private Child currentChild;//当前孩子
	private ChildDBUtils childDBUtils;
	private SleepRecordDBUtils recordDBUtils;
	
	/**
	 * Filled by DateUtils.dateAnalysis; initDateDay reads the keys dateStr, monthDay and week, and
	 * getRecord reads year and month.
	 */
	public Map<String, Object> monthMap;//日期对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_stature_sleep_record);
		
		// Views and database helpers must exist, and the child must be read, before setChildData
		// runs, so the first grid already shows that child's records.
		init();
		getChild();
		setChildData();

		//加载广告
		SevenUtils.showBannerByHome2(StatureSleepRecordActivity.this, (ViewGroup) findViewById(R.id.adView));
	}
	
	/**
	 * 初始化
	 */
	void init(){
		fanhui = (ImageButton) findViewById(R.id.fanhui);
		punch_card_button = (Button) findViewById(R.id.punch_card_button);
		big_image = (ImageView) findViewById(R.id.big_image);
		button_changeover = (ImageView) findViewById(R.id.button_changeover);
		nickname_text = (TextView) findViewById(R.id.nickname_text);
		age_text = (TextView) findViewById(R.id.age_text);
		date_left = (ImageView) findViewById(R.id.date_left);
		date_text = (TextView) findViewById(R.id.date_text);
		date_right = (ImageView) findViewById(R.id.date_right);
		date_day = (GridLayout) findViewById(R.id.date_day);
		
		childDBUtils = new ChildDBUtils(StatureSleepRecordActivity.this);
		recordDBUtils = new SleepRecordDBUtils(StatureSleepRecordActivity.this);

		fanhui.setOnClickListener(this);
		punch_card_button.setOnClickListener(this);
		button_changeover.setOnClickListener(this);
		date_left.setOnClickListener(this);
		date_right.setOnClickListener(this);
	}
	
	/**
	 * 打卡
	 */
	void punchCard(){
		if(currentChild == null){
			Toast.makeText(StatureSleepRecordActivity.this, "请选择孩子", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(StatureSleepRecordActivity.this, StaturePunchCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("child", currentChild);
		intent.putExtras(bundle);
		// Request code 0; onActivityResult ignores it and only checks for result code 200 to take
		// the child back.
		startActivityForResult(intent,0);
	}
	
	/**
	 * 获取孩子
	 */
	void getChild(){
		Intent intent = getIntent();
		currentChild = (Child) intent.getSerializableExtra("child");
	}
	
	/**
	 * 显示孩子信息
	 */
	void setChildData(){
		String nickname="";
		String age="";
		String gender="";
		Child child = currentChild;
		if(child!=null){
			gender = child.getGender();
			nickname = child.getNickname();
			age = DateUtils.ageCalculate(child.getBirthday(),"yyyy-MM-dd");
		}
		// Any gender value other than the exact boy string, including the empty one used when
		// there is no child, gets the second image.
		if("男孩".equals(gender)){
			big_image.setImageResource(R.drawable.img_boy_big);
		}else{
			big_image.setImageResource(R.drawable.img_boy_big_on);
		}
		nickname_text.setText(nickname);
		age_text.setText(age);
		
		// Passing null rebuilds the calendar at the month DateUtils returns for offset 0, so
		// changing child resets the view to that month rather than keeping the month on screen.
		getMonth(null);//初始化日历
	}
	
	/**
	 * 孩子切换
	 */
	void changeoverChild(){
		addDialog(queryAllChild());
	}
	
	/**
	 * 查询所有的孩子
	 */
	List<Child> queryAllChild(){
		return childDBUtils.queryChild();
	}
	
	/**
	 * 创建弹窗
	 */
	public void addDialog(List<Child> list) {
		final Dialog dialog=new Dialog(StatureSleepRecordActivity.this);
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.child_changeover_layout, null);
		ListView child_list=(ListView) layout.findViewById(R.id.child_list);
		
		ChildListAdapter childListAdapter = new ChildListAdapter(StatureSleepRecordActivity.this, list);
		
		child_list.setAdapter(childListAdapter);
		child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter's items are the Child objects themselves; the pick is stored as the
				// active child before the dialog closes.
				Child child = (Child) parent.getItemAtPosition(position);
				updateChildStatus(child);
				dialog.cancel();
			}
		});
		
		// The content gets a fixed height of 420 pixels, while the window below is set to full
		// width, wrap-content height and bottom gravity.
		dialog.setContentView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 420));
		
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.gravity = Gravity.BOTTOM;//设置对话框在底部显示 
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;//根据layout自适应。 
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setBackgroundDrawable(null);//去掉对话框默认的背景框的背景色
		
		dialog.show();
    }
	
	/**
	 * 修改孩子状态
	 * @param child
	 */
	void updateChildStatus(Child child){
		if(child == null){
			return;
		}
		// With no current child only the picked one is set to true; otherwise the old and new
		// child swap their stored status, and picking the child already shown changes nothing.
		if(currentChild == null){
			childDBUtils.updateStatusById(child.getId(), "true");
			child.setStatus("true");
			currentChild = child;
			setChildData();
		}else{
			int oldId = currentChild.getId();
			int newId = child.getId();
			if(oldId == newId){
				return;
			}
			childDBUtils.updateStatusById(oldId, "false");
			childDBUtils.updateStatusById(newId, "true");
			child.setStatus("true");
			currentChild = child;
			setChildData();
		}
	}
	
	/**
	 * 获取日期
	 */
	void getMonth(String type){
		// last and next step one month back or forward from the text now in date_text, so that
		// label must keep the format dateAnalysis writes; any other type, null included, loads the
		// month for offset 0.
		if("last".equals(type)){
			monthMap = DateUtils.dateAnalysis(date_text.getText().toString(), -1);
		}else if("next".equals(type)){
			monthMap = DateUtils.dateAnalysis(date_text.getText().toString(), 1);
		}else{
			monthMap = DateUtils.dateAnalysis(null, 0);
		}
		initDateDay();
	}
	
	/**
	 * 初始化日历
	 */
	void initDateDay(){
		Object dateObj = monthMap.get("dateStr");
		String dateStr = dateObj !=null ? ("" + dateObj) : "" ;
		date_text.setText(dateStr);
		
		int column = date_day.getColumnCount();// 获得列数
		
		Object monthDayObj = monthMap.get("monthDay");
		// Falls back to 30 days when monthDay is absent, while week is unboxed directly and must
		// be present.
		int monthDay = Integer.valueOf(monthDayObj !=null ? ("" + monthDayObj) : "" + 30) ;//月总天数
		int week = (Integer)monthMap.get("week");
		List<String> record = getRecord();
		//移除全部
		date_day.removeAllViews();
		//X是月天数
		for (int x = 0; x < monthDay + week; x+=column) {
			for (int y = 0; y < column; y++) {
				int num = x+y+1-week;
				String dayNum = num <= monthDay && num > 0 ? ("" + num) : "";

				View dateItem = LinearLayout.inflate(StatureSleepRecordActivity.this, R.layout.date_item_layout, null);
				TextView tv = (TextView) dateItem.findViewById(R.id.day_text);
				tv.setText(dayNum);
				// Days are matched as strings, so a cell is marked only when queryDayRecord
				// returns its day number written exactly as it is shown here, without a leading
				// zero.
				if(record.contains(dayNum))
					tv.setBackgroundResource(R.drawable.text1_background_selector);
				GridLayout.LayoutParams params = new GridLayout.LayoutParams();
				// Weight 1 in an undefined column lets the grid place cells in order and share its
				// width evenly among the columns.
				params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED,1,1f);
				date_day.addView(dateItem,params);
			}
		}
	}
	
	/**
	 * 查询当前孩子当前月份记录
	 * @return
	 */
	List<String> getRecord(){
		List<String> list = new ArrayList<String>();
		// No child or an empty month yields an empty list, so no day is marked.
		if(currentChild == null || monthMap == null || monthMap.size()<1){
			return list;
		}
		String cid = "" + currentChild.getId();
		// The month key is zero padded like the stored dates, e.g. year 2020 month 3 gives "2020-03".
		String month = String.format("%d-%02d", ((Integer) monthMap.get("year")).intValue(), ((Integer) monthMap.get("month")).intValue());
		list = recordDBUtils.queryDayRecord(cid, month);
		return list;
	}
	
	/* (non-Javadoc)
	 * @param requestCode 打卡activity请求码为0
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 200){
			// The punch-card screen returns the child under the same key; rebuilding the header
			// and calendar lets newly stored days show up.
			currentChild = (Child) data.getSerializableExtra("child");
			setChildData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The child is returned the same way as with the on-screen back button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//返回前的操作
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("child", currentChild);
			intent.putExtras(bundle);
			// Same result as the on-screen back button, so the calling screen receives whichever
			// child was chosen here.
			setResult(200, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			//返回前的操作
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("child", currentChild);
			intent.putExtras(bundle);
			// Result code 200 with the child lets the calling screen pick up a child that was
			// switched on this screen.
			setResult(200, intent);
			finish();
			break;
		case R.id.punch_card_button:
			punchCard();//打卡
			break;
		case R.id.button_changeover:
			changeoverChild();//孩子切换
			break;
		case R.id.date_left:
			getMonth("last");//上一个月
			break;
		case R.id.date_right:
			getMonth("next");//下一个月
			break;
		default:
			break;
		}
	}
}
