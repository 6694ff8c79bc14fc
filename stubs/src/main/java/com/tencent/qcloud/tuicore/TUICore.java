// Stand-in for Tencent Cloud IM TUIKit's TUICore: the chat screens live in the IM kit, which is not
// here, so starting one only logs.
package com.tencent.qcloud.tuicore;

import android.os.Bundle;
import android.util.Log;

public final class TUICore {
    private TUICore() {}

    public static void startActivity(String activityName, Bundle param) {
        Log.w("TUICore", "IM screen " + activityName + " is not available");
    }
}
