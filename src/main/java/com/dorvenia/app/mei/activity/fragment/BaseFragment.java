/*
 * Base support-library fragment that gives subclasses no-op hooks for loading, visibility changes
 * and reload, a click handler they can extend, a public refresh flag and a short-toast helper. Its
 * lifecycle overrides only delegate to Fragment.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class BaseFragment extends Fragment implements
        View.OnClickListener {
    public boolean needsRefresh = false;

    public void onLoadData(){

    }


    public void showToast(String data) {
        // Skips the toast when the text is null or the fragment is detached, because getActivity()
        // is then null and Toast.makeText needs a Context.
        if(data == null || getActivity() == null){
            return;
        }
        Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
    }

    public void onVisibleChanged(boolean isPause) {

    }


    public void onReload(){

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
