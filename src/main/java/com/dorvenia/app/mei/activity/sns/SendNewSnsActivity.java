/*
 * Composes and uploads a new post made of text, images and optional topics. Images come from the
 * picker results in onActivityResult or from an imageUrl extra; addImageView compresses each one,
 * adds a thumbnail and appends it to the parallel imageUrls and imagePaths lists that the
 * listeners and uploadSns read. Topics come from JoinTopticActivity (request 3) or from the
 * toptic_id and toptic_name extras, and refreshTopticTags shows them. Sending requires at least
 * one image, and uploadSns posts the files, title and topic ids behind a wait dialog handed to
 * UploadCallback. Back asks for confirmation whenever any content exists.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.widget.MaterialDialog;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseViewActivity;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.ImagePicker;
import com.dorvenia.app.mei.util.ImageUtils;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.AutoNextLineLinearlayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SendNewSnsActivity extends BaseViewActivity {
    ArrayList<String> imageUrls;
    ArrayList<String> imagePaths;
    private TextView cameraButton;
    EditText contentEdit;
    LinearLayout imageContainer;
    private RelativeLayout topticLayout;
    AutoNextLineLinearlayout topticTagsLayout;
    private TextView sendButton;
    List<JoinTopticBean> selectedTopics;
    private ImagePicker imagePicker;
    private DisplayImageOptions imageOptions;
    private String timeStamp;
    /**
     * Set when initViews had to ask for login; onRestart then finishes the activity if the user
     * came back still without a session.
     */
    private boolean loginRequested;
    /**
     * Refreshed by every isLoggedIn call and sent as the sessionid parameter of the upload.
     */
    private String sessionId;

    public static final String EXTRA_IMAGE_URL = "imageUrl";
    public static final String EXTRA_TOPTIC_ID = "toptic_id";
    public static final String EXTRA_TOPTIC_NAME = "toptic_name";

    public SendNewSnsActivity() {
        this.selectedTopics = new ArrayList<JoinTopticBean>();
        this.loginRequested = false;
        this.imageUrls = new ArrayList<String>();
        this.imagePaths = new ArrayList<String>();
    }

    /**
     * Serializes the ids of selectedTopics as a JSON array, for example two topics with ids 5 and
     * 8 give ["5","8"]; with no topic it returns an empty string rather than "[]".
     */
    private String topticIdsJson() {
        if (this.selectedTopics.size() != 0) {
            final List<String> ids = new ArrayList<String>();
            for (int i = 0; i < this.selectedTopics.size(); ++i) {
                final JoinTopticBean t = this.selectedTopics.get(i);
                ids.add(t.id);
            }
            return JSON.toJSONString(ids);
        }
        return "";
    }

    /**
     * Builds one multipart part per entry in imagePaths, all under the same field name headImage,
     * adds the title and the topic id JSON, then shows the wait dialog at 0% and starts the
     * upload. UploadCallback receives both the dialog and its text view.
     */
    private void uploadSns(final String url, final String describe) {
        final List<Pair<String, File>> files = new ArrayList<Pair<String, File>>();
        for (final String path : this.imagePaths) {
            final File f = new File(path);
            final Pair<String, File> p = new Pair("headImage", f);
            files.add(p);
        }
        final Map<String, String> params = RequestParams.create();
        params.put("title", describe);
        params.put("topicMsgId", this.topticIdsJson());
        final Dialog dialog = new Dialog(this,
                R.style.DialogNoTitleRoundCornerStyle);
        final View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_wait_common_layout, null);
        final TextView txt = (TextView) dialogView
                .findViewById(R.id.dialog_content_tv);
        // Touching outside does not close the wait dialog, but the back key can, because
        // setCancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);
        txt.setText("上传中：0%");
        dialog.show();
        new HttpRequest.RequestBuilder()
                .url(url)
                .params(params)
                .files(files)
                .param("sessionid", this.sessionId)
                .upload(new UploadCallback(this, this, dialog, txt));
    }

    /**
     * Re-reads the session id from LoginPrefs on each call, so it also updates the sessionId field
     * that uploadSns sends; an empty or null id counts as logged out.
     */
    private boolean isLoggedIn() {
        this.sessionId = LoginPrefs.getInstance(this).getSessionId();
        return !TextUtils.isEmpty(this.sessionId);
    }

    private void afterInit() {
    }

    private void onImagePicked(final String path) {
        this.addImageView(path);
    }

    private void initImageOptions() {
        this.imageOptions = ImageOptions.topticImageOptions();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_send_sns;
    }

    @Override
    public String getPageTitle() {
        return "发布";
    }

    /**
     * Adds one image; an empty or null path is ignored. A path without "comp" is compressed into a
     * new temp file, and the compressed path replaces it only when compression succeeds; otherwise
     * the original file is used. A thumbnail is then inflated and wired to its remove and preview
     * listeners, and the URL, path and view are appended to both lists and the container.
     */
    private void addImageView(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Compress the picked image once; already compressed files carry "comp" in their name
            if (!path.contains("comp")) {
                this.timeStamp = DateUtil.formatNow("yyyyMMddHHmmss");
                // System.nanoTime keeps two compressions within the same second from getting the
                // same file name.
                final File temp_file = DensityUtil.getTempFile(this,
                        "comp" + this.timeStamp + "_" + System.nanoTime());
                final boolean success = ImageUtils.compressImageToFile(path,
                        temp_file);
                if (success) {
                    path = temp_file.getPath();
                }
            }
            final String url = "file://" + path;
            final View iv = View.inflate(this, R.layout.view_sendsns_image_item, null);
            final ImageView iv_body = (ImageView) iv.findViewById(R.id.iv_image);
            final ImageView iv_delete = (ImageView) iv.findViewById(R.id.iv_delete);
            ImageLoader.getInstance().displayImage(url, iv_body,
                    this.imageOptions, null);
            // Each listener captures this exact URL, path and view, so a later removal matches the
            // entries appended below.
            iv_delete.setOnClickListener(new ImageRemoveListener(this, url, path, iv));
            iv_body.setOnClickListener(new ImagePreviewListener(this, url));
            this.imageUrls.add(url);
            this.imagePaths.add(path);
            this.imageContainer.addView(iv);
        }
    }

    /**
     * Wires the views and click handlers, then checks login before reading the extras. A
     * logged-out user is sent to login and loginRequested is set, but the extras are still read.
     * An imageUrl extra goes through addImageView, and a topic is preselected only when both
     * toptic_id and toptic_name are non-empty.
     */
    @Override
    public void initViews() {
        this.initImageOptions();
        this.contentEdit = (EditText) this.findViewById(R.id.et_content);
        this.topticLayout = (RelativeLayout) this.findViewById(R.id.rl_toptic);
        this.topticTagsLayout = (AutoNextLineLinearlayout) this.findViewById(R.id.ll_toptic_item);
        this.imageContainer = (LinearLayout) this.findViewById(R.id.ll_images);
        this.cameraButton = (TextView) this.findViewById(R.id.tv_camer);
        this.sendButton = (TextView) this.findViewById(R.id.tv_send);
        this.cameraButton.setOnClickListener(this);
        this.topticLayout.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        // The topic tags stay hidden until refreshTopticTags makes them visible.
        this.topticTagsLayout.setVisibility(View.GONE);
        this.contentEdit.addTextChangedListener(new SnsTextWatcher(this));
        if (!this.isLoggedIn()) {
            UserSession.getInstance().requireLogin(this);
            this.loginRequested = true;
        }
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            final String url = extras.getString("imageUrl", null);
            if (url != null) {
                this.addImageView(url);
            }
            final String tid = extras.getString("toptic_id", null);
            final String tname = extras.getString("toptic_name", null);
            if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(tname)) {
                final JoinTopticBean bean = new JoinTopticBean();
                bean.id = tid;
                bean.title = tname;
                this.selectedTopics.add(bean);
                this.refreshTopticTags();
            }
        }
        this.afterInit();
    }

    /**
     * Finishes at once only when the trimmed text is empty and there are no images and no topics;
     * any content leads to the discard confirmation. For example, text of only spaces with nothing
     * else finishes immediately.
     */
    @Override
    public void onBack() {
        final String content = this.contentEdit.getText().toString().trim();
        final int imageCount = this.imagePaths.size();
        final int topticCount = this.selectedTopics.size();
        if (TextUtils.isEmpty(content) && imageCount <= 0 && topticCount <= 0) {
            this.finish();
        } else {
            this.confirmDiscard();
        }
    }

    /**
     * Request code 0 is resolved through imagePicker.getPathFromResult, code 1 by reading back the
     * temp file for an empty name, and code 3 comes from the topic picker. A resultCode of -1 is
     * Activity.RESULT_OK, while the topic picker reports success with 1.
     */
    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0: {
            // imagePicker is null until the camera button has been tapped in this instance, so a
            // result that arrives without it is dropped.
            if (resultCode == -1 && data != null && this.imagePicker != null) {
                final String imagePath = this.imagePicker.getPathFromResult(this,
                        data);
                this.onImagePicked(imagePath);
                break;
            }
            break;
        }
        case 1: {
            if (resultCode == -1) {
                // The capture is looked up as the temp file for an empty name and is used only if
                // it exists.
                final File temp_file = DensityUtil.getTempFile(this, "");
                if (temp_file != null && temp_file.exists()) {
                    this.onImagePicked(temp_file.getPath());
                    break;
                }
                break;
            }
            break;
        }
        case 3: {
            // A result of 1 replaces the whole selection with the list parsed from the data extra,
            // then redraws the tags.
            if (resultCode == 1) {
                final Bundle bundle = data.getExtras();
                final String dataJson = bundle.getString("data");
                final List<JoinTopticBean> list = JSON
                        .parseArray(dataJson, JoinTopticBean.class);
                this.selectedTopics.clear();
                this.selectedTopics.addAll(list);
                this.refreshTopticTags();
                break;
            }
            break;
        }
        }
    }

    @Override
    public void onBackPressed() {
        this.onBack();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.rl_toptic: {
            this.openTopticPicker();
            break;
        }
        case R.id.tv_camer: {
            // Caps the post at nine images: with nine already held, the picker is not opened.
            if (this.imagePaths.size() >= 9) {
                this.showToast("一次只能选择9张图片哦~");
                break;
            }
            // The picker is created lazily and kept, so onActivityResult can ask the same instance
            // for the result path.
            if (this.imagePicker == null) {
                this.imagePicker = new ImagePicker(this);
            }
            this.imagePicker.showPickDialog(this.contentLayout);
            break;
        }
        case R.id.tv_send: {
            this.sendSns();
            break;
        }
        }
    }

    /**
     * Passes the current selection as JSON under the data extra when there is one, and starts the
     * picker with request code 3, which onActivityResult handles.
     */
    private void openTopticPicker() {
        final Intent intent = new Intent(this, JoinTopticActivity.class);
        if (this.selectedTopics.size() > 0) {
            intent.putExtra("data", JSON.toJSONString(this.selectedTopics));
        }
        this.startActivityForResult(intent, 3);
    }

    /**
     * Called by ImagePreviewListener; opens the image viewer at url among all current imageUrls.
     */
    final void previewImage(final String url) {
        IntentNavigator.openImageShowAt(this, url, this.imageUrls, true);
    }

    /**
     * Refuses to send without at least one image; the text and topics are optional.
     */
    private void sendSns() {
        if (this.imagePaths.size() == 0) {
            this.showToast("请至少添加一张照片");
        } else {
            this.submitContent();
        }
    }

    /**
     * Sends the raw, untrimmed text as the title.
     */
    private void submitContent() {
        final String content = new StringBuilder(String.valueOf(
                this.contentEdit.getText().toString())).toString();
        this.uploadSns(ApiUrls.SEND_SNS, content);
    }

    /**
     * Returns result code 1, which TopticActivity answers by refreshing its post list.
     */
    final void finishWithResult() {
        // The temp files are cleared only once the upload has read them.
        DensityUtil.clearTempFiles(this);
        this.setResult(1);
        this.finish();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Rebuilds every tag from selectedTopics, so it has to run after each change to that list.
     * Each tag shows #title# and gets a RemoveTopicClickListener bound to its own bean and view.
     * The layout stays visible even when the list becomes empty.
     */
    private void refreshTopticTags() {
        this.topticTagsLayout.setVisibility(View.VISIBLE);
        this.topticTagsLayout.removeAllViews();
        for (final JoinTopticBean t : this.selectedTopics) {
            final View item = View.inflate(this, R.layout.view_sendtoptic_toptic_name, null);
            final TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
            final TextView tv_delete = (TextView) item.findViewById(R.id.tv_delete);
            tv_name.setText("#" + t.title + "#");
            tv_delete.setOnClickListener(new RemoveTopicClickListener(this, item, t));
            this.topticTagsLayout.addView(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Closes the screen only when login was requested at start and the user came back still
     * without a session; isLoggedIn also refreshes sessionId here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!this.isLoggedIn() && this.loginRequested) {
            this.finish();
        }
    }

    /**
     * Only the confirm button gets a listener (DiscardDialogListener); the cancel button gets
     * null.
     */
    private void confirmDiscard() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("放弃当前的编辑？");
        dialog.btnText("确定", "取消");
        dialog.setOnBtnClickL(new DiscardDialogListener(this,
                dialog), null);
        dialog.show();
    }
}
