/*
 * Collects a profile (avatar, sex, display name and birthday) and either registers directly or
 * hands the profile on to RegistActivity. The launching intent supplies signType and a UserBean.
 * When that bean has an account, an avatar URL or a sex, initViews prefills the name, shows and
 * downloads the avatar, or selects the matching sex icon. An avatar picked from the gallery or
 * camera goes through CropImageActivity and then compression, and its path ends up in
 * headImagePath. On next, type 0 uploads a registration using the bean's account and password,
 * while any other type copies the entered values into the bean and opens RegistActivity with type
 * 1.
 */
package com.dorvenia.app.mei.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.entity.UserBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.ImagePicker;
import com.dorvenia.app.mei.util.ImageUtils;
import com.dorvenia.app.mei.view.BirthdayPickerDialog;
import com.dorvenia.app.mei.view.ClearableEditText;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegistFullDataActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;
	private FrameLayout userIconLayout;
	private ImageView userIcon;
	private ImageView maleIcon;
	private ImageView unknowIcon;
	private ImageView femaleIcon;
	private ClearableEditText usernameEdit;
	TextView birthdayView;
	private TextView nextView;
	private LinearLayout noticeLayout;
	private TextView agreementView;
	private ScrollView rootView;
	private int signType;
	UserBean userInfo;
	/**
	 * Holds 0, 1 or 2 as set by setSex, where the female icon gives 0, male gives 1 and unknown
	 * gives 2. It is sent as a decimal string.
	 */
	private int sex = 0;
	String headImagePath = null;
	/**
	 * Stays null until something assigns it; a null or empty value is left out of both the request
	 * and the bean.
	 */
	String birthday = null;
	private ImagePicker imagePicker;
	private String tempImageName = "tempheadimg.jpg";
	/**
	 * Directory under external storage where downloadHeadImage saves the remote avatar as
	 * tempImageName.
	 */
	private String imageCacheDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "Mei"
			+ File.separator
			+ "imgcache";

	/*
	 * 拍照回的图片的requestcode
	 */
	private static final int REQUEST_CAMERA = 1;
	/*
	 * 相册获得的图片的requestcode
	 */
	private static final int REQUEST_GALLERY = 0;
	/*
	 * 裁切图片的requestcode
	 */
	private static final int REQUEST_CROP = 3;
	private static final int REQUEST_RESERVED = 2;

	/**
	 * Key under which startCropActivity passes the source image URI; CROP_IMAGE_URI is the key
	 * that handleCropResult reads the result from.
	 */
	private static final String IMAGE_URI_EXTRA = "image_uri";
	public static final String CROP_IMAGE_URI = "crop_image_uri";

	private void startCropActivity(Uri uri, int requestCode) {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra(IMAGE_URI_EXTRA, uri);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 网络请求回调，请求期间显示等待对话框
	 */
	public abstract class FullDataCallback<T> extends BaseHttpCallback<T> {
		/**
		 * Created on the first onStart of this callback object and reused on later starts.
		 */
		Dialog loadingDialog = null;

		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(
						RegistFullDataActivity.this, "请稍后...",
						new RegistFullDataDialogListener(this), true, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Relies on onStart having run first, since loadingDialog is only assigned there.
			loadingDialog.dismiss();
		}
	}

	/**
	 * Posts the account and password to the login endpoint asynchronously with enqueue;
	 * RegistFullDataLoginCallback handles the reply.
	 */
	void submitAccount(String phone, String password) {
		Map<String, String> params = RequestParams.newParams();
		params.put("account", phone);
		params.put("password", password);
		new HttpRequest.RequestBuilder().url(ApiUrls.LOGIN).params(params)
				.enqueue(new RegistFullDataLoginCallback(this));
	}

	
	private void readIntent() {
		// Unlike RegistActivity, the bean is read for every type. It is null if the extra is
		// absent, and goToRegistActivity and submitRegistration both read from it.
		signType = getIntent().getIntExtra("type", 0);
		userInfo = (UserBean) getIntent().getSerializableExtra("UserInfo");
	}
	/**
	 * The chosen icon gets its _b drawable and the other two get their _a drawable. Values outside
	 * 0 to 2 change neither the icons nor sex.
	 */
	private void setSex(int sex) {
		switch (sex) {
		case 0:
			maleIcon.setImageResource(R.drawable.m_a);
			unknowIcon.setImageResource(R.drawable.unknow_a);
			femaleIcon.setImageResource(R.drawable.f_b);
			this.sex = 0;
			break;
		case 1:
			maleIcon.setImageResource(R.drawable.m_b);
			unknowIcon.setImageResource(R.drawable.unknow_a);
			femaleIcon.setImageResource(R.drawable.f_a);
			this.sex = 1;
			break;
		case 2:
			maleIcon.setImageResource(R.drawable.m_a);
			unknowIcon.setImageResource(R.drawable.unknow_b);
			femaleIcon.setImageResource(R.drawable.f_a);
			this.sex = 2;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_GALLERY: // 相册获取结束后，裁剪图片
			// Needs RESULT_OK, non-null data and an imagePicker already created by
			// openImagePicker; a blank path stops the flow without a toast.
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (imagePicker != null) {
					String path = imagePicker.getPathFromResult(this, data);
					if (!TextUtils.isEmpty(path)) {
						startCropActivity(Uri.parse("file://" + path),
								REQUEST_CROP);
					}
				}
			}
			break;
		case REQUEST_CAMERA: // 拍照获取结束后，裁剪图片
			if (resultCode == Activity.RESULT_OK) {
				// The photo is taken from the temp file that DensityUtil.getTempFile returns, so
				// the intent data is not consulted here.
				File file = DensityUtil.getTempFile(this, "");
				if (file != null && file.exists()) {
					String path = file.getPath();
					if (!TextUtils.isEmpty(path)) {
						startCropActivity(Uri.parse("file://" + path),
								REQUEST_CROP);
					}
				}
			}
			break;
		case REQUEST_CROP:
			// Runs whatever resultCode is; handleCropResult returns early on null data or a
			// missing URI.
			handleCropResult(data);
			break;
		default:
			break;
		}
	}

	private void handleCropResult(Intent result) {
		if (result == null)
			return;
		Uri uri = (Uri) result.getParcelableExtra(CROP_IMAGE_URI);
		if (uri == null)
			return;
		String path = uri.getPath();
		if (!TextUtils.isEmpty(path)) {
			if (path.contains("comp")) {
				headImagePath = path;
			} else {
				headImagePath = ImageUtils.compressImage(this, path);
			}
			String filePath = "file://" + headImagePath;
			ImageLoader.getInstance().displayImage(filePath, userIcon,
					ImageOptions.defaultOptions(), null);
		}
	}

	/**
	 * Uses the same file name every time, inside imageCacheDir; RegistFullDataDownloadCallback
	 * receives the outcome.
	 */
	private void downloadHeadImage(String url) {
		new HttpRequest.RequestBuilder().url(url).saveDir(imageCacheDir)
				.fileName(tempImageName)
				.download(new RegistFullDataDownloadCallback(this));
	}

	private void initViews() {
		rootView = (ScrollView) findViewById(R.id.root_view);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.sign_full_data));
		userIconLayout = (FrameLayout) findViewById(R.id.fl_user_icon);
		userIcon = (ImageView) findViewById(R.id.iv_user_icon);
		maleIcon = (ImageView) findViewById(R.id.iv_male);
		unknowIcon = (ImageView) findViewById(R.id.iv_unknow);
		femaleIcon = (ImageView) findViewById(R.id.iv_female);
		usernameEdit = (ClearableEditText) findViewById(R.id.et_username);
		birthdayView = (TextView) findViewById(R.id.tv_date);
		nextView = (TextView) findViewById(R.id.tv_go);
		noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
		agreementView = (TextView) findViewById(R.id.tv_go_agreement);
		// For type 1 the button reads as a next step and the agreement notice is hidden;
		// RegistActivity shows that notice for type 1 instead.
		if (signType == 1) {
			nextView.setText("下一步");
			noticeLayout.setVisibility(View.GONE);
		}
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.account)) {
				usernameEdit.setText(userInfo.account);
				// Moves the cursor to the end of the prefilled name.
				Selection.setSelection(usernameEdit.getText(),
						usernameEdit.length());
			}
			if (!TextUtils.isEmpty(userInfo.headImage)) {
				ImageLoader.getInstance().displayImage(userInfo.headImage,
						userIcon, ImageOptions.defaultOptions(), null);
				// The avatar URL is displayed immediately and also downloaded to a local file.
				downloadHeadImage(userInfo.headImage);
			}
			if (!TextUtils.isEmpty(userInfo.sex)) {
				// "m" maps to 1, "f" to 0, and any other non-empty value to 2. An empty sex leaves
				// the field at its initial 0 without updating the icons.
				if ("m".equals(userInfo.sex)) {
					setSex(1);
				} else if ("f".equals(userInfo.sex)) {
					setSex(0);
				} else {
					setSex(2);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.fl_user_icon:
			openImagePicker();
			break;
		case R.id.iv_male:
			setSex(1);
			break;
		case R.id.iv_unknow:
			setSex(2);
			break;
		case R.id.iv_female:
			setSex(0);
			break;
		case R.id.tv_date:
			BirthdayPickerDialog birthdayPickDialog = new BirthdayPickerDialog(
					this);
			birthdayPickDialog.show();
			// The dialog is shown first, and then a listener bound to this activity is attached.
			BirthdayPickListener listener = new BirthdayPickListener(this);
			birthdayPickDialog.setListener(listener);
			break;
		case R.id.tv_go:
			// Type 0 registers from this screen; every other type continues to RegistActivity.
			if (signType == 0) {
				submitRegistration();

			} else {
				goToRegistActivity();
			}
			break;
		case R.id.tv_go_agreement:
			launchActivity(UserAgreementActivity.class);
			break;
		default:
			break;
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		userIconLayout.setOnClickListener(this);
		maleIcon.setOnClickListener(this);
		unknowIcon.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);
		nextView.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
	}

	/**
	 * Only checks that the name is non-empty, unlike the 4-to-20 rule in submitRegistration.
	 */
	private void goToRegistActivity() {
		String username = usernameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			showToast("用户名不能为空");
			return;
		}
		Intent intent = new Intent(this, RegistActivity.class);
		intent.putExtra("type", 1);
		// The passed-in bean is updated in place: headImage and birthday only when set here, sex
		// and name always. Sex is stored as its decimal string, so 2 becomes "2".
		if (headImagePath != null) {
			userInfo.headImage = headImagePath;
		}
		userInfo.sex = sex + "";
		userInfo.name = username;
		if (birthday != null) {
			userInfo.birthday = birthday;
		}
		intent.putExtra("UserInfo", userInfo);
		startIntent(intent);
	}

	/**
	 * Creates the picker once and reuses it; onActivityResult handles gallery results only when
	 * this instance exists.
	 */
	private void openImagePicker() {
		if (imagePicker == null) {
			imagePicker = new ImagePicker(this);
		}
		imagePicker.showPickDialog(null);

	}

	/**
	 * Names must be 4 to 20 characters after trimming, so "abc" fails and "abcd" passes. The
	 * account and password come from the passed-in bean, not from fields on this screen.
	 */
	private void submitRegistration() {
		String username = usernameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			showToast("用户名不能为空");
			return;
		} else if (username.length() < 4 || username.length() > 20) {
			showToast("用户名需4-20个字符");
			return;
		}
		Map<String, String> params = RequestParams.newParams();
		params.put("account", userInfo.account);
		params.put("password", userInfo.password);
		params.put("sex", sex + "");
		params.put("name", username);
		UserLoginBean user = SharedPrefsManager.getInstance().getObject(
				UserLoginBean.class);
		// pid is added only when a stored UserLoginBean carries a non-empty one.
		if (user != null && !TextUtils.isEmpty(user.pid)) {
			params.put("pid", user.pid);
		}
		if (!TextUtils.isEmpty(birthday)) {
			params.put("birthday", birthday);
		}
		List<Pair<String, File>> files = new ArrayList<Pair<String, File>>();
		File f = null;
		// The "headImage" part is attached only when an avatar path has been set.
		if (!TextUtils.isEmpty(headImagePath)) {
			f = new File(headImagePath);
			files.add(new Pair<String, File>("headImage", f));
		}
		new HttpRequest.RequestBuilder().url(ApiUrls.REGISTER).params(params).files(files)
				.upload(new RegistFullDataSignUpCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sign_fulldata);
		// readIntent precedes initViews because the labels and prefill depend on signType and the
		// bean.
		readIntent();
		initViews();
		bindListeners();
	}
}
