// Stand-in for XG push's XGPushConfig: the push SDK's settings (only its debug log switch).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
