// Stand-in for Tencent Cloud IM TUIKit's friend profile view contract.
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public interface IFriendProfileLayout {
    void onDataSourceChanged(ContactItemBean bean);
}
