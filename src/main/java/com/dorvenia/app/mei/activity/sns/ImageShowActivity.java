/*
 * Opens a full-screen pager of images starting at a given URL. onCreate sets the layout, then
 * loadImages reads the url extra and an optional list extra; without a url the screen closes. A
 * missing or empty list becomes a one-image list, otherwise the pager opens at the url's position.
 * Every finish, including those early exits, plays the image_show_out exit animation.
 */
package com.dorvenia.app.mei.activity.sns;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.adapter.sns.ImageShowAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends BaseActivity {
    public static final String URL_KEY = "url";
    public static final String LIST_KEY = "list";
    private LinearLayout contentLayout;
    private ViewPager viewPager;
    private ImageShowAdapter imageAdapter;

    private ArrayList<String> imageUrls;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.image_show_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        loadImages();
    }

    /**
     * Linear search by equals; a url not in the list gives 0, so the pager opens on the first
     * image. E.g. [a, b, c] with b gives 1, with d gives 0. The caller has already checked
     * imageUrl is non-empty, so equals is never called on null.
     */
    private int indexOf(String imageUrl, List<String> imageUrls) {
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrl.equals(imageUrls.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void loadImages() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            String imageUrl = bundle.getString(URL_KEY, "");
            if (TextUtils.isEmpty(imageUrl)) {
                finish();
            } else {
                imageUrls = bundle.getStringArrayList(LIST_KEY);
                int pos = 0;
                if (imageUrls == null || imageUrls.isEmpty()) {
                    imageUrls = new ArrayList<String>();
                    imageUrls.add(imageUrl);
                } else {
                    pos = indexOf(imageUrl, imageUrls);
                }
                viewPager = (ViewPager) findViewById(R.id.vp_show_image);
                imageAdapter = new ImageShowAdapter(getSupportFragmentManager(), imageUrls);
                viewPager.setAdapter(imageAdapter);
                // false skips the smooth scroll, so the pager opens directly on the chosen page.
                viewPager.setCurrentItem(pos, false);
            }
        }
    }
}
