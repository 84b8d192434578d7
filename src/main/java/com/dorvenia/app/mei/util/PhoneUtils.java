package com.dorvenia.app.mei.util;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
