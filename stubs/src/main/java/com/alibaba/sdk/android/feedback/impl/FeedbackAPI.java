// Stand-in for the Aliyun feedback SDK (FeedbackAPI): the feedback service is not reachable here,
// so settings are kept and opening the feedback screen only logs.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public final class FeedbackAPI {
    public interface PermissionInterrupt {
        void onInterrupt(Context context, String type, String[] permissions, InterruptCallback callback);
    }

    private static final Map<String, PermissionInterrupt> interrupts = new HashMap<>();
    private static String userNick;
    private static JSONObject appExtInfo;

    private FeedbackAPI() {}

    public static void init(Application application, String appKey, String appSecret) {}

    public static void setBackIcon(int drawableRes) {}

    public static void setPermissionInterrupt(String type, PermissionInterrupt interrupt) {
        interrupts.put(type, interrupt);
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void openFeedbackActivity() {
        Log.w("FeedbackAPI", "feedback service not available");
    }
}
