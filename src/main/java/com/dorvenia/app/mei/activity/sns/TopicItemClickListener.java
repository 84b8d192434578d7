/*
 * Toggles a topic's isSelect flag when its row is tapped, swaps the row's state icon to match,
 * then sets the done button's visibility from a scan of the activity's topics.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.JoinTopticBean;

class TopicItemClickListener implements AdapterView.OnItemClickListener
{
    final JoinTopticActivity activity;

    TopicItemClickListener(JoinTopticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // getItemAtPosition on the activity's listView resolves the tapped position against its
        // adapter.
        JoinTopticBean toptic = (JoinTopticBean) activity.listView.getItemAtPosition(position);

        ImageView image = (ImageView) view.findViewById(R.id.iv_state);
        if (toptic.isSelect)
        {
            toptic.isSelect = false;
            image.setImageResource(R.drawable.no_select);
        } else
        {
            toptic.isSelect = true;
            image.setImageResource(R.drawable.btn_select);
        }
        // Show the confirm button only while at least one topic is selected
        boolean isSelected = false;
        // The scan stops at the first selected topic; for example, deselecting the only selected
        // topic leaves isSelected false and hides the button.
        for (JoinTopticBean b : activity.topics)
        {
            if (b.isSelect)
            {
                isSelected = true;
                break;
            }
        }
        if (isSelected)
            activity.doneButton.setVisibility(View.VISIBLE);
        else
            activity.doneButton.setVisibility(View.GONE);
    }

}
