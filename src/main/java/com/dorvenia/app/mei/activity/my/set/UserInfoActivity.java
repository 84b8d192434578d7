/*
 * Shows and edits the signed-in user's profile. loadData reads the stored UserLoginBean, labels
 * each reusable row and wires every row to onClick. It fills the values when logged in and
 * otherwise asks UserSession for a login. Nickname and signature are edited in
 * UpdateNickOrSignActivity and come back through onActivityResult, which also saves the bean. A
 * new avatar goes from album or camera to CropImageActivity, then through optional compression to
 * a multipart upload. updateInfo posts single fields, and UserInfoRequestCallback shows a wait
 * dialog between a request's onStart and onFinish.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.activity.user.CropImageActivity;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.ImagePicker;
import com.dorvenia.app.mei.util.ImageUtils;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.BirthdayPickerDialog;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also the result code UpdateNickOrSignCallback sets for a nickname; onActivityResult needs
     * the request code and the result code to both equal it.
     */
    private static final int nickNameRequestCode=0x12;
    /**
     * Same pairing for a signature, whose callback returns 0x13.
     */
    private static final int signRequestCode=0x13;
    /**
     * Extra key carrying the source image Uri to CropImageActivity.
     */
    private static final String IMAGE_URI_KEY = "image_uri";
    /**
     * Extra key under which handleCropResult reads the cropped image Uri from the result intent.
     */
    public static final String CROP_IMAGE_URI_KEY = "crop_image_uri";
    /**
     * Request code for cropping, kept apart from 0 (album) and 1 (camera) so onActivityResult can
     * tell the three apart.
     */
    private static final int cropRequestCode = 3;
    @ViewInject(R.id.root_view)
    private View rootView;
    @ViewInject(R.id.btn_back)
    private Button backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.view_icon)
    private View iconItem;
    /**
     * Not injected: initViews finds it inside the avatar row, so it stays null until initViews
     * runs.
     */
    ImageView iconImage;
    @ViewInject(R.id.view_nick_name)
    private View nickNameItem;
    /**
     * This and the other value views below are looked up inside their rows by initViews, not
     * injected.
     */
    private TextView nickNameValue;
    @ViewInject(R.id.view_sign)
    private View signItem;
    private TextView signValue;
    @ViewInject(R.id.view_sex)
    private View sexItem;
    private TextView sexValue;
    @ViewInject(R.id.view_birthday)
    private View birthdayItem;
    TextView birthdayValue;
    @ViewInject(R.id.view_pwd)
    private View pwdItem;

    /**
     * 图片选择
     */
    private ImagePicker photoPicker;

    /**
     * Profile read from SharedPrefsManager; onActivityResult edits it in place and saves it back
     * after a nickname or signature change.
     */
    UserLoginBean loginUser;
    /**
     * Current sex and birthday, copied from loginUser by refreshUserInfo.
     */
    String sex;
    String birthday;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * 登录拦截器
     */
    @Override
    public void onLoginRequired() {
        // After the base handling, the screen closes itself rather than waiting for a login.
        super.onLoginRequired();
        finish();
    }

    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        // On login the stored bean is read again before refreshing, so the values come from the
        // account now saved.
        if (loggedIn) {
            loadLoginUser();
            refreshUserInfo();
        }
    }

    @Override
    protected void loadData() {
        // Order matters: refreshUserInfo reads loginUser and writes into the value views that
        // initViews assigns, so both must run first or it throws.
        loadLoginUser();
        initViews();
        setListeners();
        // loggedIn is inherited from BaseActivity; without a login the value views stay unfilled
        // and UserSession is asked to log in.
        if (loggedIn) {
            refreshUserInfo();
        } else {
            UserSession.getInstance().requireLogin(this);
        }
    }

    private void loadLoginUser() {
        loginUser = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
    }

    private void initViews() {
        backButton.setText("返回");
        titleView.setText("个人资料");
        // Every row uses the same layout ids; the avatar row shows the arrow and the image and
        // hides the right-hand text and the value.
        TextView cameraDes = ViewFindUtils.find(iconItem, R.id.tv_des);
        ImageView cameraImage = ViewFindUtils.find(iconItem, R.id.iv_next_go);
        TextView cameraText = ViewFindUtils.find(iconItem, R.id.tv_next);
        iconImage = ViewFindUtils.find(iconItem, R.id.iv_customer_icon);
        TextView iconValue = ViewFindUtils.find(iconItem, R.id.tv_value);
        cameraImage.setVisibility(View.VISIBLE);
        iconImage.setVisibility(View.VISIBLE);
        cameraText.setVisibility(View.GONE);
        iconValue.setVisibility(View.GONE);
        cameraDes.setText("更换头像");

        TextView nickNameDes = ViewFindUtils.find(nickNameItem, R.id.tv_des);
        nickNameDes.setText("昵称");
        TextView nickNameValue = ViewFindUtils.find(nickNameItem, R.id.tv_value);
        // The local lookups are stored into the fields so refreshUserInfo and onActivityResult can
        // write to them later.
        this.nickNameValue = nickNameValue;

        TextView signDes = ViewFindUtils.find(signItem, R.id.tv_des);
        signDes.setText("个性签名");
        TextView signValue = ViewFindUtils.find(signItem, R.id.tv_value);
        this.signValue = signValue;

        TextView sexDes = ViewFindUtils.find(sexItem, R.id.tv_des);
        sexDes.setText("性别");
        TextView sexValue = ViewFindUtils.find(sexItem, R.id.tv_value);
        this.sexValue = sexValue;

        TextView birthdayDes = ViewFindUtils.find(birthdayItem, R.id.tv_des);
        birthdayDes.setText("生日");
        TextView birthdayValue = ViewFindUtils.find(birthdayItem, R.id.tv_value);
        this.birthdayValue = birthdayValue;


        TextView pwdDes = ViewFindUtils.find(pwdItem, R.id.tv_des);
        ImageView pwdGo = ViewFindUtils.find(pwdItem, R.id.iv_next_go);
        TextView pwdText = ViewFindUtils.find(pwdItem, R.id.tv_next);
        ImageView pwdImage = ViewFindUtils.find(pwdItem, R.id.iv_customer_icon);
        TextView pwdValue = ViewFindUtils.find(pwdItem, R.id.tv_value);
        // The password row shows the arrow with 修改密码 text and hides the image and the value.
        pwdGo.setVisibility(View.VISIBLE);
        pwdText.setVisibility(View.VISIBLE);
        pwdImage.setVisibility(View.GONE);
        pwdValue.setVisibility(View.GONE);
        pwdText.setText("修改密码");
        pwdDes.setText("密码");
    }

    private void setListeners() {
        // One listener, this activity, serves every row; onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        iconItem.setOnClickListener(this);
        nickNameItem.setOnClickListener(this);
        signItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        pwdItem.setOnClickListener(this);

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        String headImage = loginUser.headImage;
        if (headImage.indexOf("storage") > -1) {
            ImageLoader.getInstance().displayImage("file://" + headImage, iconImage, ImageOptions.getDefaultOptions(), null);
        } else {
            ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(headImage), iconImage, ImageOptions.getDefaultOptions(), null);
        }
        nickNameValue.setText(loginUser.name);
        signValue.setText(loginUser.signature);
        sex = loginUser.sex;
        // Sex is stored raw and shown as text through updateSexText.
        updateSexText(sex);
        birthday = loginUser.birthday;
        birthdayValue.setText(birthday);
    }


    /**
     * 更换或选择头像
     */
    private void openIconPicker() {
        // Created once and kept, because the album branch of onActivityResult needs this same
        // picker to read the chosen path.
        if (photoPicker == null) {
            photoPicker = new ImagePicker(this);
        }
        photoPicker.showPickDialog(null);
    }


    /**
     * 生日选择
     */
    private void showBirthdayPicker() {
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(this);
        dialog.show();
        dialog.setListener(new BirthdayPickListener(this));
    }

    /**
     * 性别选择
     */
    private void showSexDialog() {
        // Item order 女, 男, 保密 matches updateSexText, where "0" is 女 and "1" is 男.
        String[] sexs = new String[]{"女", "男", "保密"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, sexs, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new SexItemClickListener(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 本地相册选择
            case 0:
                // The album result needs both RESULT_OK and an intent, and it is read through
                // photoPicker, so nothing happens if the picker was never created.
                if (resultCode == RESULT_OK && (data != null)) {
                    if (null != photoPicker) {
                        String path = photoPicker.getPathFromResult(this, data);
                        if (!TextUtils.isEmpty(path)) {
                            Uri cropUri = Uri.parse("file://" + path);
                            startCrop(cropUri, cropRequestCode);
                        }
                    }
                }
                break;
            // 拍照
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera result ignores the intent and looks for the file at
                    // DensityUtil.getCameraFile instead, going on only if that file exists.
                    File file = DensityUtil.getCameraFile(this, "");
                    if (null != file && file.exists()) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            Uri cropUri = Uri.parse("file://" + path);
                            startCrop(cropUri, cropRequestCode);
                        }
                    }
                }
                break;
            case cropRequestCode:
                // Runs for any result code; handleCropResult skips a null intent or a missing Uri.
                handleCropResult(data);
                break;
        }
        // 昵称
        if (requestCode == nickNameRequestCode && resultCode == nickNameRequestCode){
            String newName = data.getStringExtra("newValue");
            nickNameValue.setText(newName);
            loginUser.name = newName;
            // Saved right away so the stored bean matches the screen.
            SharedPrefsManager.getInstance().saveObject(loginUser);
        }
        //签名
        if (requestCode == signRequestCode && resultCode == signRequestCode){
            String newSign = data.getStringExtra("newValue");
            signValue.setText(newSign);
            loginUser.signature = newSign;
            SharedPrefsManager.getInstance().saveObject(loginUser);
        }
    }

    private void startCrop(Uri cropUri, int cropRequestCode) {
        Intent intent = new Intent(this, CropImageActivity.class);
        // The crop screen receives the source Uri under IMAGE_URI_KEY and answers to the given
        // request code.
        intent.putExtra(IMAGE_URI_KEY, cropUri);
        startActivityForResult(intent, cropRequestCode);
    }

    @Override
    public void finish() {
        // Every exit, including the back button and onLoginRequired, sends the my-info broadcast
        // before the activity finishes.
        IntentNavigator.sendMyInfoBroadcast(this);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.view_icon:
                openIconPicker();
                break;
            case R.id.view_nick_name:
                // Type "0" is sent with the nickname and "1" with the signature below; the current
                // text travels under "value", and the request code picks the result branch in
                // onActivityResult.
                Intent nickIntent = new Intent(this, UpdateNickOrSignActivity.class);
                nickIntent.putExtra("type", "0");
                nickIntent.putExtra("value", loginUser.name);
                startActivityForResult(nickIntent,nickNameRequestCode);
                break;
            case R.id.view_sign:
                Intent signIntent = new Intent(this, UpdateNickOrSignActivity.class);
                signIntent.putExtra("type", "1");
                signIntent.putExtra("value", loginUser.signature);
                startActivityForResult(signIntent,signRequestCode);
                break;
            case R.id.view_sex:
                showSexDialog();
                break;
            case R.id.view_birthday:
                showBirthdayPicker();
                break;
            case R.id.view_pwd:
                // Started without a result; the account string is passed under "phoneNum".
                Intent intent = new Intent(this, UpdatePwdActivity.class);
                intent.putExtra("phoneNum", loginUser.account);
                startActivity(intent);
                break;
        }
    }

    /**
     * 修改单项用户资料
     */
    void updateInfo(String key, String value) {
        // Posts one field as a key and value pair with the session id header;
        // UserInfoUpdateCallback receives the key as well.
        String sessionId = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put(key, value);
        new HttpRequest.RequestBuilder()
                .url(ApiUrls.UPDATE_USER_INFO_URL)
                .params(params)
                .addHeader("sessionid", sessionId)
                .post(new UserInfoUpdateCallback(this, key));
    }

    private void handleCropResult(Intent data) {
        if (null != data) {
            Uri cropUri = data.getParcelableExtra(CROP_IMAGE_URI_KEY);
            if (null != cropUri) {
                String path = cropUri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    // Paths containing "comp" are uploaded as they are; others go through
                    // ImageUtils.compressImage, and its returned path is sent instead. For
                    // example, "/x/comp_1.jpg" skips compression.
                    if (!path.contains("comp")) {
                        path = ImageUtils.compressImage(this, path);
                    }
                    uploadHeadImage(path);
                }
            }
        }
    }

    void updateSexText(String sex) {
        // Any value other than "0" or "1", null included, shows 保密.
        if ("0".equals(sex)) {
            sexValue.setText("女");
        } else if ("1".equals(sex)) {
            sexValue.setText("男");
        } else {
            sexValue.setText("保密");
        }
    }

    private void uploadHeadImage(String path) {
        // No extra fields are added to params; the image goes as the multipart part "headImage",
        // and the callback keeps the local path.
        String sessionId = LoginPrefs.getInstance(this).getSessionId();
        // 添加参数
        Map<String, String> params = RequestParams.create();

        // 添加文件
        File imageFile = new File(path);
        List<Pair<String, File>> files = new ArrayList<>();
        files.add(new Pair<>("headImage", imageFile));

        new HttpRequest.RequestBuilder()
                .url(ApiUrls.UPLOAD_HEAD_IMAGE_URL)
                .params(params)
                .addHeader("sessionid", sessionId)
                .files(files)
                .postMultipart(new UpdateHeadImageCallback(this, path));
    }


    /**
     * 带加载对话框的个人资料请求回调
     */
    public abstract class UserInfoRequestCallback<T> extends BaseHttpCallback<T> {
        /**
         * As an inner class it can reach showToast and UserInfoActivity.this; the dialog is
         * created on the first onStart and only re-shown on later starts of the same callback
         * instance.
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
                loadingDialog = WaitDialogUtil.showWaitDialog(UserInfoActivity.this, "请稍后...", new UserInfoDialogListener(this), true, null);
            } else {
                loadingDialog.show();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Dismisses without a null check, so onStart must have run on this callback before
            // onFinish.
            loadingDialog.dismiss();
        }
    }

}
