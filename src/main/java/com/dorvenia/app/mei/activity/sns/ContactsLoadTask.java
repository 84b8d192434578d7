/*
 * Reads the phone's contacts off the main thread and routes the result back on the UI thread.
 * onPreExecute shows a loading message, doInBackground reads the contacts with the activity as
 * context, and onPostExecute either shows a message or hands the list to the activity for upload.
 */
package com.dorvenia.app.mei.activity.sns;

import android.os.AsyncTask;

import com.dorvenia.app.mei.entity.ContactsInfo;
import com.dorvenia.app.mei.follow.ContactsReader;

import java.util.List;

class ContactsLoadTask extends AsyncTask<Void, Void, List<ContactsInfo>>
{
    final PhoneContactsActivity activity;

    ContactsLoadTask(PhoneContactsActivity activity)
    {
        this.activity = activity;   
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.loadingView.showLoading("正在读取联系人...");
    }

    @Override
    protected List<ContactsInfo> doInBackground(Void... params)
    {
        ContactsReader reader = new ContactsReader();
        List<ContactsInfo> contacts = reader.readContacts(activity);
        return contacts;
    }

    @Override
    protected void onPostExecute(List<ContactsInfo> result)
    {
        super.onPostExecute(result);
        // A null result means the contacts permission was denied
        if (result == null)
        {
            activity.loadingView.showMessage("读取联系人的权限被禁止，你可以去系统设置中开启");
        } else if (result != null && result.size() == 0)
        {
            activity.loadingView.showMessage("当前通讯录无联系人");
        } else
        {
            activity.uploadContacts(result);
        }
    }

}
