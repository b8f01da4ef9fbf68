/*
 * Shows one ingredient's full details together with its recipes. The id arrives in the intent
 * under "ingredientId". A worker thread fetches the record, keeps it in detailsVo and sends
 * message 0. The main-thread handler then fills the text views, loads images through Universal
 * Image Loader and inflates one row per recipe into details_layout. Labelled fields pass through
 * boldStr, which bolds the text up to the first full-width colon and is rendered as HTML.
 */
package com.tellevan.cookbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valsanor.AnimateFirstDisplayListener;
import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.NoScrollWebView;
import com.tellevan.entity.IngredientDetailsVo;
import com.tellevan.entity.RecipeVo;
import com.tellevan.entity.ResultData;
import com.tellevan.http.CookbookServiceURL;
import com.tellevan.http.HttpUtils;

import java.util.List;

/**
 * 食材详情界面
 */
public class CookbookIngredientDetailsActivity extends AppCompatActivity {
    private ImageView fanhui;
    private LinearLayout details_layout;
    private TextView name;
    private ImageView image;
    private TextView cuisine;
    private TextView content;
    private TextView theory;
    private TextView nutrition_content;
    private TextView nutrition_effects;
    private TextView hint;
    private NoScrollWebView collocation;
    private TextView classify_name;

    /**
     * Written by the worker thread before it sends message 0 and read by setIngredientDetails on
     * the main thread.
     */
    private IngredientDetailsVo detailsVo;
    /**
     * Built in init, before any request starts, so every displayImage call uses it.
     */
    private DisplayImageOptions options; // 设置图片显示相关参数
    /**
     * getInstance returns the library's shared loader; this screen only asks it to display images.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_ingredient_details);
        init();

        getIngredientId();

        SevenUtils.showBannerByHome(this, (ViewGroup) findViewById(R.id.adView));
    }

    //初始化数据
    void init(){
        fanhui=(ImageView)findViewById(R.id.fanhui);//返回按钮
        details_layout=(LinearLayout)findViewById(R.id.details_layout);//菜肴布局
        name=(TextView)findViewById(R.id.name);//食材名称
        image=(ImageView)findViewById(R.id.image);//食材图片
        cuisine=(TextView)findViewById(R.id.cuisine);//食材产地
        content=(TextView)findViewById(R.id.content);//食材营养
        theory=(TextView)findViewById(R.id.theory);//食材营养原理
        nutrition_content=(TextView)findViewById(R.id.nutrition_content);//食材营养含量
        nutrition_effects=(TextView)findViewById(R.id.nutrition_effects);//食材营养功效
        hint=(TextView)findViewById(R.id.hint);//食材营养提示
        collocation=(NoScrollWebView)findViewById(R.id.collocation);//食材建议搭配
        classify_name=(TextView)findViewById(R.id.classify_name);//食材所属分类

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        //显示图片配置项
        options = new DisplayImageOptions.Builder().
                cacheInMemory(true)
                .cacheOnDisc(true).
                        considerExifParams(true)
                .showImageOnFail(R.drawable.img_load)
                .showImageOnLoading(R.drawable.img_load)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 获取食材ID
     */
    void getIngredientId(){
        Intent intent=getIntent();
        // A String extra is Serializable, so getSerializableExtra returns what the list screens
        // stored with putExtra.
        String ingredientId=(String)intent.getSerializableExtra("ingredientId");

        // Without an id no request is made, and the screen keeps its empty layout.
        if (ingredientId!=null&&ingredientId.length()>0){
            queryIngredientDetails(ingredientId);
        }
    }

