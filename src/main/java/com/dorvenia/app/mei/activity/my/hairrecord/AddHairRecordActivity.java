/*
 * Screen for posting a hair record. It reads an image path from the launch intent and shows a
 * compressed copy. The user can add a comment, pick a barber and toggle sharing before uploading.
 * loadData runs readIntent and then initViews, and a barber chosen in ChooseStlyelistActivity
 * comes back through onActivityResult with request code and result code 1. submit builds the form
 * fields and one image file and uploads them with the session id header, while
 * LoadingRequestCallback shows a wait dialog for the request's lifetime.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.ImageUtils;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加美发记录
 */
public class AddHairRecordActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btn_back)
    private Button backButton;
    @ViewInject(R.id.root_view)
    private FrameLayout rootView;
    @ViewInject(R.id.et_content)
    private EditText contentEditText;
    @ViewInject(R.id.tv_title_go)
    private TextView submitView;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.rl_choose_stlyelist)
    private RelativeLayout chooseStyleLayout;
    @ViewInject(R.id.iv_synchronous)
    private ImageView syncImage;
    @ViewInject(R.id.tv_barber)
    private TextView barberNameView;
    @ViewInject(R.id.iv_img)
    private ImageView imageView;

    private String imagePath;// 压缩后的图片路径
    private String imgPath;// 原图路径
    private String barberId;
    private boolean shareChecked = false;// 默认不共享
    private String shareFlag = "0";// 默认不共享
    private StatusViewHelper loadingView;

    /**
     * A path containing "comp" is used as is; any other path is compressed first. The resulting
     * imagePath is what gets displayed and later uploaded.
     */
    private void loadImage(String path) {
        if (path.contains("comp")) {
            imagePath = path;
        } else {
            imagePath = ImageUtils.compressImage(this, path);
        }
        String uri = "file://" + imagePath;
        ImageLoader.getInstance().displayImage(uri, imageView, ImageOptions.defaultOptions(), null);
        imageView.setOnClickListener(new ImagePreviewClickListener(this, uri));
    }

    private void readIntent() {
        imgPath = getIntent().getStringExtra("imgPath");
        // With no image path the screen closes, since submit needs one to build the upload file.
        if (TextUtils.isEmpty(imgPath)) {
            finish();
        }
    }

    private void initViews() {
        backButton.setText("返回");
        titleView.setText("美发记录");
        submitView.setVisibility(View.VISIBLE);
        submitView.setText("发送");
        submitView.setTextColor(getResources().getColor(R.color.rede21e));
        loadingView = new StatusViewHelper(rootView);
        // This guard is needed because finish() in readIntent does not stop loadData from calling
        // initViews when the extra is missing.
        if (imgPath != null) {
            loadImage(imgPath);
        }
        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        chooseStyleLayout.setOnClickListener(this);
        syncImage.setOnClickListener(this);
    }

    private void submit() {
        // The comment is optional, but trimmed text over 40 characters stops the submit with a
        // toast; for example, 41 characters sends nothing.
        String content = contentEditText.getText().toString().trim();
        String sessionId = LoginPrefs.getInstance(this).getSessionId();

        Map<String, String> params = RequestParams.create();
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > 40) {
                showToast("您的分享不能超过40个字");
                return;
            }
            params.put("comment", content);
        }
        // barberId stays null until a barber is picked, so the field is left out rather than sent
        // empty.
        if (!TextUtils.isEmpty(barberId)) {
            params.put("barberId", barberId);
        }
        // share is sent every time, as "0" or "1" taken from the toggle state.
        params.put("share", shareFlag);

        // imagePath is the compressed file set by loadImage, and it is the only file, sent under
        // the field name headImage.
        File file = new File(imagePath);
        List<Pair<String, File>> files = new ArrayList<Pair<String, File>>();
        files.add(new Pair<String, File>("headImage", file));

        // The builder's upload call sends the params, header and file together, and the reply is
        // handled by SaveRecordCallback.
        new HttpRequest.RequestBuilder()
                .url(ApiUrls.ADD_HAIR_RECORD)
                .params(params)
                .addHeader("sessionid", sessionId)
                .files(files)
                .upload(new SaveRecordCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_hair_record;
    }

    @Override
    protected void loadData() {
        // readIntent must run first so imgPath is set before initViews tries to load it.
        readIntent();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 from request 1 updates the barber, so backing out of the chooser keeps the
        // previous choice.
        if (requestCode == 1 && resultCode == 1) {
            // 获取选择发型师的id
            barberId = data.getStringExtra("barberId");
            barberNameView.setText(data.getStringExtra("barberName"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_stlyelist:
                startActivityForResult(new Intent(this, ChooseStlyelistActivity.class), 1);
                break;
            case R.id.iv_synchronous:
                // The toggle keeps shareChecked, the icon and shareFlag in step, and submit reads
                // only shareFlag.
                if (shareChecked) {
                    shareChecked = false;
                    syncImage.setImageResource(R.drawable.btn_share1);
                    shareFlag = "0";
                } else {
                    shareChecked = true;
                    syncImage.setImageResource(R.drawable.btn_share2);
                    shareFlag = "1";
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_title_go:
                submit();
                break;
        }
    }

    /**
     * Base for this screen's request callbacks. Each instance holds one wait dialog, creates it on
     * the first start, shows it again on later starts, and dismisses it when the request finishes.
     */
    public abstract class LoadingRequestCallback<T> extends BaseHttpCallback<T> {
        Dialog dialog = null;

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            // Reusing the dialog avoids stacking a new one each time the same callback starts
            // another request.
            if (dialog == null) {
                dialog = WaitDialogUtil.showWaitDialog(AddHairRecordActivity.this,
                        "请稍后...",
                        new DialogActionListener(this),
                        true,
                        null);
            } else {
                dialog.show();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // This assumes onStart ran first, since the dialog is only created there.
            dialog.dismiss();
        }
    }
}
