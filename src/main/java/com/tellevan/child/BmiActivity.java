/*
 * Collects a child's weight and height, checks them, and shows a BMI value with a rating message
 * in two text views on the same screen. The submit listener checks both fields through number()
 * before anything else. The later direct Double.parseDouble calls in that listener therefore only
 * see text that has already parsed once without error. A return button opens the main screen, and
 * a banner is handed to the adView2 container.
 */
package com.tellevan.child;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class BmiActivity extends AppCompatActivity {
	private EditText weightEditText;
	private EditText heightEditText;
	private TextView mResult;
	private TextView mResult1;
    double weight;
    double height;
    double Bmi;
    private NumberFormat nf;
    private Button mButton;
	private ImageButton mReturn;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);

        mButton = (Button) findViewById(R.id.submit);
        weightEditText = (EditText) findViewById(R.id.weight);
        heightEditText = (EditText) findViewById(R.id.height);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Checks that each field holds a number, weight first, and that the height is above
				// zero, so when both fields are empty only the weight prompt is shown.
				if (Double.isNaN(number(weightEditText))){
					AlertDialog.Builder builder=new AlertDialog.Builder(BmiActivity.this);
					builder.setMessage(" 请輸入孩子的体重");
					builder.show();
				}else if (!(number(heightEditText) > 0)){
					AlertDialog.Builder builder=new AlertDialog.Builder(BmiActivity.this);
					builder.setMessage(" 请輸入孩子的身高");
					builder.show();
				}else{
					// The result views are looked up again on each accepted submit and kept in the
					// fields.
					mResult = (TextView) findViewById(R.id.result);
					mResult1 = (TextView) findViewById(R.id.result1);
					// Uses two fixed decimals: 20 kg at 110 cm gives 20 / (1.1 × 1.1) = 16.528…,
					// shown as 16.53.
					NumberFormat f = new DecimalFormat("0.00");
					// The height field is read as centimetres and turned into metres before
					// squaring.
					double height = Double.parseDouble(heightEditText.getText().toString())/100;
					double bmi = Double.parseDouble(weightEditText.getText().toString())/(height*height);
					mResult.setText("健康值：" + f.format(bmi)+"(BMI)");
					// Each band includes its lower bound and excludes its upper one, so 24.0 is
					// rated slightly heavy, not normal. Together with the last two branches, any
					// finite value matches exactly one message.
					if(bmi>=18.5&&bmi<24){
                        mResult1.setText("系统评估：哇！宝贝的体重正常，请继续保持！");
                    }else if(bmi>=24&&bmi<27){
                        mResult1.setText("系统评估：哎！宝贝的体重稍重，请注意锻炼！");
                    }else if(bmi>=27&&bmi<30){
                        mResult1.setText("系统评估：哎！宝贝的体重轻度肥胖，请多锻炼，注意饮食健康！");
                    }else if(bmi>=30&&bmi<35){
                        mResult1.setText("系统评估：哎！宝贝的体重中度肥胖，请多锻炼，注意饮食健康节制，适当减肥！");
                    }else if(bmi<18.5){
                        mResult1.setText("系统评估：哎！宝贝太苗条，体重过轻，请注意锻炼增加饮食！");
                    }else if(bmi>=35){
                        mResult1.setText("系统评估：哇！宝贝体重过度肥胖，请多锻炼，注意饮食健康节制，必须减肥！");
                    }
				}
            }
        });

		mReturn = (ImageButton) findViewById(R.id.fanhui);

		mReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BmiActivity.this, MainActivity.class);
				// Starts a new MainActivity on top; this activity is not finished here.
				startActivity(intent);
			}
		});
		SevenUtils.showBannerByHome(this, (ViewGroup) findViewById(R.id.adView2));
    }

	// The number in the field, or NaN when it is empty or not a number, such as a lone point.
	private static double number(EditText editText) {
		try {
			return Double.parseDouble(editText.getText().toString());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
