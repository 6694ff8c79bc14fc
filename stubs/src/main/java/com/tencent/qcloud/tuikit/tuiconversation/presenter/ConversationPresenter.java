// Stand-in for Tencent Cloud IM TUIKit's conversation presenter: with no IM service here the list of
// conversations is empty and nothing is unread; pinning reports failure.
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter;
import java.util.ArrayList;
import java.util.List;

public class ConversationPresenter {
    public interface DomoConversationEventListener {
        void onConversationEvent();
    }

    /**
     * Nothing adds to this list in the stub, so deleteConversation always returns at its index
     * check, while the kit deletes the conversation through the IM service.
     */
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private IConversationListAdapter adapter;
    private DomoConversationEventListener eventListener;

    public void setConversationListener() {}

    public void setDomoConversationEventListener(DomoConversationEventListener listener) {
        eventListener = listener;
    }

    public long getTotalUnreadCount() {
        return 0L;
    }

    public void setAdapter(IConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void loadConversation(long nextSeq) {
        if (adapter != null) {
            adapter.onLoadingStateChanged(false);
            adapter.onDataSourceChanged(new ArrayList<>(conversations));
        }
    }

    public void loadMoreConversation() {
        if (adapter != null) adapter.onLoadingStateChanged(false);
    }

    public void deleteConversation(ConversationInfo conversation) {
        int index = conversations.indexOf(conversation);
        if (index < 0) return;
        conversations.remove(index);
        if (adapter != null) adapter.onItemRemoved(index);
        if (eventListener != null) eventListener.onConversationEvent();
    }

    public void setConversationTop(ConversationInfo conversation, IUIKitCallback<Void> callback) {
        IUIKitCallback.fail(callback, "TUIConversation");
    }
}
