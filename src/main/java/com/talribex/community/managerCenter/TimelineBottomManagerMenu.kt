/*
 * Hosts a Compose moderation footer inside a classic View. setData stores the listener and post
 * id, works out a moderation status, and puts it with the report count into Compose state. Content
 * draws TimelineModFooterView from that state and sends each clicked action, with the post id, to
 * the stored listener. Because data and isHiddenReportButton are snapshot state, changing either
 * redraws the footer. Clicks do nothing until setData has supplied a listener and a non-null post
 * id.
 */
package com.talribex.community.managerCenter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.TorratixPostTimeline
import domo.manager.ModActionType
import domo.manager.TimelineModFooterView

class TimelineBottomManagerMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    interface ManagerActionListener {
        fun onClickManagerPassButton(postId: String)
        fun onClickManagerDeleteButton(postId: String)
        fun onClickManagerTagButton(postId: String)
        fun onClickManagerReportButton(postId: String)
    }

    data class Data (
        val modStatus: ModProcessStatus = ModProcessStatus.UNPROCESSED,
        val reportCount: Int = 0
    )

    private var listener: ManagerActionListener? = null
    private var postId: String? = null
    /**
     * Status and count sit in one state object, so each setData assignment causes one
     * recomposition; while null, the footer shows UNPROCESSED with no count.
     */
    private var data: Data? by mutableStateOf(null)
    var isHiddenReportButton: Boolean by mutableStateOf(false)

    /**
     * Example: a ModPostTimeline with a null modStatus yields UNPROCESSED, while a
     * TorratixPostTimeline whose modStatus is REMOVED yields REMOVED. A null base clears postId,
     * so later clicks are ignored.
     */
    fun setData(base: PostTimelineBase?, reportCount: Int = 0, listener: ManagerActionListener) {
        this.listener = listener

        postId = base?.postId
        val status = when(base) {
            is ModPostTimeline -> base.modStatus ?: ModProcessStatus.UNPROCESSED
            else -> ModProcessStatus.UNPROCESSED
        }.let {
            // A non-null TorratixPostTimeline status overrides the value found above.
            if (base is TorratixPostTimeline)
                base.modStatus ?: it
            else
                it
        }

        this.data = Data(
            modStatus = status,
            reportCount = reportCount
        )
    }

    @Composable
    override fun Content() {
        // The report count is not shown when the report button is hidden
        val count = if (isHiddenReportButton) {
            null
        } else {
            data?.reportCount
        }
        // The click lambda reads data and postId when the click happens, so it always uses the
        // latest setData values.
        TimelineModFooterView(modStatus = data?.modStatus ?: ModProcessStatus.UNPROCESSED, reportCount = count, onClick = { action ->
            when(action) {
                // Report and tag are forwarded in every status; only pass and remove check the
                // current status first.
                ModActionType.REPORT -> { postId?.let { listener?.onClickManagerReportButton(it) } }
                ModActionType.PASS -> {
                    // An already approved post can't be approved again
                    if (data?.modStatus == ModProcessStatus.APPROVED)
                        // This labelled return leaves only the click lambda, so no callback fires.
                        return@TimelineModFooterView
                    postId?.let { listener?.onClickManagerPassButton(it) }
                }
                ModActionType.REMOVE -> {
                    // An already removed post can't be removed again
                    if (data?.modStatus == ModProcessStatus.REMOVED)
                        return@TimelineModFooterView
                    postId?.let { listener?.onClickManagerDeleteButton(it) }
                }
                ModActionType.TAG -> { postId?.let { listener?.onClickManagerTagButton(it) } }
                else -> Unit
            }
        })
    }
}
