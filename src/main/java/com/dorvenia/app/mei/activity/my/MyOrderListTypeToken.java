/*
 * Gson TypeToken that captures List<MyOrderBean>. MyOrderLoadCallback uses it to deserialize a
 * JSON array into typed order beans despite generic type erasure.
 */
package com.dorvenia.app.mei.activity.my;

import com.google.gson.reflect.TypeToken;
import com.dorvenia.app.mei.entity.MyOrderBean;

import java.util.List;

class MyOrderListTypeToken extends TypeToken<List<MyOrderBean>> {
    final MyOrderLoadCallback owner;

    MyOrderListTypeToken(MyOrderLoadCallback myOrderLoadCallback) {
        owner = myOrderLoadCallback;
    }
}
