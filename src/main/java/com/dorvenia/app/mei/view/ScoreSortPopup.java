/*
 * Shows a full-screen popup list of five sort options below the booking fragment's divider line,
 * highlighting the last chosen row. show builds the popup, list, adapter and options on its first
 * call only and reuses them afterwards. ItemClickListener handles a row tap by storing the
 * position, redrawing the rows, reporting the option and dismissing, while a tap on the outer
 * layout only dismisses. selectedPosition, adapter, listView and listener are package-visible so
 * those listeners can reach them.
 */
package com.dorvenia.app.mei.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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
import com.dorvenia.app.mei.entity.ScoreInfo;

import java.util.ArrayList;

public class ScoreSortPopup
{

    private PopupWindow popupWindow;
    ListView listView;
    ScoreAdapter adapter;
    private LinearLayout outLayout;
    private  ArrayList<ScoreInfo> scoreList = new ArrayList<ScoreInfo>();
    OnScoreSelectedListener listener;
    private BookingFragment fragment;
    private Activity activity;
    public   ScoreSortPopup(BookingFragment fragment)
    {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }
    /**
     * Binds scoreList to rows, recycling views through ViewHolder. The row at selectedPosition
     * gets the red text and line colors, and every other row gets gray.
     */
    public class ScoreAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return scoreList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return scoreList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0.
            return 0;
        }

        @SuppressLint({ "ViewHolder", "InflateParams" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.view_location_item2,
                        null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_2);
                holder.lineView = convertView.findViewById(R.id.view_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ScoreInfo info = scoreList.get(position);
            if(selectedPosition == position)
            {
                holder.textView.setTextColor(activity.getResources().getColor(R.color.reddf2));
                holder.lineView.setBackgroundColor(activity.getResources().getColor(R.color.reddf2));

            }else
            {
                holder.textView.setTextColor(activity.getResources().getColor(R.color.gray999));
                holder.lineView.setBackgroundColor(activity.getResources().getColor(R.color.grayd6d6));
            }

            holder.textView.setText(info.name);
            return convertView;
        }
    }

    static class ViewHolder
    {
        public TextView textView;
        public View lineView;
       }
    /**
     * -1 matches no row, so nothing is highlighted until the first pick. The value is kept across
     * dismiss and later calls to show.
     */
    int selectedPosition =  -1;

    private void initScores()
    {
        // Codes 0 to 4 identify the options, and the second argument is the row label shown by the
        // adapter.
        scoreList.add(new ScoreInfo("0","离我最近"));
        scoreList.add(new ScoreInfo("1","人气最高"));
        scoreList.add(new ScoreInfo("2","评分最高"));
        scoreList.add(new ScoreInfo("3","价格最低"));
        scoreList.add(new ScoreInfo("4","价格最高"));
    }

    public void show()
    {
        if(popupWindow == null)
        {
            View contentView = View.inflate(activity, R.layout.popup_score, null);
            listView = (ListView) contentView.findViewById(R.id.lv);
            outLayout = (LinearLayout) contentView.findViewById(R.id.ll_out);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            outLayout.setOnClickListener(new DismissClickListener(this));
            // Runs only inside the first-time branch, so the five options are added once and never
            // duplicated on later shows.
            initScores();
            adapter= new ScoreAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(this));

            // A focusable popup that fills its parent. The transparent background leaves only the
            // layout's own drawing visible.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(contentView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        // Anchors the popup below fragment.dividerLine, so that view must exist when show is
        // called.
        popupWindow.showAsDropDown(fragment.dividerLine);
    }

    public void setListener(OnScoreSelectedListener listener)
    {
        this.listener = listener;
    }

    public void dismiss()
    {
        // Does nothing if show has never built the popup.
        if(popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }

    public interface  OnScoreSelectedListener
    {
        public void onScoreSelected(ScoreInfo scoreInfo);
    }
}
