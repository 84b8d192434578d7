/*
 * Feeds a RecyclerView with collected hairstyles, giving every picture the same height derived
 * from the screen width. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder. Each bind attaches a HairItemClickListener holding the row position. removeItem and
 * setHairList change the list and notify the view, after which the affected rows are bound again.
 */
package com.dorvenia.app.mei.adapter.my;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.MyHairCollectBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StaggeredMyHairAdapter extends RecyclerView.Adapter<StaggeredMyHairAdapter.HairViewHolder>{

	private Activity activity;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	private List<MyHairCollectBean> hairList;
	private List<Integer> randomHeights;
	private int itemWidth;
	

	public StaggeredMyHairAdapter(Activity activity,List<MyHairCollectBean> hair){
		this.activity = activity;
		this.imageOptions =  ImageOptions.pictureOptions();
		this.inflater = LayoutInflater.from(activity);
		this.hairList = hair;
		this.randomHeights = new ArrayList<Integer>();
		for(int i = 0; i < hairList.size(); i++)
			randomHeights.add((int)(Math.random() * 300 + 300));
		initItemWidth();
	}

	/**
	 * Reads the display size once, from the constructor, so itemWidth keeps the value measured
	 * then.
	 */
	private void initItemWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Half the screen width times 1.28: a screen 1080 pixels wide gives 540 * 1.28 = 691.2,
		// truncated to 691.
		itemWidth = (int)((dm.widthPixels / 2) * 1.28);
	}
	
	@Override
	public int getItemCount() {
		return hairList.size();
	}

	@Override
	public void onBindViewHolder(HairViewHolder holder, int position) {
		bindHolder(holder, position);

	}

	@Override
	public HairViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public HairViewHolder createHolder(ViewGroup container,int viewType){
		// Inflating against the parent without attaching resolves the item layout's params for the
		// RecyclerView, which attaches the view itself.
		return new HairViewHolder(inflater.inflate(R.layout.view_my_hair_item, container, false));
	}

	/**
	 * The position must be inside the current list. notifyItemRemoved lets RecyclerView animate
	 * the removal; the rows below are rebound so their clicks report their new positions.
	 */
	public void removeItem(int position) {
		hairList.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, hairList.size() - position);
	}
	
	public void bindHolder(HairViewHolder holder,int position){

		final MyHairCollectBean hair = hairList.get(position);
		ViewGroup.LayoutParams params = holder.image.getLayoutParams();
		// itemWidth is applied as the height, so every picture gets the same height whatever its
		// size.
		params.height = itemWidth;
		
		holder.image.setLayoutParams(params);
		String url = hair.url;
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(url), holder.image, imageOptions,null);
		// The position is captured at bind time. removeItem rebinds the rows it shifts.
		holder.layout.setOnClickListener(new HairItemClickListener(this, position));
	}
	
	/**
	 * Stays null until setItemClickListener is called.
	 */
	OnHairItemClickListener itemClickListener;
	public void setItemClickListener(OnHairItemClickListener listener){
		itemClickListener = listener;
	}

	/**
	 * Finds the four child views once per created row; bindHolder uses layout and image.
	 */
	class HairViewHolder extends RecyclerView.ViewHolder{
		LinearLayout layout;
		ImageView image;
		TextView textView;
		ImageView likeIcon;

		public HairViewHolder(View view){
			super(view);
			layout = (LinearLayout)view.findViewById(R.id.ll_item);
			image = (ImageView)view.findViewById(R.id.iv_img);
			likeIcon = (ImageView)view.findViewById(R.id.iv_like);
			textView = (TextView)view.findViewById(R.id.tv);
		}
	}
	
	/**
	 * Swaps in a new list and redraws all rows; positions captured earlier are replaced as rows
	 * are bound again.
	 */
	public void setHairList(List<MyHairCollectBean> hair){
		hairList = hair;
		randomHeights = new ArrayList<Integer>();
		for(int i = 0; i < hairList.size(); i++)
			randomHeights.add((int)(Math.random() * 300 + 300));
		notifyDataSetChanged();
	}
	
	public interface OnHairItemClickListener{
		void onItemClick(View view, int position);
	}

}
