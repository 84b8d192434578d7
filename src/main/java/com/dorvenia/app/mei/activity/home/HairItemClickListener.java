/*
 * Opens the detail screen for the tapped hair type. It passes the type's hairStyleId and name as
 * the "id" and "name" extras. It then records the type as recently used.
 */
package com.dorvenia.app.mei.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.follow.HairTypeManager;

class HairItemClickListener implements AdapterView.OnItemClickListener {
    final FemaleHairFragment fragment;

    HairItemClickListener(FemaleHairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item in hairAdapter is a HairTypeBean.
        HairTypeBean type = (HairTypeBean) this.fragment.hairAdapter.getItem(position);
        Intent intent = new Intent(this.fragment.getActivity(), GoodHairDetalActivity.class);
        intent.putExtra("id", type.hairStyleId);
        intent.putExtra("name", type.name);
        this.fragment.startActivity(intent);
        HairTypeManager.getInstance().addRecentHairType(this.fragment.getActivity(), type);
    }
}
