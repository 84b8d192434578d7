/*
 * Shows a full-screen, two-column location picker below the fragment's dividerLine. The left
 * column lists one LocationInfo per key of the city data loaded from the server, and the right
 * column lists the area names of the selected entry. Helper listeners in this package work
 * directly on its package-private fields: LocationLoadCallback fills cityData and locations,
 * LocationItemClickListener moves selectedIndex, and AreaItemClickListener reports the chosen pair
 * through chosenListener and dismisses. The views, adapters and first request are created on the
 * first show(); later calls show the same window again.
 */
package com.dorvenia.app.mei.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.BookingFragment;
import com.dorvenia.app.mei.entity.LocationInfo;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.widget.StatusViewHelper;

import java.util.ArrayList;
import java.util.Map;

public class LocationPopup {


    /**
     * Left column; AreaItemClickListener reads the selected LocationInfo back from it by
     * selectedIndex.
     */
    ListView provinceList;
    /**
     * Right column of area name strings taken from the selected left entry.
     */
    ListView areaList;
    private LinearLayout popupContainer;

    private Activity activity;
    private String city;
    /**
     * Loading, fail and empty-state views. It is created in show(), so loadData and its callback
     * need show() to have run first.
     */
    StatusViewHelper loadingView;
    private PopupWindow popupWindow;
    ProvinceAdapter provinceAdapter;
    private AreaAdapter areaAdapter;


    /**
     * Backing list for the left column. LocationLoadCallback rebuilds it from cityData on each
     * successful load.
     */
    ArrayList<LocationInfo> locations = new ArrayList<LocationInfo>();
    /**
     * Backing list for the right column. Only ProvinceAdapter.getView refills it, while it binds
     * the selected row.
     */
    private ArrayList<String> areas = new ArrayList<String>();
    /**
     * Row chosen in the left list. It starts at 0 and keeps its value when data is reloaded.
     */
    int selectedIndex = 0;
    /**
     * Parsed server reply: each key becomes a left-list entry and its value holds that entry's
     * area names. It stays null until a reply parses.
     */
    Map<String, ArrayList<String>> cityData = null;


    private BookingFragment fragment;

    public LocationPopup(BookingFragment fragment, String city) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.city = city;
    }


    final void loadData() {
        loadingView.showLoadingDefault();
        Map<String, String> params = RequestParams.getBaseParams();
        // Concatenating with "" turns a null city into the text null instead of putting a null
        // value in the map.
        params.put("city", "" + city);
        new HttpRequest.RequestBuilder()
                .url(ApiUrls.LOCATION_LIST)
                .params(params)
                .addHeader("sessionid", UserSession.getInstance().getSessionId())
                .execute(new LocationLoadCallback(this, activity));
    }

    /**
     * 弹出地区选择的popup对话框
     */
    public void show() {

        // popupWindow doubles as the once-only flag: inflating, wiring and the first load happen
        // only while it is still null.
        if (popupWindow == null) {

            View layout = View.inflate(activity, R.layout.popup_location, null);

            provinceList = (ListView) layout.findViewById(R.id.lv1);
            areaList = (ListView) layout.findViewById(R.id.lv2);

            popupContainer = (LinearLayout) layout.findViewById(R.id.ll_out);
            provinceList.setOverScrollMode(View.OVER_SCROLL_NEVER);
            areaList.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Taps on the ll_out container, outside the two lists' own handling, dismiss the
            // popup.
            popupContainer.setOnClickListener(new PopupDismissClickListener(this));

            loadingView = new StatusViewHelper(layout);

            provinceAdapter = new ProvinceAdapter();
            areaAdapter = new AreaAdapter();


            provinceList.setAdapter(provinceAdapter);
            areaList.setAdapter(areaAdapter);


            provinceList.setOnItemClickListener(new LocationItemClickListener(this));
            areaList.setOnItemClickListener(new AreaItemClickListener(this));

            // The last argument makes the window focusable, so it takes touches and key events
            // while shown.
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            popupWindow.setContentView(layout);
            // A transparent background drawable is set so the window can be dismissed by the back
            // key and by outside touches.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Requested only after the adapters and loadingView exist, since the callback updates
            // both.
            loadData();

        }

        // Runs on every call, including the first, anchoring the window below the fragment's
        // dividerLine view.
        popupWindow.showAsDropDown(fragment.dividerLine);

    }


    /**
     * Adapter for the left column. Its getView has a side effect: when it binds the selected row,
     * it replaces areas with that entry's list and refreshes the right column. The right list
     * therefore follows selectedIndex only after the left list redraws.
     */
    public class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return locations.size();
        }

        @Override
        public Object getItem(int position) {
            return locations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listeners here work from positions.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ProvinceHolder holder = null;

            if (convertView == null) {
                convertView = View.inflate(activity,
                        R.layout.view_location_item1, null);
                holder = new ProvinceHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_1);

                convertView.setTag(holder);
            } else {
                holder = (ProvinceHolder) convertView.getTag();
            }

            LocationInfo locationInfo = locations.get(position);
            holder.nameView.setText(locationInfo.name);

            // Example: with selectedIndex 2, row 2 gets the white background and areas becomes
            // locations.get(2).list, while every other row gets the grayf6f6 background.
            if (selectedIndex == position) {
                holder.nameView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                areas.clear();
                areas.addAll(locationInfo.list);
                areaAdapter.notifyDataSetChanged();

            } else {
                holder.nameView.setBackgroundColor(activity.getResources().getColor(R.color.grayf6f6));
            }
            return convertView;
        }

    }

    /**
     * Adapter for the right column, backed by areas.
     */
    public class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AreaHolder holder = null;

            if (convertView == null) {
                convertView = View.inflate(activity,
                        R.layout.view_location_item2, null);
                holder = new AreaHolder();
                holder.textView = (TextView) convertView
                        .findViewById(R.id.tv_2);

                holder.lineView = convertView.findViewById(R.id.view_line);
                convertView.setTag(holder);
            } else {
                holder = (AreaHolder) convertView.getTag();
            }
            final String area = (String) areas.get(position);

            // Any area whose text contains 全部, not only one equal to it, uses the reddf2 color for
            // both its text and its divider line; the rest use the gray pair.
            if (area.contains("全部")) {
                holder.textView.setTextColor(activity.getResources().getColor(R.color.reddf2));
                holder.lineView.setBackgroundColor(activity.getResources().getColor(R.color.reddf2));
            } else {
                holder.textView.setTextColor(activity.getResources().getColor(R.color.gray999));
                holder.lineView.setBackgroundColor(activity.getResources().getColor(R.color.grayd6d6));
            }
            holder.textView.setText(area);

            return convertView;
        }

    }

    /**
     * Row views for both adapters keep their holder in the view tag, so recycled rows skip
     * findViewById.
     */
    class ProvinceHolder {
        public TextView nameView;
    }

    class AreaHolder {
        public TextView textView;
        public View lineView;
    }

    /**
     * Called by AreaItemClickListener with the left entry's name and the tapped area. When it is
     * null, a tap only dismisses the popup.
     */
    OnLocationChosenListener chosenListener;

    /**
     * 设置地区选中的监听
     */
    public void setOnLocationChosenListener(OnLocationChosenListener chosenListener){
        this.chosenListener = chosenListener;
    }


    /**
     * 区域选中listener
     */
    public static interface OnLocationChosenListener {
        void onLocationChosen(String province, String area);
    }

    /**
     * 取消地区的popup对话框
     */
    public void dismiss() {
        // Does nothing before the first show() has created the window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
