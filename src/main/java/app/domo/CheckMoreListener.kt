/*
 * Adds a nullable-topic check-more click callback to item click listening.
 */
package app.domo

import com.talribex.community.RecyclerSectionAdapter.OnItemClickListener
import com.talribex.community.model.Topic

interface CheckMoreListener : OnItemClickListener {
    fun onClickCheckMore(topic: Topic?)
}
