/*
 * Sends post behavior events, such as exposures and clicks, to the RecAgent recommendation SDK.
 * init should run first: it turns on SDK debug mode outside production, starts the SDK and sets
 * the login state. setUserId, clearLogin and logRecEvent do nothing outside production.
 * logRecEvent first prunes the shared recentEvents map and drops any event whose post and behavior
 * pair was already sent within the duplicate window. It then converts the app's enums into SDK
 * codes and records the send time.
 */
package analytics

import android.util.Log
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventScene
import com.talribex.community.model.RecEventType
import com.talribex.community.service.model.AIRecTrace
import com.umeng.airec.RecAgent
import cool.domo.community.android.DomoApplication
import config.Environment
import java.util.Date

object AIRecAgent {

    private const val TAG = "AIRec"

    /**
     * 10 * 1000 ms, so a repeat of the same post and behavior is dropped for 10 seconds after it
     * is sent.
     */
    private const val DUPLICATE_WINDOW_MS = 10 * 1000

    /**
     * Maps each post and behavior pair to the time it was last sent; it is a var because pruning
     * replaces it with a filtered copy.
     */
    private var recentEvents = mutableMapOf<LogRecord, Date>()

    /**
     * Record which post and which type of action
     */
    private data class LogRecord(
        val postId: String,
        val bhvType: RecEventType,
    )

    /**
     * A null userId marks the session as logged out.
     */
    fun init(userId: Int?) {
        // Enable SDK debug mode unless this is a release build
        if (!Environment.isProduction()) {
            RecAgent.setDebugMode(true)
        }
        // A failed init is only logged, and the login state is still set afterwards.
        if (!RecAgent.init()) {
            Log.e("RecAgent", "AIRec SDK initialization failed.")
        }
        if (userId != null) {
            setUserId(userId)
        } else {
            clearLogin()
        }
    }

    fun clearLogin() {
        if (!Environment.isProduction()) return
        RecAgent.setLogin(false)
    }

    fun setUserId(userId: Int) {
        if (!Environment.isProduction()) return
        RecAgent.setUserId(userId.toString())
        RecAgent.setLogin(true)
    }

    fun logRecEvent(
        trace: AIRecTrace?,
        postId: String,
        postType: PostType,
        abTestArray: Map<String, String>?,
        bhvType: RecEventType,
        bhvValue: String,
        bizId: RecEventBizID,
        scene: RecEventScene?,
    ) {
        if (!Environment.isProduction()) return
        // Remove old entries to prevent unbounded growth
        pruneRecentEvents()

        // Check for duplicate event in the last 10 seconds
        val currentRecord = LogRecord(postId, bhvType)
        // Example: a click sent at t=0 is still stored at t=8s, because 0 >= 8000 - 10000, so the
        // repeat is dropped; at t=12s it has been pruned and the click is sent.
        val lastEventTime = recentEvents[currentRecord]
        if (lastEventTime != null) {
            Log.w(TAG, "ignore logRecEvent, too high frequency. postId: $postId, bhvType: $bhvType")
            return
        }

        Log.v(TAG, "logRecEvent postId: $postId, bhvType: $bhvType")
        // When trace is null, fixed fallback trace id and info strings are sent instead; the event
        // is stored only after this call.
        RecAgent.onRecEvent(
            DomoApplication.getSharedApplication(),
            trace?.traceId ?: "Alibaba",
            trace?.traceInfo ?: "1",
            postId,
            toPostTypeCode(postType),
            abTestArray,
            toBhvEventType(bhvType),
            bhvValue,
            toBizIdCode(bizId),
            toSceneCode(scene),
        )

        // Record this event
        recentEvents[currentRecord] = Date()
    }

    /**
     * Keeps only the entries sent within the last DUPLICATE_WINDOW_MS.
     */
    private fun pruneRecentEvents() {
        val now = Date()
        recentEvents = recentEvents
            .filter { (_, timestamp) ->
                timestamp.time >= now.time - DUPLICATE_WINDOW_MS
            }
            .toMutableMap()
    }

    private fun toBhvEventType(type: RecEventType): RecAgent.BHV_EVT_TYPE = when (type) {
        RecEventType.EXPOSE -> RecAgent.BHV_EVT_TYPE.expose
        RecEventType.CLICK -> RecAgent.BHV_EVT_TYPE.click
        RecEventType.COLLECT -> RecAgent.BHV_EVT_TYPE.collect
        RecEventType.LIKE -> RecAgent.BHV_EVT_TYPE.like
        RecEventType.UNLIKE -> RecAgent.BHV_EVT_TYPE.unlike
        RecEventType.COMMENT -> RecAgent.BHV_EVT_TYPE.comment
        RecEventType.SHARE -> RecAgent.BHV_EVT_TYPE.share
        RecEventType.SUBSCRIBE -> RecAgent.BHV_EVT_TYPE.subscribe
        RecEventType.STAY -> RecAgent.BHV_EVT_TYPE.stay
    }

    private fun toPostTypeCode(type: PostType): String = when (type) {
        PostType.LINK -> "item"
        PostType.TEXT -> "article"
        PostType.IMAGE -> "image"
    }

    private fun toBizIdCode(bizId: RecEventBizID): String = when (bizId) {
        RecEventBizID.RECOMMEND -> "101"
        RecEventBizID.SEARCH -> "102"
        RecEventBizID.CONTENT_DETAIL -> "103"
        RecEventBizID.CONTENT_COMMENT -> "104"
        RecEventBizID.PRIVATE_TRAFFIC -> "107"
        RecEventBizID.OTHER -> "108"
    }

    /**
     * A null scene and UNDEFINED map to the same code.
     */
    private fun toSceneCode(scene: RecEventScene?) = when (scene) {
        RecEventScene.COMMON -> "1"
        RecEventScene.HOME_RECOMMEND -> "home"
        RecEventScene.AI_ARTWORK -> "ai-artwork"
        null -> "-102"
        RecEventScene.UNDEFINED -> "-102"
    }

}
