/*
 * Callback that takes the chosen AIModelTimelineSorterType and passes it to onClickSortButton; it
 * does nothing when the listener is null.
 */
package velmeza.singletons

import com.talribex.community.service.model.AIModelTimelineSorterType

internal class SortSelectAction(private val listener: TimelineListener?) : (AIModelTimelineSorterType) -> Unit {
    override fun invoke(sortType: AIModelTimelineSorterType) {
        listener?.onClickSortButton(sortType)
    }
}
