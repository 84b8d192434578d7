// Stand-in for XG push's XGPushShowedResult: a notification that was shown (the app reads nothing).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
