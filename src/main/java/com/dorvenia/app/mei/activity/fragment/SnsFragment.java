/*
 * Hosts the two tabs of the social page, discovery (SnsContentFragment) and following
 * (SnsAttentionFragment), in one container, plus buttons to add a friend or publish a post. A tab
 * click restyles the two tab labels and then switches fragments. Each child is created once and
 * afterwards hidden and shown. Visibility changes go to both children, while load and reload go
 * only to the current one. Publishing picks an image and opens SendNewSnsActivity with request
 * code 3; a success result returns to the discovery tab and refreshes its list.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.fragment.base.BaseFragment;
import com.dorvenia.app.mei.activity.my.MySnsActivity;
import com.dorvenia.app.mei.activity.sns.AddFriendActivity;
import com.dorvenia.app.mei.activity.sns.SendNewSnsActivity;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImagePicker;

import java.io.File;

/**
 * 发现和关注两个tab
 *
 */
public class SnsFragment extends BaseFragment {

    @ViewInject(R.id.tv_sns)
    private TextView snsTab; //发现
    @ViewInject(R.id.tv_attention)
    private TextView attentionTab; //关注

    @ViewInject(R.id.iv_go_send)
    private ImageView goSendButton;

    @ViewInject(R.id.iv_add_friend)
    private ImageView addFriendButton;

    @ViewInject(R.id.sns_content)
    private FrameLayout contentContainer;

    /**
     * Taken from the activity's support manager, so the children are added to the activity's
     * fragment manager rather than a child manager.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Typed as the package's own BaseFragment, not the imported base.BaseFragment. Both children
     * must extend it for the assignments in switchFragment.
     */
    private com.dorvenia.app.mei.activity.fragment.BaseFragment currentFragment;
    private SnsContentFragment snsContentFragment; //发现
    private SnsAttentionFragment attentionFragment; //关注

