package conversation

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

/** What a conversation row of the notification tab asks of its screen: open, delete or pin it. */
interface ConversationActionListener {
    fun onClickConversation(conversationInfo: ConversationInfo)
    fun onDeleteConversation(conversationInfo: ConversationInfo)
    fun onTopConversation(conversationInfo: ConversationInfo)
}
