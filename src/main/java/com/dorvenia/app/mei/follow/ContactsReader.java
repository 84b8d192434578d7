/*
 * Reads the device address book through the contacts content provider and builds a list of people
 * who have both a name and a usable mobile number. For each raw contact it queries that contact's
 * data rows, taking the name row and every phone row. Each phone is passed through normalizePhone.
 * Returns null when the provider gives no cursor or no raw contacts; otherwise it returns a list,
 * which may be empty.
 */
package com.dorvenia.app.mei.follow;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvenia.app.mei.entity.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsReader {
	private static final String NAME_MIMETYPE = "vnd.android.cursor.item/name";
	private static final String PHONE_MIMETYPE = "vnd.android.cursor.item/phone_v2";

	/**
	 * Removes spaces and a leading +86, then accepts only 11-digit numbers starting with 1. For
	 * example, "+86 138 0013 8000" becomes "13800138000", while "010-12345678" gives "".
	 */
	private String normalizePhone(String phone) {
		String phonePrefix = phone.trim().replace(" ", "");
		if (phonePrefix.startsWith("+86")) {
			phonePrefix = phonePrefix.substring(3, phonePrefix.length());
		}
		if (phonePrefix.length() == 11 && phonePrefix.startsWith("1")) {
			return phonePrefix;
		}
		return "";
	}

	public List<ContactsInfo> readContacts(Context ctx) {
		// 获得通讯录中所有联系人的ID
		ContentResolver resolver = ctx.getContentResolver();
		Uri raUri = Uri.parse("content://com.android.contacts/raw_contacts");
		Uri dtUri = Uri.parse("content://com.android.contacts/data");
		// 查询出所有联系人ID
		Cursor raCursor = resolver.query(raUri, null, null, null, null);
		if (raCursor == null || !raCursor.moveToNext()) {
			if (raCursor != null) {
				raCursor.close();
			}
			return null;
		}
		// The check above already moved onto the first row; this keeps the cursor there so the
		// do-while reads that row.
		raCursor.moveToFirst();
		
		List<ContactsInfo> contactsInfos = new ArrayList<ContactsInfo>();
		do {
			String contactId = raCursor.getString(raCursor.getColumnIndex("contact_id"));
			// A continue inside a do-while still evaluates raCursor.moveToNext(), so skipped rows
			// do not stall the loop.
			if (contactId == null) {
				continue;
			}

			// 根据联系人的id去查找data表，找出这个id所对应的联系人信息
			Cursor dtCursor = resolver.query(dtUri, null, "raw_contact_id=?", new String[] {contactId }, null);
			if (dtCursor == null) {
				continue;
			}

			ContactsInfo contactsInfo = new ContactsInfo();

			while (dtCursor.moveToNext()) {
				String data = dtCursor.getString(dtCursor.getColumnIndex("data1"));
				String mimetype = dtCursor.getString(dtCursor.getColumnIndex("mimetype"));
				// These are the standard ContactsContract MIME types for a structured name and a
				// phone number. For both, the data1 column holds the value: the display name or
				// the number.
				if (!TextUtils.isEmpty(data) && NAME_MIMETYPE.equals(mimetype)) {// 姓名
					contactsInfo.name = data.trim();
				} else if (!TextUtils.isEmpty(data) && PHONE_MIMETYPE.equals(mimetype)) {// 联系人电话
					// Several numbers are joined with commas. A number rejected by normalizePhone
					// adds an empty entry: a valid number followed by a rejected one gives
					// "13800138000,".
					if (TextUtils.isEmpty(contactsInfo.phone)) {
						contactsInfo.phone = normalizePhone(data);
					} else {
						contactsInfo.phone = contactsInfo.phone + "," + normalizePhone(data);
					}
				}
			}
			// Contacts that lack either a name or any accepted number are left out.
			if (!TextUtils.isEmpty(contactsInfo.name)
					&& !TextUtils.isEmpty(contactsInfo.phone)) {
				contactsInfos.add(contactsInfo);
			}

			dtCursor.close();
		} while (raCursor.moveToNext());

		raCursor.close();
		return contactsInfos;
	}
}
