// Stand-in for XG push's XGPushRegisterResult: the result of a register call (the app reads nothing).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
