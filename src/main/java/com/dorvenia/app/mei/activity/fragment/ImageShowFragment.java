/*
 * Shows one image full screen. The URL is carried in the fragment arguments and loaded into a
 * GestureImageView with loading and progress listeners, and a tap on the image or its loading
 * overlay finishes the host activity.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.sns.ImageShowActivity;
import com.dorvenia.app.mei.widget.gestureiamgeview.GestureImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageShowFragment extends BaseFragment {

  private String imageUrl;
  private View rootView;
  private GestureImageView imageView;
  RelativeLayout loadingLayout;
  private TextView textView;

  /**
   * The empty constructor lets the system recreate the fragment, which then reads the URL back
   * from its arguments.
   */
  public ImageShowFragment() {
  }

  public ImageShowFragment(String imageUrl) {
    Bundle args = new Bundle();
    // Stored in the arguments rather than a field so the URL survives recreation.
    args.putString(ImageShowActivity.URL_KEY, imageUrl);
    setArguments(args);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    // A tap on the image or on the loading overlay closes the host activity; a null activity is
    // skipped.
    switch (v.getId()) {
      case R.id.giv:
      case R.id.rl_loading:
        FragmentActivity activity = getActivity();
        if (activity != null) {
          activity.finish();
        }
        break;

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    imageUrl = getArguments().getString(ImageShowActivity.URL_KEY);
    rootView = inflater.inflate(R.layout.fragment_show_image, container, false);
    imageView = (GestureImageView) rootView.findViewById(R.id.giv);
    loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
    textView = (TextView) rootView.findViewById(R.id.tv);
    loadingLayout.setOnClickListener(this);
    imageView.setOnClickListener(this);
    // Null display options leave ImageLoader's defaults in place.
    ImageLoader.getInstance().displayImage(imageUrl, imageView, null, new ImageShowLoadingListener(this),
            new ImageShowProgressListener(this));
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

  }

}
