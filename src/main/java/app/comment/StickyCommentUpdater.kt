/*
 * Sends a request that sets or clears a comment's sticky state, using the current user's token.
 * The asynchronous result comes back through the success or failure callback.
 */
package app.comment

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.PosterStickyCommentUpdate
import com.talribex.community.usercenter.UserCenter

class StickyCommentUpdater {

    fun updateStickyComment(commentId: String, setSticky: Boolean, success: () -> Unit,
                            failure: (Throwable)->Unit) {
        // If no user is signed in or the user has no token, the method returns silently and
        // neither callback is called.
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        val domoService = DomoServiceFactory.createDomoService(token)
        domoService.stickyComment(PosterStickyCommentUpdate(commentId, setSticky))
                .enqueue(object : DomoSimpleCallback<DomoCodeResult>() {
                    override fun onSuccess(body: DomoCodeResult) {
                        success()
                    }

                    override fun onError(t: Throwable) {
                        failure(t)
                    }
                })
    }
}
