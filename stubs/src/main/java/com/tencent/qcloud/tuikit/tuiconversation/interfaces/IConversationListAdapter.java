// Stand-in for Tencent Cloud IM TUIKit's conversation list adapter contract.
package com.tencent.qcloud.tuikit.tuiconversation.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import java.util.List;

public interface IConversationListAdapter {
    ConversationInfo getItem(int position);
    void onItemChanged(int index);
    void onItemRemoved(int index);
    void onItemInserted(int index);
    void onItemRangeChanged(int startIndex, int itemNum);
    void onViewNeedRefresh();
    void onConversationChanged(List<ConversationInfo> conversationInfoList);
    void onLoadingStateChanged(boolean isLoading);
    void onDataSourceChanged(List<ConversationInfo> conversations);
}