    //查询某一食材详细信息
    void queryIngredientDetails(final String ingredientId){
            new Thread(){
                public void run() {

                    //请求路径
                    String QueryIngredientDetailsURL= CookbookServiceURL.getQueryIngredientDetailsURL(ingredientId);
                    //获取请求信息
                    String msg= HttpUtils.postAsyncRequest(CookbookIngredientDetailsActivity.this ,QueryIngredientDetailsURL,null);
                    if(msg.contains("请求超时,请重试")){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(CookbookIngredientDetailsActivity.this,"请求超时,请重试",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    //接收请求返回结果并进行封装
                    Gson gson=new Gson();
                    ResultData<IngredientDetailsVo> rd=gson.fromJson(msg, new TypeToken<ResultData<IngredientDetailsVo>>() {}.getType());
                    // A 200 with null data does nothing; any other code toasts the server's
                    // message.
                    if(rd.getCode()==200){
                        detailsVo = rd.getData();
                        if (detailsVo!=null){
                            //设置食材信息
                            Message msg1 = new Message();
                            msg1.what = 0;
                            handler.sendMessage(msg1);
                        }
                    }else{
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(CookbookIngredientDetailsActivity.this,rd.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                };
            }.start();
    }

    //设置食材信息
    void setIngredientDetails(){
        if (detailsVo==null){return;}

        name.setText(detailsVo.getName());
        // While loading and on failure, the options show img_load in place of the picture.
        imageLoader.displayImage(detailsVo.getImage(),image,options,new AnimateFirstDisplayListener());
        // These three fields carry a label before a colon, which boldStr makes bold before Html
        // renders it.
        cuisine.setText(Html.fromHtml(boldStr(detailsVo.getCuisine())));
        content.setText(Html.fromHtml(boldStr(detailsVo.getContent())));//食材营养
        theory.setText(Html.fromHtml(boldStr(detailsVo.getTheory())));//食材营养原理
        // Eight spaces indent the start of each plain-text paragraph.
        nutrition_content.setText("        "+detailsVo.getNutritionContent());
        nutrition_effects.setText("        "+detailsVo.getNutritionEffects());
        hint.setText("        "+detailsVo.getHint());
        if (collocation!=null) {
            // The collocation text is HTML, so it goes into a web view with its charset given in
            // the MIME type, not into a TextView.
            collocation.loadData(detailsVo.getCollocation(), "text/html; charset=UTF-8", null);
            collocation.setBackgroundColor(Color.parseColor("#efeff4"));
        }
        classify_name.setText(detailsVo.getClassifyName());

        List<RecipeVo> recipesList = detailsVo.getRecipesList();

        // Each recipe inflates its own row, which is added after whatever details_layout already
        // holds.
        for (RecipeVo recipeVo:recipesList){

            View view = View.inflate(CookbookIngredientDetailsActivity.this, R.layout.recipe_item_layout, null);
            TextView dish_name=(TextView) view.findViewById(R.id.dish_name);
            ImageView dish_image=(ImageView) view.findViewById(R.id.dish_image);
            TextView dish_details=(TextView) view.findViewById(R.id.dish_details);

            dish_name.setText(recipeVo.getDishName());
            imageLoader.displayImage(recipeVo.getImage(),dish_image,options,new AnimateFirstDisplayListener());
            // Recipe details come as HTML and are shown as rich text.
            dish_details.setText(Html.fromHtml(recipeVo.getDetails()));

            details_layout.addView(view);
        }
    }


    /**
     * Built on the main thread, so the no-argument Handler uses the main looper and
     * setIngredientDetails may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                //设置食材信息
                setIngredientDetails();
            }
        }
    };

    //字符串加粗
    String boldStr(String string){
        // The ratio sign is turned into the full-width colon, so both kinds of separator split the
        // same way.
        String s = string.replaceAll("∶","：");
        String[] split = s.split("：");
        int length = split.length;
        String s1 = "";
        // Two parts give a bold label and plain text. Example: "Origin：North" becomes
        // "<b>Origin：</b>North".
        if (length==2){
            s1 = "<b>"+split[0]+"：</b>"+split[1];
        }else {
            // The first part is bolded with a colon, the second is added plain, and any later part
            // is joined back with a colon. Example: "a：b：c" gives "<b>a：</b>b：c". With no colon,
            // or only a trailing one, split returns one part: "a" and "a：" both give "<b>a：</b>".
            for (int i=0;i<length;i++){
                if (i==0) {
                    s1 = "<b>"+split[0]+"：</b>";
                }else if (i>1) {
                    s1 += "：" + split[i];
                }else {
                    s1 += split[i];
                }
            }
        }
        Log.i("TAG-","CookbookIngredientDetailsActivity boldStr()"+s1);
        return s1;
    }

    /**
     * 按返回键退出当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity is finished, and the key event still goes on to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
