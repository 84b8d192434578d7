/*
 * Opens the user center of the user behind a tapped row in the praise list.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.ZanUserBean;

class PraiseUserItemClickListener implements AdapterView.OnItemClickListener
{
    final PraiseUserActivity activity;

    PraiseUserItemClickListener(PraiseUserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list position counts any header views, as the sibling lists read it.
        ZanUserBean user = (ZanUserBean) parent.getItemAtPosition(position);
        // Rows whose item is null open nothing; otherwise the user's customerId goes to
        // openUserCenter.
        if (user != null)
        {
            activity.openUserCenter(user.customerId);
        }
    }

}
