/*
 * Opens BussinessInfoActivity for a shop tapped in BookingFragment's list, passing the shop id and
 * order count as the "shopId" and "orderNum" extras.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.activity.book.BussinessInfoActivity;
import com.dorvenia.app.mei.entity.ShopInfo;

class BookingItemClickListener implements AdapterView.OnItemClickListener {

    final BookingFragment fragment;

    BookingItemClickListener(BookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before indexing the adapter, so position 3
        // reads adapter item 2. A null item opens nothing.
        ShopInfo shopInfo = (ShopInfo) fragment.shopAdapter.getItem(position - 1);
        if (shopInfo != null) {
            Intent intent = new Intent(fragment.getActivity(), BussinessInfoActivity.class);
            intent.putExtra("shopId", shopInfo.id);
            intent.putExtra("orderNum", shopInfo.orderNum);
            fragment.startActivity(intent);
        }
    }
}
