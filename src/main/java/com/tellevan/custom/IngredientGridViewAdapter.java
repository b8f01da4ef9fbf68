/*
 * Fills grid cells for ingredients with an image loaded asynchronously by Universal Image Loader
 * plus the name and cuisine text. The display options are built once in the constructor and shared
 * by every cell. getView reuses recycled cells through a ViewHolder stored as the view's tag.
 * getItem returns the ingredient id rather than the object, and addList swaps the backing list.
 */
package com.tellevan.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valsanor.AnimateFirstDisplayListener;
import com.tellevan.child.R;
import com.tellevan.entity.IngredientVo;

import java.util.List;

public class IngredientGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<IngredientVo> list;

	/**
	 * getInstance returns the library's shared loader, which must already have been configured
	 * with init before displayImage runs.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public IngredientGridViewAdapter() {
		super();
	}
	public IngredientGridViewAdapter(Context context, List<IngredientVo> list) {
		super();
		this.context = context;
		this.list = list;
		// Memory and disk caching let cells that scroll back into view show cached images; RGB_565
		// uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory but dropping
		// transparency.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.showImageOnFail(R.drawable.img_load) // 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.img_load) // 设置图片在下载期间显示的图片
		.bitmapConfig(Bitmap.Config.RGB_565)
		// 设置图片的解码类型
		.build();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ingredient id, so a click handler calling getItemAtPosition gets the id
		// directly.
		return list.get(position).getId();
	}

	@Override
	public long getItemId(int position) {
		// Every row id is 0, so click callbacks must use position or getItem to tell cells apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new cell is inflated and has its views looked up; a recycled cell reaches them
		// through its tag, so findViewById is skipped on rebinding.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 获取view对象
			convertView = LayoutInflater.from(context).inflate(R.layout.ingredient_item_layout, parent, false);

			viewHolder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.cuisine = (TextView) convertView.findViewById(R.id.cuisine);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IngredientVo ing = list.get(position);
		// Each bind requests this item's image, so a recycled cell shows the loading placeholder
		// instead of the previous item's picture.
		imageLoader.displayImage(ing.getImage(), viewHolder.image_view, options, new AnimateFirstDisplayListener());
		viewHolder.name.setText(ing.getName());
		viewHolder.cuisine.setText(ing.getCuisine());
		return convertView;
	}
	/**
	 * Only the reference changes; the grid shows the new list once the caller invokes
	 * notifyDataSetChanged.
	 */
	public void addList(List<IngredientVo> list) {
		this.list = list;
	}class ViewHolder{
		private ImageView image_view;
		private TextView name;
		private TextView cuisine;
	}

}
