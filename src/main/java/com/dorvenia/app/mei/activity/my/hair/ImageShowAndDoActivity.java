/*
 * Full-screen pager that shows one of four image lists passed in the launching Intent, with
 * collect, delete and share actions that depend on the list type. loadExtras reads the type,
 * position and data, fills imageUrls, sets the title and buttons, then builds the PhotoAdapter;
 * PageChangeListener keeps currentPosition and the title in step as the user swipes. Button clicks
 * open confirm or share dialogs whose listeners call back into collectImage, deleteRecord,
 * deleteDuang or saveImage, and each of these sends an HTTP request. isRefreshNeeded goes back as
 * the isRefresh extra with result code 1 when the screen is closed by back.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.entity.GoodHairBean;
import com.dorvenia.app.mei.entity.MyDuanHairBean;
import com.dorvenia.app.mei.entity.MyHairCollectBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageShowAndDoActivity extends BaseActivity {

	/**
	 * Values of the "type" extra. The fragments send 2 and 4, and PageChangeListener matches 1, 2
	 * and 4 as plain literals.
	 */
	private static final int TYPE_GOOD_HAIR = 1;// 发发喜欢
	private static final int TYPE_COLLECT = 2;// 我的美发
	private static final int TYPE_RECORD = 3;// 我的美发记录
	private static final int TYPE_DUANG = 4;// 我的DUANG
	private static final String KEY_DATAS = "datas";
	private static final String KEY_POSITION = "position";

	/**
	 * saveImage downloads into imageCacheDir under this fixed name, so each save targets the same
	 * file path.
	 */
	private String tempImageName = "tempheadimg.jpg";
	private String imageCacheDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "Mei" + File.separator
			+ "SnsImageCache";

	int showType;// 显示类型：1发发喜欢 2我的美发 3我的记录 4我的DUANG
	int currentPosition = 0;// 当前显示的图片
	/**
	 * Set to true by a successful DUANG delete and read on each back exit and on the close that
	 * follows the last delete.
	 */
	boolean isRefreshNeeded = false;// 列表页面是否需要刷新

	TextView titleView;

	private ImageView shareView;
	ImageView collectView;
	private ImageView deleteView;

	private ViewPager viewPager;
	private Button backButton;

	List<GoodHairBean> goodHairs;// 发发喜欢
	List<MyHairCollectBean> collectHairs;// 我的美发
	List<MyDuanHairBean> duangHairs; //我的DUANG

	PhotoAdapter photoAdapter;

	/**
	 * Holds one URL per page, in the same order as the bean list for showType. PhotoAdapter counts
	 * and loads from it, so a deletion must remove from it and from the bean list at the same
	 * index.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();

	String lastImageName;

	private Bundle extras;
	private String recordId;// 试发记录id

	/**
	 * Base for this screen's HTTP callbacks. It shows a toast when offline and keeps one wait
	 * dialog per callback instance while a request runs.
	 */
	public abstract class RequestCallback<T> extends BaseHttpCallback<T> {
		Dialog loadingDialog = null;

		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
			// The dialog is created on the first request of this callback object and reused for
			// later ones.
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(
						ImageShowAndDoActivity.this, "请稍后...",
						new DialogCallback(this), false, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			loadingDialog.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_show_and_do);
		// initViews must run before loadExtras, because loadExtras writes to the title and action
		// views that initViews looks up.
		initViews();
		loadExtras();
	}

	/**
	 * Pager adapter over imageUrls. Each page is a freshly inflated view with a PhotoView that
	 * loads its URL.
	 */
	public class PhotoAdapter extends PagerAdapter {
		final ImageShowAndDoActivity outerActivity = ImageShowAndDoActivity.this;

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which is how
			// a deleted image drops out of the pager.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = LayoutInflater.from(ImageShowAndDoActivity.this).inflate(
					R.layout.fragment_show_photo, null);
			PhotoView photo = (PhotoView) v.findViewById(R.id.iv_photo);
			RelativeLayout loadingLayout = (RelativeLayout) v
					.findViewById(R.id.rl_loading);

			// 确定图片在PhotoView里面是如何展示的, FIT_CENTER:完整展示,居中. CENTER_CROP:铺满区域
			photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			photo.refresh();

			loadImage(imageUrls.get(position), photo, loadingLayout);

			container.addView(v);

			photo.setOnClickListener(new BackClickListener(this));
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Parcelable saveState() {
			// No pager state is kept, so pages are always rebuilt from imageUrls.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	/**
	 * The page's loading overlay is handed to LoadingVisibilityListener together with the
	 * activity, and progress goes to ImageProgressListener.
	 */
	private void loadImage(String url, PhotoView imageView,
			final RelativeLayout loadingLayout) {
		ImageLoader
				.getInstance()
				.displayImage(url, imageView, null,
						new LoadingVisibilityListener(this, loadingLayout),
						new ImageProgressListener(this));
	}

	private void loadExtras() {
		extras = getIntent().getExtras();
		// Without extras the screen closes at once and nothing else is set up.
		if (extras == null) {
			finish();
			return;
		}
		// Bundle.getInt gives 0 when a key is absent. So a missing position opens the first image,
		// and a missing type hits the default branch and leaves imageUrls empty.
		currentPosition = extras.getInt(KEY_POSITION);
		showType = extras.getInt("type");
		switch (showType) {
		case TYPE_GOOD_HAIR:// 发发喜欢
			goodHairs = (List<GoodHairBean>) extras.getSerializable(KEY_DATAS);
			for (GoodHairBean g : goodHairs) {
				imageUrls.add(ApiUrls.getImageUrl(g.url));
			}
			// An isCollect of "0" shows the plain star. Any other value, including null, shows the
			// red one.
			if ("0".equals(goodHairs.get(currentPosition).isCollect)) {
				collectView.setImageResource(R.drawable.btn_store_favorites_slide);
			} else {
				collectView
						.setImageResource(R.drawable.btn_store_favorites_red_slide);
			}
			// The counter is 1-based: index 2 of 5 images reads "3/5".
			titleView.setText((currentPosition + 1) + "/" + goodHairs.size());
			break;
		case TYPE_COLLECT:// 我的美发
			collectHairs = (List<MyHairCollectBean>) extras
					.getSerializable(KEY_DATAS);
			for (MyHairCollectBean g : collectHairs) {
				imageUrls.add(ApiUrls.getImageUrl(g.url));
			}
			collectView
					.setImageResource(R.drawable.btn_store_favorites_red_slide);
			titleView.setText((currentPosition + 1) + "/" + collectHairs.size());
			break;
		case TYPE_RECORD:// 我的美发记录
			// A record shows a single image whose imgUrl is used as is, without
			// ApiUrls.getImageUrl, so the position is forced to 0.
			recordId = extras.getString("hairRecordId");
			String imageUrl = extras.getString("imgUrl");
			imageUrls.add(imageUrl);
			currentPosition = 0;
			collectView.setVisibility(View.GONE);
			deleteView.setVisibility(View.VISIBLE);
			titleView.setText("美发记录");
			break;
		case TYPE_DUANG:// 我的DUANG
			duangHairs = (List<MyDuanHairBean>) extras
					.getSerializable(KEY_DATAS);
			for (MyDuanHairBean g : duangHairs) {
				imageUrls.add(ApiUrls.getImageUrl(g.url));
			}
			titleView.setText((currentPosition + 1) + "/" + duangHairs.size());
			// Only DUANG images get the share button.
			shareView.setVisibility(View.VISIBLE);
			collectView.setVisibility(View.GONE);
			deleteView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// The pager is built last, once imageUrls is full. setCurrentItem without animation jumps
		// straight to the requested page.
		viewPager = (ViewPager) findViewById(R.id.vp_show_image);
		photoAdapter = new PhotoAdapter();
		viewPager.setAdapter(photoAdapter);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(currentPosition, false);
	}

	/**
	 * Posts the image id and name with the stored session id to the collect endpoint, and
	 * CollectImgCallback handles the reply. It is called directly for type 1 and from the confirm
	 * dialog for type 2.
	 */
	final void collectImage(String pId, String pHairImage) {
		String sessionId = LoginPrefs.getInstance(ImageShowAndDoActivity.this)
				.getSessionId();
		Map<String, String> params = RequestParams.createParams();
		params.put("hairImageId", pId);
		params.put("hairImage", pHairImage);
		LogUtil.info("wplog", "goCollectImg pId:" + pId);
		LogUtil.info("wplog", "goCollectImg pHairImage:" + pHairImage);
		new HttpRequest.RequestBuilder().url(ApiUrls.URL_COLLECT_HAIR_IMAGE)
				.params(params).header("sessionid", sessionId)
				.execute(new CollectImgCallback(this));
	}

	/**
	 * Downloads url to imageCacheDir/tempheadimg.jpg, and ImageDownloadCallback handles the
	 * result.
	 */
	final void saveImage(String url) {
		new HttpRequest.RequestBuilder().url(url).destDir(imageCacheDir)
				.destFileName(tempImageName)
				.download(new ImageDownloadCallback(this));
	}

	/**
	 * Acts only for types 1 and 2. Type 1 collects at once, while type 2 first shows the
	 * un-collect confirm dialog.
	 */
	private void onCollectClick() {
		switch (showType) {
		case TYPE_GOOD_HAIR:// 发发喜欢
			GoodHairBean good = goodHairs.get(currentPosition);
			if (good != null) {
				collectImage(good.id, good.imageName);
			}
			break;
		case TYPE_COLLECT:// 我的美发
			MyHairCollectBean collect = collectHairs.get(currentPosition);
			if (collect != null) {
				showDeleteConfirm(TYPE_COLLECT, collect.id, collect.name);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Delete applies only to records (type 3) and DUANG images (type 4), the only types for which
	 * loadExtras shows the delete button.
	 */
	private void onDeleteClick() {
		switch (showType) {
		case TYPE_RECORD:
			showDeleteConfirm(TYPE_RECORD, null, null);
			break;
		case TYPE_DUANG:
			MyDuanHairBean duang = duangHairs.get(currentPosition);
			if (duang != null) {
				showDeleteDuangDialog(duang.imageName);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The first button gets the listener that deletes imgName, and the second button is given
	 * null.
	 */
	private void showDeleteDuangDialog(final String imgName) {
		final MaterialDialog dialog = new MaterialDialog(this);
		dialog.setTitle("删除提醒");
		dialog.content("您确定删除该DUANG收藏？");
		dialog.btnText("是", "否");
		dialog.setOnBtnClickL(new DeleteDuangDialogListener(this, dialog, imgName), null);
		dialog.show();
	}

	/**
	 * The type picks the dialog text and is passed on to DeleteConfirmListener. Type 2 carries the
	 * id and name for the collect request, while a record delete passes both as null.
	 */
	private void showDeleteConfirm(final int type, final String id,
			final String name) {
		final MaterialDialog dialog = new MaterialDialog(this);
		dialog.setTitle("删除提醒");
		if (type == TYPE_COLLECT) {
			dialog.content("您确定取消该收藏？");
		} else {
			dialog.content("您确定取消该美发记录？");
		}
		dialog.btnText("是", "否");
		dialog.setOnBtnClickL(new DeleteConfirmListener(this, dialog, type, id, name),
				null);
		dialog.show();
	}

	/**
	 * Deletes the record whose id came in the hairRecordId extra, and DeleteRecordCallback handles
	 * the reply.
	 */
	final void deleteRecord() {
		String sessionId = LoginPrefs.getInstance(ImageShowAndDoActivity.this)
				.getSessionId();
		Map<String, String> params = RequestParams.createParams();
		params.put("recordIds", recordId);
		new HttpRequest.RequestBuilder().url(ApiUrls.URL_DELETE_HAIR_RECORD)
				.params(params).header("sessionid", sessionId)
				.execute(new DeleteRecordCallback(this));
	}

	/**
	 * Deletes a DUANG image by its name. On success, DuangDeleteCallback removes it from the lists
	 * at currentPosition.
	 */
	final void deleteDuang(String imageName) {
		LogUtil.info("wplog", "deleteDuang() name:" + imageName);
		String sessionId = LoginPrefs.getInstance(ImageShowAndDoActivity.this)
				.getSessionId();
		Map<String, String> params = RequestParams.createParams();
		params.put("mirrorPhotoName", imageName);
		new HttpRequest.RequestBuilder().url(ApiUrls.URL_DELETE_MIRROR_PHOTO)
				.params(params).header("sessionid", sessionId)
				.execute(new DuangDeleteCallback(this));
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		shareView = (ImageView) findViewById(R.id.iv_do_share);
		collectView = (ImageView) findViewById(R.id.iv_do_collect);
		deleteView = (ImageView) findViewById(R.id.iv_do_delete);

		// The activity itself is the click listener for all four buttons, so every click arrives
		// in onClick.
		backButton.setOnClickListener(this);
		shareView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	/**
	 * Offers a single share item, and ShareItemClickListener saves the current DUANG image when it
	 * is picked. onClick calls this with a null anchor view.
	 */
	public void showShareSheet(View view) {
		String[] stringItems = { "分享到美圈" };
		final ActionSheetDialog dialog = new ActionSheetDialog(this,
				stringItems, view);
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new ShareItemClickListener(this, dialog));
	}

	@Override
	public void finish() {
		// Every close, whatever its path, plays the image_show_out exit animation.
		super.finish();
		overridePendingTransition(0, R.anim.image_show_out);
	}

	@Override
	public void onClick(View v) {
		// When loggedIn is false, any click, including the on-screen back button, only asks for
		// login and nothing else runs.
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(ImageShowAndDoActivity.this);
		} else {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.btn_back:
				// Result code 1 with isRefresh is what the list fragments check before reloading.
				Intent intent = new Intent();
				intent.putExtra("isRefresh", isRefreshNeeded);
				setResult(1, intent);
				finish();
				break;
			case R.id.iv_do_share:
				showShareSheet(null);
				break;
			case R.id.iv_do_collect:
				onCollectClick();
				break;
			case R.id.iv_do_delete:
				onDeleteClick();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Back is handled here. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the on-screen back button, the hardware back key closes the screen whether or not
		// the user is logged in.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", isRefreshNeeded);
			setResult(1, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
