/*
 * When a city row is tapped, reads the city string at that position from the adapter and logs it.
 * The city goes back to the calling screen as the "city" extra before the activity closes.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.util.LogUtil;

class BookChooseAreaCityClickListener implements AdapterView.OnItemClickListener {

    final BookChooseAreaActivity activity;

    BookChooseAreaCityClickListener(BookChooseAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String city = (String) activity.cityAdapter.getItem(position);
        LogUtil.info("wplog", "choose city:" + city);
        Intent data = new Intent();
        data.putExtra("city", city);
        // 101 is the result code the caller checks before reading the "city" extra.
        activity.setResult(101, data);
        activity.finish();
    }
}
