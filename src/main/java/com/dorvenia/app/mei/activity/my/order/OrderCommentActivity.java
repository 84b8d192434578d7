package com.dorvenia.app.mei.activity.my.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImagePicker;
import com.dorvenia.app.mei.util.ImageUtils;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every clickable view is routed to the single onClick switch. A new tappable view needs both a
 * setOnClickListener call in bindClickListeners and a case keyed on its id.
 */
public class OrderCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These identifiers come from the launching Intent and are sent unchanged with the review.
     */
    private String shopId;
    private String barberId;
    private String orderId;
    private String barberName;
    /**
     * Scores are strings so they go straight into the request map. Each stays null until its row
     * is tapped, which is how submitComment tells an unrated row from a rated one.
     */
    private String starScore;
    private String effectScore;
    private String envScore;
    private String serviceScore;

    /**
     * Parallel to imageUrls: one index holds the same picture in both lists. Here it is the file
     * path that submitComment uploads, which is the compressed copy rather than the picked
     * original.
     */
    List<String> imagePaths = new ArrayList<>();
    List<String> imageUrls = new ArrayList<>();

    /**
     * Created on the first photo tap and then reused. onActivityResult needs it to turn a picker
     * result into a path, so a result that arrives while it is null is dropped.
     */
    private ImagePicker photoPicker;

    /**
     * Built in loadIntentData, so it exists before addPicture displays any thumbnail.
     */
    private DisplayImageOptions imageOptions;

    @ViewInject(R.id.view_line)
    private View viewLine;
    /**
     * Divider above the photo strip, made visible together with picsScroll whenever a picture is
     * added.
     */
    @ViewInject(R.id.view_pics_line)
    View picsLine;

    @ViewInject(R.id.iv_start01)
    private ImageView starImage1;
    @ViewInject(R.id.iv_start02)
    private ImageView starImage2;
    @ViewInject(R.id.iv_start03)
    private ImageView starImage3;
    @ViewInject(R.id.iv_start04)
    private ImageView starImage4;
    @ViewInject(R.id.iv_start05)
    private ImageView starImage5;

    @ViewInject(R.id.iv_effect01)
    private ImageView effectImage1;
    @ViewInject(R.id.iv_effect02)
    private ImageView effectImage2;
    @ViewInject(R.id.iv_effect03)
    private ImageView effectImage3;
    @ViewInject(R.id.iv_effect04)
    private ImageView effectImage4;
    @ViewInject(R.id.iv_effect05)
    private ImageView effectImage5;

    @ViewInject(R.id.iv_service01)
    private ImageView serviceImage1;
    @ViewInject(R.id.iv_service02)
    private ImageView serviceImage2;
    @ViewInject(R.id.iv_service03)
    private ImageView serviceImage3;
    @ViewInject(R.id.iv_service04)
    private ImageView serviceImage4;
    @ViewInject(R.id.iv_service05)
    private ImageView serviceImage5;

    @ViewInject(R.id.iv_env01)
    private ImageView envImage1;
    @ViewInject(R.id.iv_env02)
    private ImageView envImage2;
    @ViewInject(R.id.iv_env03)
    private ImageView envImage3;
    @ViewInject(R.id.iv_env04)
    private ImageView envImage4;
    @ViewInject(R.id.iv_env05)
    private ImageView envImage5;

    @ViewInject(R.id.iv_take_phone)
    private ImageView takePhoneImage;

    /**
     * Rows for the three sub-scores; showRatingViews reveals them on the first overall star tap.
     */
    @ViewInject(R.id.rl_effct)
    private RelativeLayout effectLayout;
    @ViewInject(R.id.rl_service)
    private RelativeLayout serviceLayout;
    @ViewInject(R.id.rl_env)
    private RelativeLayout envLayout;

    @ViewInject(R.id.tv_total_des)
    private TextView totalDesText;
    @ViewInject(R.id.tv_effect_des)
    private TextView effectDesText;
    @ViewInject(R.id.tv_service_des)
    private TextView serviceDesText;
    @ViewInject(R.id.tv_env_des)
    private TextView envDesText;
    @ViewInject(R.id.tv_barber_name)
    private TextView barberNameText;
    @ViewInject(R.id.tv_commit)
    private TextView commitText;

    @ViewInject(R.id.et_content)
    private EditText contentInput;
    @ViewInject(R.id.et_spent)
    private EditText spentInput;

    /**
     * Holds one inflated thumbnail per picture, each tagged with its picked path under the
     * iv_image id. isPictureAdded scans these tags.
     */
    @ViewInject(R.id.ll_images)
    LinearLayout imagesLayout;

    @ViewInject(R.id.btn_back)
    private Button backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.hsv_pics)
    HorizontalScrollView picsScroll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    /**
     * The order matters: extras must be read before initTexts shows the barber name, and
     * imageOptions must be built before any picture is displayed.
     */
    @Override
    protected void loadData() {
        loadIntentData();
        initTexts();
        bindClickListeners();
    }

    private void loadIntentData() {
        shopId = getIntent().getStringExtra("shopId");
        barberId = getIntent().getStringExtra("barberId");
        orderId = getIntent().getStringExtra("orderId");
        barberName = getIntent().getStringExtra("barberName");
        // Loading, empty-URI and failure all show the same placeholder. RGB_565 uses two bytes per
        // pixel instead of four. Images are cached in memory and on disk, decoded to exactly the
        // target view size, and oriented by their EXIF data.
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

    private void initTexts() {
        backButton.setText("返回");
        titleText.setText("点评");
        // If the barberName extra was absent this is null, and the TextView shows empty text.
        barberNameText.setText(barberName);
    }

    private void bindClickListeners() {
        // All twenty rating icons, the photo button and the submit text share this activity as
        // listener. onClick tells them apart by view id.
        backButton.setOnClickListener(this);

        starImage1.setOnClickListener(this);
        starImage2.setOnClickListener(this);
        starImage3.setOnClickListener(this);
        starImage4.setOnClickListener(this);
        starImage5.setOnClickListener(this);

        effectImage1.setOnClickListener(this);
        effectImage2.setOnClickListener(this);
        effectImage3.setOnClickListener(this);
        effectImage4.setOnClickListener(this);
        effectImage5.setOnClickListener(this);

        serviceImage1.setOnClickListener(this);
        serviceImage2.setOnClickListener(this);
        serviceImage3.setOnClickListener(this);
        serviceImage4.setOnClickListener(this);
        serviceImage5.setOnClickListener(this);

        envImage1.setOnClickListener(this);
        envImage2.setOnClickListener(this);
        envImage3.setOnClickListener(this);
        envImage4.setOnClickListener(this);
        envImage5.setOnClickListener(this);

        takePhoneImage.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is a result read through photoPicker from the returned Intent. Code 1 ignores
        // data and looks instead for the file returned by DensityUtil.createTempFile.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    if (data != null && photoPicker != null) {
                        String path = photoPicker.getPathFromResult(this, data);
                        // Paths already listed or empty are skipped, and the strip with its
                        // divider appears only once a picture is added. imagePaths holds paths
                        // after addPicture has compressed them, so this check compares against
                        // the source path kept on each thumbnail instead.
                        if (!isPictureAdded(path) && !TextUtils.isEmpty(path)) {
                            addPicture(path);
                            picsScroll.setVisibility(View.VISIBLE);
                            picsLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // Nothing is added if createTempFile returns null or a file that does not
                    // exist.
                    File file = DensityUtil.createTempFile(this, "");
                    if (file != null && file.exists()) {
                        String path = file.getPath();
                        // This branch looks for duplicates in imagePaths, whereas case 0 compares
                        // against the thumbnail tags.
                        if (!imagePaths.contains(path) && !TextUtils.isEmpty(path)) {
                            addPicture(path);
                            picsScroll.setVisibility(View.VISIBLE);
                            picsLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /** True when a thumbnail already shows the picture picked from this source path. */
    private boolean isPictureAdded(String path) {
        // A linear scan with one comparison per thumbnail, reading the tag that addPicture set
        // before adding the view.
        for (int i = 0; i < imagesLayout.getChildCount(); i++) {
            if (TextUtils.equals(path, (String) imagesLayout.getChildAt(i).getTag(R.id.iv_image))) {
                return true;
            }
        }
        return false;
    }

    private void addPicture(String path) {
        final String sourcePath = path;
        // paths containing "comp" are already compressed copies
        if (!path.contains("comp")) {
            // From here on path names the compressed file, which is what gets displayed and
            // uploaded.
            path = ImageUtils.compressImage(this, path);
        }
        final String pathUri = "file://" + path;
        final String realPath = path;
        View view = View.inflate(this, R.layout.view_order_comment_image_item, null);
        // The tag keeps the picked path, not the compressed one, so picking the same picture again
        // is recognised by isPictureAdded.
        view.setTag(R.id.iv_image, sourcePath);
        ImageView picImage = (ImageView) view.findViewById(R.id.iv_image);
        ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
        ImageLoader.getInstance().displayImage(pathUri, picImage, imageOptions, null);
        // The delete handler gets the URI, the upload path and the thumbnail view: the three
        // entries tied to this picture in imageUrls, imagePaths and imagesLayout.
        deleteImage.setOnClickListener(
                new CommentRemoveListener(
                        this,
                        pathUri,
                        realPath,
                        view));
        // Tapping the thumbnail hands its URI to CommentTagClickListener; previewImage is the
        // activity method that opens the preview for a URI.
        picImage.setOnClickListener(
                new CommentTagClickListener(
                        this,
                        pathUri));
        // Both lists are appended in the same step so their indexes stay aligned. Code that takes
        // a picture out has to take it out of both.
        imageUrls.add(pathUri);
        imagePaths.add(path);
        imagesLayout.addView(view);
    }

    /**
     * Passes the tapped URI along with every current picture URI. The raw ArrayList cast holds
     * because imageUrls is created as an ArrayList.
     */
    void previewImage(String url) {
        IntentNavigator.openImagePreview(this, url, (ArrayList) imageUrls, true);
    }

    @Override
    public void onClick(View v) {
        // Each rating icon maps to its row's setter with its position 1 to 5, so the tapped icon's
        // position becomes that row's score.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_commit:
                submitComment();
                break;
            case R.id.iv_start01:
                setStarRating(1);
                break;
            case R.id.iv_start02:
                setStarRating(2);
                break;
            case R.id.iv_start03:
                setStarRating(3);
                break;
            case R.id.iv_start04:
                setStarRating(4);
                break;
            case R.id.iv_start05:
                setStarRating(5);
                break;
            case R.id.iv_effect01:
                setEffectRating(1);
                break;
            case R.id.iv_effect02:
                setEffectRating(2);
                break;
            case R.id.iv_effect03:
                setEffectRating(3);
                break;
            case R.id.iv_effect04:
                setEffectRating(4);
                break;
            case R.id.iv_effect05:
                setEffectRating(5);
                break;
            case R.id.iv_service01:
                setServiceRating(1);
                break;
            case R.id.iv_service02:
                setServiceRating(2);
                break;
            case R.id.iv_service03:
                setServiceRating(3);
                break;
            case R.id.iv_service04:
                setServiceRating(4);
                break;
            case R.id.iv_service05:
                setServiceRating(5);
                break;
            case R.id.iv_env01:
                setEnvRating(1);
                break;
            case R.id.iv_env02:
                setEnvRating(2);
                break;
            case R.id.iv_env03:
                setEnvRating(3);
                break;
            case R.id.iv_env04:
                setEnvRating(4);
                break;
            case R.id.iv_env05:
                setEnvRating(5);
                break;
            case R.id.iv_take_phone:
                // Created lazily and kept in the field, so onActivityResult can use the same
                // picker to read the chosen picture.
                if (photoPicker == null) {
                    photoPicker = new ImagePicker(this);
                }
                photoPicker.showPickDialog(null);
                break;
            default:
                break;
        }
    }

    /**
     * Reveals the three sub-score rows and the divider the first time it runs. effectLayout's
     * visibility stands for all four views, so they are expected to start hidden together. Nothing
     * here hides them again.
     */
    private void showRatingViews() {
        if (effectLayout.getVisibility() == View.GONE) {
            effectLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.VISIBLE);
            envLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icons up to the chosen position get pic_star_01 and the rest get pic_star_02; the label
     * shows the count and starScore stores it. For example, 3 sets stars 1 to 3 to pic_star_01 and
     * stars 4 and 5 to pic_star_02, the label to 3星 and starScore to "3". Only this setter reveals
     * the sub-score rows. A value outside 1 to 5 changes nothing.
     */
    private void setStarRating(int rating) {
        showRatingViews();
        switch (rating) {
            case 1:
                starImage1.setImageResource(R.drawable.pic_star_01);
                starImage2.setImageResource(R.drawable.pic_star_02);
                starImage3.setImageResource(R.drawable.pic_star_02);
                starImage4.setImageResource(R.drawable.pic_star_02);
                starImage5.setImageResource(R.drawable.pic_star_02);
                totalDesText.setText("1星");
                starScore = "1";
                break;
            case 2:
                starImage1.setImageResource(R.drawable.pic_star_01);
                starImage2.setImageResource(R.drawable.pic_star_01);
                starImage3.setImageResource(R.drawable.pic_star_02);
                starImage4.setImageResource(R.drawable.pic_star_02);
                starImage5.setImageResource(R.drawable.pic_star_02);
                totalDesText.setText("2星");
                starScore = "2";
                break;
            case 3:
                starImage1.setImageResource(R.drawable.pic_star_01);
                starImage2.setImageResource(R.drawable.pic_star_01);
                starImage3.setImageResource(R.drawable.pic_star_01);
                starImage4.setImageResource(R.drawable.pic_star_02);
                starImage5.setImageResource(R.drawable.pic_star_02);
                totalDesText.setText("3星");
                starScore = "3";
                break;
            case 4:
                starImage1.setImageResource(R.drawable.pic_star_01);
                starImage2.setImageResource(R.drawable.pic_star_01);
                starImage3.setImageResource(R.drawable.pic_star_01);
                starImage4.setImageResource(R.drawable.pic_star_01);
                starImage5.setImageResource(R.drawable.pic_star_02);
                totalDesText.setText("4星");
                starScore = "4";
                break;
            case 5:
                starImage1.setImageResource(R.drawable.pic_star_01);
                starImage2.setImageResource(R.drawable.pic_star_01);
                starImage3.setImageResource(R.drawable.pic_star_01);
                starImage4.setImageResource(R.drawable.pic_star_01);
                starImage5.setImageResource(R.drawable.pic_star_01);
                totalDesText.setText("5星");
                starScore = "5";
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern with smile icons, with one difference. At levels 1 and 2 the chosen icons use
     * pic_smile_03; from 3 up they use pic_smile_01; unchosen icons always use pic_smile_02.
     * Levels 1 and 2 share one label. A value outside 1 to 5 leaves the row and effectScore
     * unchanged.
     */
    private void setEffectRating(int rating) {
        switch (rating) {
            case 1:
                effectImage1.setImageResource(R.drawable.pic_smile_03);
                effectImage2.setImageResource(R.drawable.pic_smile_02);
                effectImage3.setImageResource(R.drawable.pic_smile_02);
                effectImage4.setImageResource(R.drawable.pic_smile_02);
                effectImage5.setImageResource(R.drawable.pic_smile_02);
                effectDesText.setText("差");
                effectScore = "1";
                break;
            case 2:
                effectImage1.setImageResource(R.drawable.pic_smile_03);
                effectImage2.setImageResource(R.drawable.pic_smile_03);
                effectImage3.setImageResource(R.drawable.pic_smile_02);
                effectImage4.setImageResource(R.drawable.pic_smile_02);
                effectImage5.setImageResource(R.drawable.pic_smile_02);
                effectDesText.setText("差");
                effectScore = "2";
                break;
            case 3:
                effectImage1.setImageResource(R.drawable.pic_smile_01);
                effectImage2.setImageResource(R.drawable.pic_smile_01);
                effectImage3.setImageResource(R.drawable.pic_smile_01);
                effectImage4.setImageResource(R.drawable.pic_smile_02);
                effectImage5.setImageResource(R.drawable.pic_smile_02);
                effectDesText.setText("好");
                effectScore = "3";
                break;
            case 4:
                effectImage1.setImageResource(R.drawable.pic_smile_01);
                effectImage2.setImageResource(R.drawable.pic_smile_01);
                effectImage3.setImageResource(R.drawable.pic_smile_01);
                effectImage4.setImageResource(R.drawable.pic_smile_01);
                effectImage5.setImageResource(R.drawable.pic_smile_02);
                effectDesText.setText("很好");
                effectScore = "4";
                break;
            case 5:
                effectImage1.setImageResource(R.drawable.pic_smile_01);
                effectImage2.setImageResource(R.drawable.pic_smile_01);
                effectImage3.setImageResource(R.drawable.pic_smile_01);
                effectImage4.setImageResource(R.drawable.pic_smile_01);
                effectImage5.setImageResource(R.drawable.pic_smile_01);
                effectDesText.setText("非常好");
                effectScore = "5";
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors setEffectRating icon for icon and label for label, but for the service row and
     * serviceScore. Changing one of the three smile setters means changing all three.
     */
    private void setServiceRating(int rating) {
        switch (rating) {
            case 1:
                serviceImage1.setImageResource(R.drawable.pic_smile_03);
                serviceImage2.setImageResource(R.drawable.pic_smile_02);
                serviceImage3.setImageResource(R.drawable.pic_smile_02);
                serviceImage4.setImageResource(R.drawable.pic_smile_02);
                serviceImage5.setImageResource(R.drawable.pic_smile_02);
                serviceDesText.setText("差");
                serviceScore = "1";
                break;
            case 2:
                serviceImage1.setImageResource(R.drawable.pic_smile_03);
                serviceImage2.setImageResource(R.drawable.pic_smile_03);
                serviceImage3.setImageResource(R.drawable.pic_smile_02);
                serviceImage4.setImageResource(R.drawable.pic_smile_02);
                serviceImage5.setImageResource(R.drawable.pic_smile_02);
                serviceDesText.setText("差");
                serviceScore = "2";
                break;
            case 3:
                serviceImage1.setImageResource(R.drawable.pic_smile_01);
                serviceImage2.setImageResource(R.drawable.pic_smile_01);
                serviceImage3.setImageResource(R.drawable.pic_smile_01);
                serviceImage4.setImageResource(R.drawable.pic_smile_02);
                serviceImage5.setImageResource(R.drawable.pic_smile_02);
                serviceDesText.setText("好");
                serviceScore = "3";
                break;
            case 4:
                serviceImage1.setImageResource(R.drawable.pic_smile_01);
                serviceImage2.setImageResource(R.drawable.pic_smile_01);
                serviceImage3.setImageResource(R.drawable.pic_smile_01);
                serviceImage4.setImageResource(R.drawable.pic_smile_01);
                serviceImage5.setImageResource(R.drawable.pic_smile_02);
                serviceDesText.setText("很好");
                serviceScore = "4";
                break;
            case 5:
                serviceImage1.setImageResource(R.drawable.pic_smile_01);
                serviceImage2.setImageResource(R.drawable.pic_smile_01);
                serviceImage3.setImageResource(R.drawable.pic_smile_01);
                serviceImage4.setImageResource(R.drawable.pic_smile_01);
                serviceImage5.setImageResource(R.drawable.pic_smile_01);
                serviceDesText.setText("非常好");
                serviceScore = "5";
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors setEffectRating for the environment row, storing into envScore.
     */
    private void setEnvRating(int rating) {
        switch (rating) {
            case 1:
                envImage1.setImageResource(R.drawable.pic_smile_03);
                envImage2.setImageResource(R.drawable.pic_smile_02);
                envImage3.setImageResource(R.drawable.pic_smile_02);
                envImage4.setImageResource(R.drawable.pic_smile_02);
                envImage5.setImageResource(R.drawable.pic_smile_02);
                envDesText.setText("差");
                envScore = "1";
                break;
            case 2:
                envImage1.setImageResource(R.drawable.pic_smile_03);
                envImage2.setImageResource(R.drawable.pic_smile_03);
                envImage3.setImageResource(R.drawable.pic_smile_02);
                envImage4.setImageResource(R.drawable.pic_smile_02);
                envImage5.setImageResource(R.drawable.pic_smile_02);
                envDesText.setText("差");
                envScore = "2";
                break;
            case 3:
                envImage1.setImageResource(R.drawable.pic_smile_01);
                envImage2.setImageResource(R.drawable.pic_smile_01);
                envImage3.setImageResource(R.drawable.pic_smile_01);
                envImage4.setImageResource(R.drawable.pic_smile_02);
                envImage5.setImageResource(R.drawable.pic_smile_02);
                envDesText.setText("好");
                envScore = "3";
                break;
            case 4:
                envImage1.setImageResource(R.drawable.pic_smile_01);
                envImage2.setImageResource(R.drawable.pic_smile_01);
                envImage3.setImageResource(R.drawable.pic_smile_01);
                envImage4.setImageResource(R.drawable.pic_smile_01);
                envImage5.setImageResource(R.drawable.pic_smile_02);
                envDesText.setText("很好");
                envScore = "4";
                break;
            case 5:
                envImage1.setImageResource(R.drawable.pic_smile_01);
                envImage2.setImageResource(R.drawable.pic_smile_01);
                envImage3.setImageResource(R.drawable.pic_smile_01);
                envImage4.setImageResource(R.drawable.pic_smile_01);
                envImage5.setImageResource(R.drawable.pic_smile_01);
                envDesText.setText("非常好");
                envScore = "5";
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: overall, effect, service, environment, then text. The first
     * failure shows its toast and returns, so only one message appears per tap. The text is
     * trimmed, so input that is only whitespace counts as empty.
     */
    private void submitComment() {
        if (TextUtils.isEmpty(starScore)) {
            showToast("请选择星级");
            return;
        }
        if (TextUtils.isEmpty(effectScore)) {
            showToast("请给商户的效果打分");
            return;
        }
        if (TextUtils.isEmpty(serviceScore)) {
            showToast("请给商户的服务打分");
            return;
        }
        if (TextUtils.isEmpty(envScore)) {
            showToast("请给商户的环境打分");
            return;
        }
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("点评内容不能为空");
            return;
        }
        // The session id from the login prefs travels as the sessionid header, not as a form
        // field.
        String sessionId = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put("starScore", starScore);
        params.put("effectScore", effectScore);
        // The environment score is sent under the key environScore, not envScore.
        params.put("environScore", envScore);
        params.put("serviceScore", serviceScore);
        params.put("shopId", shopId);
        params.put("barberId", barberId);
        params.put("orderId", orderId);
        params.put("comment", content);
        // The amount spent is optional and sent as typed, with no parsing. An empty field leaves
        // consumption out of the request.
        String spent = spentInput.getText().toString().trim();
        if (!TextUtils.isEmpty(spent)) {
            params.put("consumption", spent);
            LogUtil.info("wplog", "consumption:" + spent);
        }
        List<Pair<String, File>> files = new ArrayList<>();
        // Every picture is attached under the same part name headImage, in the order it was added.
        // With no pictures the list stays empty.
        for (String path : imagePaths) {
            files.add(new Pair<>("headImage", new File(path)));
        }
        // Form fields, the session header and the files go out in one request, and
        // CommentSubmitCallback receives the outcome.
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder
                .url(ApiUrls.ORDER_COMMENT)
                .params(params)
                .header("sessionid", sessionId)
                .files(files)
                .execute(new CommentSubmitCallback(this));
    }

    /**
     * Request callback bound to this activity: it shows a toast when there is no network and a
     * wait dialog while a request runs. Each callback instance creates its dialog on its first
     * start and shows that same dialog again on later starts.
     */
    public abstract class OrderCommentCallback<T> extends BaseHttpCallback<T> {
        Dialog loadingDialog = null;

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onRequestStart(Request request) {
            super.onRequestStart(request);
            if (loadingDialog == null) {
                loadingDialog = WaitDialogUtil.showWaitDialog(OrderCommentActivity.this,
                        "请稍后...",
                        new OrderCommentDialogListener(
                                this),
                        false,
                        null);
            } else {
                loadingDialog.show();
            }
        }

        @Override
        public void onRequestEnd() {
            super.onRequestEnd();
            // Closes the dialog opened in onRequestStart, so it relies on that method having run
            // first on this instance.
            loadingDialog.dismiss();
        }
    }
}
