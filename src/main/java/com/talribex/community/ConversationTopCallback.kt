/*
 * Swallows both the success and the error result of a UIKit callback, so callers get no feedback.
 */
package com.talribex.community

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback

class ConversationTopCallback : IUIKitCallback<Void>() {
    override fun onSuccess(data: Void) {
        // ignore
    }

    override fun onError(module: String, errCode: Int, errMsg: String) {
        // ignore
    }
}
