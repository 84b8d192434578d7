/*
 * Row-click handler for the message list. It reads the clicked MessageAlterBean from listView and
 * opens that message type by its numeric id.
 */
package com.dorvenia.app.mei.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.MessageAlterBean;

class MyMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageActivity owner;

    MyMessageItemClickListener(MyMessageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageAlterBean bean = (MessageAlterBean) owner.listView.getItemAtPosition(position);
        // Only positions 0 to 4 react; later rows are ignored. bean.id must be a decimal integer
        // string, for example "3" opens type 3, or Integer.parseInt throws NumberFormatException.
        if (position < 5) {
            owner.openMessageType(Integer.parseInt(bean.id));
        }
    }
}
