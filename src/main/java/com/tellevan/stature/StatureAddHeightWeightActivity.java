/*
 * Adds a dated height and weight record for one child and lets the user switch which child is
 * current. onCreate builds the views and database helpers in init. It then takes the child from
 * the launch intent's "child" extra, or else the database's current child, and shows its nickname,
 * age and avatar. The switch button opens a bottom dialog listing all children; picking one flips
 * the status flags in the database and redraws the header. Saving, the on-screen back button and
 * the hardware back key all finish with result code 200 and the current child in the "child"
 * extra.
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
import android.widget.EditText;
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
import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.DateUtils;
import com.tellevan.utils.HeightWeightRecordDBUtils;
import com.tellevan.utils.StrUtils;

import java.util.Date;
import java.util.List;

public class StatureAddHeightWeightActivity extends Activity implements View.OnClickListener {	
	
	private ImageButton fanhui;//返回
	private ImageView big_image;//大头像
	private ImageView button_changeover;//转换按钮
	private TextView nickname_text,age_text;//昵称、年龄
	private TextView measure_date_text;//测量日期
	private EditText height_edit,weight_edit;//身高cm、体重kg
	private Button save_button;//保存
	
	private final String TAG = "LOG-";
	
	/**
	 * Child that new records belong to. It is null when the intent carries none and no stored
	 * child is current; saving is then refused.
	 */
	private Child currentChild;//当前小孩
	
	private ChildDBUtils childDBUtils;
	private HeightWeightRecordDBUtils recordDBUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_stature_add_height_weight);
		
		init();
		
		// Must run after init, which creates the childDBUtils used for the database fallback.
		getCurrentChild();//获取当前小孩(如果传有小孩信息,则显示，否则显示当前小孩信息)
		
		setChildData();//设置小孩数据
		
		SevenUtils.showPic(StatureAddHeightWeightActivity.this, (ViewGroup) findViewById(R.id.adView));
	}
	
	//获取当前小孩
	void getCurrentChild(){
		Intent it = getIntent();
		Child c = (Child) it.getSerializableExtra("child");
		if(c == null){
			c = childDBUtils.queryCurrentChild();
		}
		currentChild = c;
	}
	
	//设置小孩数据
	void setChildData(){
		String gender = "";
		String nickName = "";
		String age = "";
		// With no child the header shows blank text and the non-boy avatar, because an empty
		// gender fails the "男孩" test below.
		if(currentChild != null){
			gender = currentChild.getGender();//性别
			nickName = currentChild.getNickname();//昵称
			age = DateUtils.ageCalculate(currentChild.getBirthday(), "yyyy-MM-dd");//根据生日计算年龄
		}
		//头像设置
		if("男孩".equals(gender)){
			big_image.setImageResource(R.drawable.img_boy_big);
		}else{
			big_image.setImageResource(R.drawable.img_boy_big_on);
		}
		//昵称、年龄设置
		nickname_text.setText(nickName);
		age_text.setText(age);
	}
	
	 //控件初始化操作
	void init() {
	  fanhui = (ImageButton) findViewById(R.id.fanhui); 
	  big_image = (ImageView) findViewById(R.id.big_image);
	  button_changeover = (ImageView) findViewById(R.id.button_changeover); 
	  nickname_text = (TextView) findViewById(R.id.nickname_text);
	  age_text = (TextView) findViewById(R.id.age_text); 
	  measure_date_text = (TextView) findViewById(R.id.measure_date_text);
	  height_edit = (EditText) findViewById(R.id.height_edit);
	  weight_edit = (EditText) findViewById(R.id.weight_edit); 
	  save_button = (Button) findViewById(R.id.save_button);
	  
	  childDBUtils = new ChildDBUtils(StatureAddHeightWeightActivity.this);
	  recordDBUtils = new HeightWeightRecordDBUtils(StatureAddHeightWeightActivity.this);
	  
	  fanhui.setOnClickListener(this); 
	  button_changeover.setOnClickListener(this);
	  measure_date_text.setOnClickListener(this);
	  save_button.setOnClickListener(this);}
	 
	//转换按钮操作
	void changeoverChild(){
		//显示小孩列表，伴随事件
		List<Child> list = queryAllChild();
		addDialog(list);
	}
	
	List<Child> queryAllChild(){
		return childDBUtils.queryChild();
	}
	
	//选择小孩伴随动作(切换当前小孩)
	public void addDialog(List<Child> list){
		final Dialog dialog = new Dialog(this);
		//设置getWindow()
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout diaView = (LinearLayout) inflater.inflate(R.layout.child_changeover_layout,null);
		//child_list
		ListView listView = (ListView) diaView.findViewById(R.id.child_list);
		// The adapter gets the list from queryChild as is, and the click handler reads back the
		// Child at the tapped position.
		ChildListAdapter listAdapter = new ChildListAdapter(this, list);
		listView.setAdapter(listAdapter);
		//item点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Child c = (Child) parent.getItemAtPosition(position);
				updateChildStatus(c);
				dialog.cancel();
			}
		});
		
		// The content is full width and 420 pixels tall. The window then sits at the bottom of the
		// screen with wrap-content height, and the null background removes the default dialog
		// frame.
		dialog.setContentView(diaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,420));
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(wl);
		//背景变透明
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.show();
	}
	
	/**
	 * The old child's flag is cleared before the new one's is set, and picking the child already
	 * shown writes nothing. The in-memory object's status is updated too, so it matches the
	 * database without a re-read.
	 */
	void updateChildStatus(Child newChild){
		if(newChild == null){
			return ;
		}
		// With no current child there is no flag to clear, so only the new row is set to "true".
		if(currentChild == null){
			childDBUtils.updateStatusById(newChild.getId(), "true");//设置新小孩状态为当前状态
			newChild.setStatus("true");
			currentChild = newChild;
			setChildData();//设置小孩显示数据
		}else{
			int currentId = currentChild.getId();
			int newId = newChild.getId();
			if(currentId == newId){
				return ;
			}
			childDBUtils.updateStatusById(currentId, "false");//设置原小孩状态为非当前状态
			childDBUtils.updateStatusById(newId, "true");//设置新小孩状态为当前状态
			newChild.setStatus("true");
			currentChild = newChild;
			setChildData();//设置小孩显示数据
		}
	}
	
	//测量日期选择
	void selectMeasureDate(View view){
		Long now = System.currentTimeMillis();
		// 0L, the epoch, leaves the picker with no practical lower bound when there is no child or
		// its birthday cannot be parsed.
		Long start = 0L;
		if(currentChild != null){
			Date birthdayTime = DateUtils.stringToDate(currentChild.getBirthday(), "yyyy-MM-dd");
			if(birthdayTime != null){
				start = birthdayTime.getTime();
			}
		}
		DateUtils.showDatePickDlg(StatureAddHeightWeightActivity.this, now, start, view);
	}
	
	//保存数据
	void saveData(){
		String measureDate = measure_date_text.getText().toString();
		String height = height_edit.getText().toString();
		String weight = weight_edit.getText().toString();
		
		
		// Height and weight are only checked for non-empty text; they are not parsed as numbers.
		if(!StrUtils.isEmpty(measureDate) && !StrUtils.isEmpty(height) && !StrUtils.isEmpty(weight)){//保存
			if(currentChild == null){
				Toast.makeText(StatureAddHeightWeightActivity.this, "请选择孩子", Toast.LENGTH_SHORT).show();
				return;
			}
			String childId = currentChild.getId()+"";
			// Only one record is allowed per child and measure date: an existing one blocks the
			// save instead of being overwritten.
			int count = recordDBUtils.queryRecordCountByMeasureDate(childId, measureDate);
			if(count > 0){
				Toast.makeText(StatureAddHeightWeightActivity.this, "记录存在,请重新选择日期", Toast.LENGTH_SHORT).show();
				return;
			}
			//组装数据
			HeightWeightRecord hwr = new HeightWeightRecord(0, childId, measureDate, height + "cm", weight + "kg");
			// Units are appended as in StatureAddChildActivity, so "98" becomes "98cm". A positive
			// row id counts as success; anything else, including -1, shows the failure toast.
			long id = recordDBUtils.insertHeightWeightRecord(hwr);
			if(id > 0){
				Toast.makeText(StatureAddHeightWeightActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				//清空数据
				measure_date_text.setText("");
				height_edit.setText("");
				weight_edit.setText("");
				//停止当前界面
				Intent it=new Intent();
				Bundle bundle=new Bundle();  
				bundle.putSerializable("child", currentChild);
				it.putExtras(bundle);
				// Code 200 with the current child tells the caller which child was measured. It
				// may differ from the one passed in if the user switched here.
				setResult(200,it );
				finish();
			}else{
				Toast.makeText(StatureAddHeightWeightActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}else{//提示
			Toast.makeText(StatureAddHeightWeightActivity.this, "请完善信息", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key reports the same result as the on-screen back button, so a child
		// switched here reaches the caller either way.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent it=new Intent();
			Bundle bundle=new Bundle();  
			bundle.putSerializable("child", currentChild);
			it.putExtras(bundle);
			setResult(200,it );
			finish();
		}
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			//停止当前页面
			Intent it=new Intent();
			Bundle bundle=new Bundle();  
			bundle.putSerializable("child", currentChild);
			it.putExtras(bundle);
			setResult(200,it );
			finish();
			break;
		case R.id.button_changeover://转换按钮
			changeoverChild();
			break;
		case R.id.measure_date_text:
			selectMeasureDate(v);
			break;
		case R.id.save_button:
			saveData();
			break;
		default:
			break;
		}
	}
	
}
