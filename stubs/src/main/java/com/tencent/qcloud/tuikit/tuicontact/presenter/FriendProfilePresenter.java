// Stand-in for Tencent Cloud IM TUIKit's friend profile presenter: with no IM service here a profile
// holds only the id it was asked for and no face URL (answered on a later turn of the main loop, as the SDK's callbacks
// come), nothing is pinned or muted, and every change reports failure.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.os.Handler;
import android.os.Looper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IFriendProfileLayout;
import java.util.List;

public class FriendProfilePresenter {
    private static final String MODULE = "TUIContact";
    private IFriendProfileLayout layout;

    public void setFriendProfileLayout(IFriendProfileLayout layout) {
        this.layout = layout;
    }

    public void getUsersInfo(String userId, ContactItemBean bean) {
        bean.setId(userId);
        // no face URL here: the SDK answers an empty one for a profile without it
        bean.setAvatarUrl("");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (layout != null) layout.onDataSourceChanged(bean);
        });
    }

    public boolean isTopConversation(String userId) {
        return false;
    }

    public void setConversationTop(String userId, boolean isTop) {}

    public void getC2CReceiveMessageOpt(List<String> userIds, IUIKitCallback<Boolean> callback) {
        IUIKitCallback.fail(callback, MODULE);
    }

    public void setC2CReceiveMessageOpt(List<String> userIds, boolean isReceive, IUIKitCallback<Void> callback) {
        IUIKitCallback.fail(callback, MODULE);
    }

    public void addToBlackList(List<String> userIds, IUIKitCallback<Void> callback) {
        IUIKitCallback.fail(callback, MODULE);
    }

    public void deleteFromBlackList(List<String> userIds, IUIKitCallback<Void> callback) {
        IUIKitCallback.fail(callback, MODULE);
    }

    public void deleteFriend(List<String> userIds, IUIKitCallback<Void> callback) {
        IUIKitCallback.fail(callback, MODULE);
    }
}
