/*
 * Fetches AI generation info for the posts in postIds, either on demand or from a delayed tick on
 * the main-thread Handler, and passes each successful result to the listener. Each schedulePoll
 * queues one tick three seconds later, and pollTick does not queue another, so continued polling
 * needs schedulePoll called again. The isRequesting flag, set before a request and cleared by
 * either callback, lets a tick skip while a fetch is outstanding.
 */
package app.posts

import android.os.Handler
import android.os.Looper
import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.AIGenerateInfoIn
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelinePostsIn
import com.talribex.community.usercenter.UserCenter

class AiGenerateLoader(var listener: AiGenerateListener) {
    companion object {
        const val POLL_INTERVAL_MS = 3000L
    }

    private var handler = Handler(Looper.getMainLooper())

    private var isRequesting: Boolean = false
    private var result: AIGenerateInfoOut? = null
    var postIds: List<String> = emptyList()

    /**
     * Kept as one instance so that removeCallbacks in cancelPoll drops the same Runnable that
     * postDelayed queued.
     */
    private val pollRunnable = Runnable { pollTick() }

    interface AiGenerateListener {
        fun onFetchSuccess(info: AIGenerateInfoOut)
        fun onRunnableEvent()
    }

    fun schedulePoll() {
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS)
    }

    fun cancelPoll() {
        handler.removeCallbacks(pollRunnable)
    }

    /**
     * Calls fetchAiInfo without the isRequesting check, so it can overlap a request started by a
     * tick.
     */
    fun refresh() {
        fetchAiInfo()
    }

    // Skips the tick while a previous request is still in flight.
    private fun pollTick() {
        if (isRequesting) {
            return
        }

        // The listener hears of a tick only when it is not skipped, and before the request is
        // sent.
        listener.onRunnableEvent()
        fetchAiInfo()
    }

    fun fetchAiInfo() {
        // With no current user or token, this returns before setting isRequesting, so no request
        // is sent and later ticks are not blocked.
        val token = UserCenter.getInstance().getCurrentUser()?.token ?: return
        isRequesting = true
        DomoServiceFactory.createDomoService(token).getAIGenerateInfo(
            AIGenerateInfoIn(postIds)
        ).enqueue(object : DomoSimpleCallback<DomoResult<AIGenerateInfoOut>>() {
            override fun onSuccess(body: DomoResult<AIGenerateInfoOut>) {
                isRequesting = false
                result = body.data
                listener.onFetchSuccess(body.data)
            }

            override fun onError(throwable: Throwable) {
                isRequesting = false
            }
        })
    }

    fun fetchTimelinePosts(
        postId: List<String>,
        success: (List<PostTimeline>) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // Without a token neither success nor failure is called.
        val token = UserCenter.getInstance().getCurrentUser()?.token ?: return
        DomoServiceFactory.createDomoService(token).getTimelinePosts(
            TimelinePostsIn(postId)
        ).enqueue(TimelinePostsCallback(success, failure))
    }

}
