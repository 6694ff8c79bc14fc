// Stand-in for Tencent Cloud IM TUIKit's UI callback; fail() reports an error through both forms.
package com.tencent.qcloud.tuicore.component.interfaces;

public abstract class IUIKitCallback<T> {
    public void onSuccess(T data) {}

    public void onError(String module, int errCode, String errMsg) {}

    public void onError(int errCode, String errMsg, T data) {}

    public static void fail(IUIKitCallback<?> callback, String module) {
        if (callback == null) return;
        callback.onError(module, -1, "IM service not available");
        callback.onError(-1, "IM service not available", null);
    }
}
