// Stand-in for Tencent Cloud IM TUIKit offline push's vendor keys: none are configured here.
package com.tencent.qcloud.tim.tuiofflinepush;

public final class PrivateConstants {
    public static final String xiaomiPushAppId = null;
    public static final String xiaomiPushAppKey = null;
    public static final String oppoPushAppKey = null;
    public static final String oppoPushAppSecret = null;

    private PrivateConstants() {}
}
