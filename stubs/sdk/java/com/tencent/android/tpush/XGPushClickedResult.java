// Stand-in for XG push's XGPushClickedResult: a tap on a push notification (the app reads nothing).
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
