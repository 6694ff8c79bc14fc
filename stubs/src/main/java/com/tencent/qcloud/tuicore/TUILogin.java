// Stand-in for Tencent Cloud IM TUIKit's TUILogin: no IM service is reachable here, so login fails
// with IM_UNAVAILABLE (which asks for no new user signature) and logout succeeds.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TUILogin {
    public static final int IM_UNAVAILABLE = -1;
    private static final List<TUILoginListener> listeners = new CopyOnWriteArrayList<>();

    private TUILogin() {}

    public static void addLoginListener(TUILoginListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        for (TUILoginListener listener : listeners) {
            listener.onConnectFailed(IM_UNAVAILABLE, "IM service not available");
        }
        if (callback != null) callback.onError(IM_UNAVAILABLE, "IM service not available");
    }

    public static void logout(TUICallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
