/*
 * Receives the reply to LocationPopup.loadData. onSuccess parses the body into the popup's
 * cityData map. onRequestFinish stops the loading view and then either shows a retry view (null
 * map), an empty view (empty map), or rebuilds the left-hand list from the map's entries.
 */
package com.dorvenia.app.mei.view;

import android.app.Activity;

import com.google.gson.Gson;
import com.dorvenia.app.mei.entity.LocationInfo;
import com.dorvenia.app.mei.net.callback.HttpCallback;

import java.util.ArrayList;
import java.util.Map;

class LocationLoadCallback extends HttpCallback<String> {

    LocationLoadCallback(LocationPopup popup, Activity activity) {
        super(activity);
        this.owner = popup;
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        owner.loadingView.stopLoading();
        if (owner.cityData == null) {
            // The retry view's listener calls loadData again, which sends a new request with a new
            // callback.
            owner.loadingView.showFailDefault(new RetryClickListener(this));
            return;
        }
        if (owner.cityData != null && !owner.cityData.isEmpty()) {
            // Clearing first keeps a repeated load from appending onto the rows of an earlier one.
            owner.locations.clear();
            for (Map.Entry<String, ArrayList<String>> entry : owner.cityData
                    .entrySet()) {
                LocationInfo info = new LocationInfo();
                String key = entry.getKey();
                info.name = key;
                info.list = entry.getValue();

                // 附近 is inserted at index 0, and 热门商区 at index 1 at the moment it arrives, so
                // final places depend on map order. For example, keys [A, 热门商区, 附近] end as [附近, A,
                // 热门商区].
                if (key.equals("附近")) {
                    owner.locations.add(0, info);
                } else if (key.equals("热门商区")) {
                    // second place, or last if fewer entries exist so far
                    owner.locations.add(Math.min(1, owner.locations.size()), info);
                } else {
                    owner.locations.add(info);
                }
            }
            owner.provinceAdapter.notifyDataSetChanged();
        } else {
            owner.loadingView.showNoDataDefault();
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson gson = new Gson();
            // If parsing throws, cityData keeps its previous value, which is null on the first
            // load, so onRequestFinish shows the retry view.
            owner.cityData = gson.fromJson(response, Map.class);
        } catch (Exception e) {
        }
    }

    final LocationPopup owner;
}
