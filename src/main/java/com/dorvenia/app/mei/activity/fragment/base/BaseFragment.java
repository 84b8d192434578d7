package com.dorvenia.app.mei.activity.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.f;

/**
 * A tab fragment built from its layout: inflates getLayoutId(), binds the @ViewInject fields
 * and @OnClick methods, then calls initViews. The pager adapters hold it as the older
 * activity.fragment.BaseFragment.
 */
public abstract class BaseFragment extends com.dorvenia.app.mei.activity.fragment.BaseFragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        f.a(this, view);
        initViews(inflater);
        return view;
    }

    public void launchActivity(Class<?> c) {
        startActivity(new Intent(getActivity(), c));
    }
}
