/*
 * Shows a user's hair records as rows with a date, a picture, an optional comment and optional
 * barber and shop lines. getView hides each optional line when its text is empty, and shows the
 * divider only when both barber and shop are present. A click on the picture goes through
 * HairRecordClickListener to the OnRecordClickListener set by setListener. It carries the record
 * id and the same URL that was loaded into the view.
 */
package com.dorvenia.app.mei.adapter.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.HairRecordBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class HairRecordAdapter extends BaseListAdapter<HairRecordBean>{

	private DisplayImageOptions imageOptions;
	public HairRecordAdapter(Context context, List<HairRecordBean> list) {
		super(context, list);
		// One options object serves all rows. The same drawable covers loading, an empty URL and
		// failure. RGB_565 uses half the memory per pixel of ARGB_8888, and images are cached in
		// memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_image_loading)
		        .showImageForEmptyUri(R.drawable.bg_image_loading)
		        .showImageOnFail(R.drawable.bg_image_loading)
		        .bitmapConfig(Bitmap.Config.RGB_565)
		        .cacheInMemory(true)
		        .cacheOnDisk(true)
		        .considerExifParams(true)
		        .imageScaleType(ImageScaleType.EXACTLY)
		        .displayer(new SimpleBitmapDisplayer())
		        .build();
	}
	
	public void setListener(OnRecordClickListener listener){
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = inflater.inflate(R.layout.view_hair_record_item, null);
		TextView tv_time = ViewFindUtils.hold(convertView, R.id.tv_time);
		ImageView iv_img = ViewFindUtils.hold(convertView, R.id.iv_img);
		TextView tv_comment = ViewFindUtils.hold(convertView, R.id.tv_comment);
		TextView tv_name_position = ViewFindUtils.hold(convertView, R.id.tv_name_position);
		TextView tv_shop_name = ViewFindUtils.hold(convertView, R.id.tv_shop_name);
		View view_line = ViewFindUtils.hold(convertView, R.id.view_line);
		
		HairRecordBean data = items.get(position);
		tv_time.setText(data.created_date);
		
		// Only the first image is shown, so each record must hold at least one image or get(0)
		// throws.
		String imagePath = ImageUrlBuilder.build(data.images.get(0));
		ImageLoader.getInstance().displayImage(imagePath, iv_img, imageOptions, null);
		
		if(TextUtils.isEmpty(data.comment)){
			tv_comment.setVisibility(View.GONE);
		} else {
			tv_comment.setVisibility(View.VISIBLE);
			tv_comment.setText(data.comment);
		}

		String barber = data.barber;
		if(TextUtils.isEmpty(barber)){
			tv_name_position.setVisibility(View.GONE);
		} else {
			tv_name_position.setVisibility(View.VISIBLE);
			// Two spaces follow by, so barber B1 with position P1 gives by  B1 P1.
			tv_name_position.setText("by  "+barber+" "+data.position);
		}

		String shopname = data.shopname;
		if(TextUtils.isEmpty(shopname)){
			tv_shop_name.setVisibility(View.GONE);
		} else {
			tv_shop_name.setVisibility(View.VISIBLE);
			tv_shop_name.setText(data.shopname);
		}
		
		// The divider between the barber and shop lines needs both; if either is empty it is
		// hidden.
		if(TextUtils.isEmpty(barber) || TextUtils.isEmpty(shopname))
			view_line.setVisibility(View.GONE);
		else 
			view_line.setVisibility(View.VISIBLE);

		String id = data.id;
		// Passing the built URL, not the raw path, lets the listener show exactly what the row
		// loaded.
		iv_img.setOnClickListener(new HairRecordClickListener(this, id, imagePath));
		return convertView;
	}
	
	OnRecordClickListener listener;
	public interface OnRecordClickListener{
		void onRecordClick(View view, String id, String path);
	}
}