    private String currentTag;
    private ImagePicker imagePicker;
    /**
     * Compile-time constants, which lets them serve as switch case labels.
     */
    private final int TAB_SNS=1;
    private final int TAB_ATTENTION=2;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sns;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Each load of this tab sets MySnsActivity.canOpenPersonalCenter.
        MySnsActivity.canOpenPersonalCenter = true;
        // Only the child on the selected tab receives onLoadData.
        if (currentFragment != null) {
            currentFragment.onLoadData();
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        initTabs();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Both children are told of each change whichever tab is selected. SnsContentFragment
        // reloads on every such call, even while its tab is hidden.
        if (snsContentFragment != null) {
            snsContentFragment.onVisibleChanged(visible);
        }

        if (attentionFragment != null) {
            attentionFragment.onVisibleChanged(visible);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        if (currentFragment != null) {
            currentFragment.onReload();
        }
    }

    @OnClick(R.id.iv_add_friend)
    public void goAddFriend(View v) { //添加好友
        launchActivity(AddFriendActivity.class);
    }

    @OnClick(R.id.tv_attention)
    public void goAttention(View v) { //关注
        switchTabStyle(TAB_ATTENTION);
        switchFragment(TAB_ATTENTION);
    }

    @OnClick(R.id.iv_go_send)
    public void goSend(View v) { //发布图片或文字
        if (!UserSession.getInstance().loadSession(getActivity())) { //用户是否登录
            //是否需要登录
            UserSession.getInstance().requireLogin((BaseActivity) getActivity());
        } else {
            // Created lazily and kept, because onActivityResult needs it to read the album path.
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this);
            }
            imagePicker.showPickDialog(null);
        }
    }

    @OnClick(R.id.tv_sns)
    public void goSns(View v) {
        switchTabStyle(TAB_SNS);
        switchFragment(TAB_SNS);
    }

    private void switchTabStyle(int tabIndex) { //切换tab风格
        switch (tabIndex) {
            case TAB_SNS: //选中
                snsTab.setTextColor(getResources().getColor(R.color.rede21e));
                snsTab.setBackgroundResource(R.drawable.two_fillet_left_white);
                //另一个没选中
                attentionTab.setTextColor(getResources().getColor(R.color.white));
                attentionTab.setBackgroundResource(R.drawable.two_fillet_right_red);
                break;

            case TAB_ATTENTION: //选中关注
                snsTab.setTextColor(getResources().getColor(R.color.white));
                snsTab.setBackgroundResource(R.drawable.two_fillet_left_red);
                //另一个选中
                attentionTab.setTextColor(getResources().getColor(R.color.rede21e));
                attentionTab.setBackgroundResource(R.drawable.two_fillet_right_white);
                break;
        }
    }

    private void switchFragment(int tabIndex) {
        // A new transaction per switch. The current child is hidden in it first, so only the
        // chosen child is shown after the commit.
        transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            // 将当前Fragment隐藏
            transaction.hide(currentFragment);
        }
        currentTag = "sns";
        switch (tabIndex) {
            case TAB_SNS: //发现
                currentTag = "sns";
                // The first visit adds the child under its tag. Later visits look it up by that
                // tag and show it, and the lookup runs only when currentFragment is set.
                if (snsContentFragment == null) { // 如果没有则创建一个
                    snsContentFragment = new SnsContentFragment();
                    transaction.add(R.id.sns_content, snsContentFragment, currentTag);
                } else { // 否则直接显示
                    if (currentFragment != null) {
                        snsContentFragment = (SnsContentFragment) fragmentManager.findFragmentByTag(currentTag);
                        if (snsContentFragment != null) {
                            transaction.show(snsContentFragment);
                        }
                    }
                }
                // Tapping the selected tab again hides and shows the same fragment in one
                // transaction, so it stays visible.
                currentFragment = snsContentFragment;
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, where commit would throw.
                transaction.commitAllowingStateLoss();
                break;
            case TAB_ATTENTION: //关注
                currentTag = "attention";
                //如果没有则创建一个
                if (attentionFragment == null) {
                    attentionFragment = new SnsAttentionFragment();
                    transaction.add(R.id.sns_content, attentionFragment, currentTag);
                } else { // 否则直接显示
                    if (currentFragment != null) {
                        attentionFragment = (SnsAttentionFragment) fragmentManager.findFragmentByTag(currentTag);
                        if (attentionFragment != null) {
                            transaction.show(attentionFragment);
                        }
                    }
                }
                currentFragment = attentionFragment;
                transaction.commitAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    private void initTabs() {
        // Must be set before switchFragment, which begins its transaction on fragmentManager.
        fragmentManager = getActivity().getSupportFragmentManager();
        switchTabStyle(TAB_SNS);
        switchFragment(TAB_SNS);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: //选择图片从相册
                // The album path is read from the returned intent through the picker, so a null
                // picker or null data skips sending.
                if (resultCode == Activity.RESULT_OK && data != null && imagePicker != null) {
                    sendNewSns(imagePicker.getPathFromResult(getActivity(), data));
                }
                break;

            case 1: //选择图片从摄像头
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result gives no path here. The file comes from
                    // DensityUtil.createImageFile and is sent only if it exists on disk.
                    File file = DensityUtil.createImageFile(getActivity(), "");
                    if (file != null && file.exists()) {
                        sendNewSns(file.getPath());
                    }
                }
                break;
            case 3: //发送sns
                if (resultCode == 1) { //发送成功
                    // goSns creates the discovery fragment if it doesn't exist yet, before
                    // refreshList is called on it.
                    goSns(snsTab);  //切换到发现
                    snsContentFragment.refreshList(); //刷新列表
                }
                break;
        }
    }

    private void sendNewSns(String imagePath) {
        Intent sendNewSnsIntent = new Intent(getActivity(), SendNewSnsActivity.class);
        // The local image path goes in "imageUrl", and request code 3 is matched in
        // onActivityResult.
        sendNewSnsIntent.putExtra("imageUrl", imagePath);
        startActivityForResult(sendNewSnsIntent, 3);
    }

    /**
     * Overridden with an empty body that skips super, so nothing is saved to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
