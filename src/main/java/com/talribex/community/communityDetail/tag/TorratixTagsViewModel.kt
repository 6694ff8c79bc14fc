/*
 * Keeps the tags shown on screen as LiveData, along with a separate mutable list of tag ids that
 * resetTags fills in the order the tags arrived. Each change copies the current list, edits the
 * copy and publishes a new list, so observers always receive a fresh value. Removals and newly
 * added tags are also applied to the id list, but updates and reordering leave it alone. Until
 * resetTags runs the id list is null, and the safe calls skip its updates.
 */
package com.talribex.community.communityDetail.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.service.model.TorratixTagOut

class TorratixTagsViewModel : ViewModel() {

    private val _tags: MutableLiveData<List<TorratixTagOut>> = MutableLiveData(null)
    private var _initSortedTagsId: MutableList<String>? = null

    val tags: LiveData<List<TorratixTagOut>>
        get() = _tags

    val initSortedTagsId: List<String>?
        get() = _initSortedTagsId

    fun resetTags(tags: List<TorratixTagOut>) {
        _tags.value = tags
        _initSortedTagsId = tags.map { it.id }.toMutableList()
    }

    fun removeTag(tagId: String) {
        val tags = _tags.value?.toMutableList() ?: mutableListOf()
        val removed = tags.filter { it.id == tagId }
        tags.removeAll(removed)
        _tags.value = tags.toList()
        _initSortedTagsId?.removeAll(removed.map {t -> t.id})
    }

    fun addOrUpdateTag(tag: TorratixTagOut) {
        // Before the first resetTags the value is null and this returns without doing anything. In
        // the same state, removeTag and applyBulkUpdate start from an empty list instead.
        val tags = _tags.value?.toMutableList() ?: return
        val idx = tags.indexOfFirst { it.id == tag.id }
        // A new tag is put at the front of both the shown list and the id list. An existing tag is
        // replaced where it stands.
        if(idx < 0) {// not exist
            val newTags = mutableListOf<TorratixTagOut>()
            newTags.add(tag)
            newTags.addAll(tags)
            _tags.value = newTags.toList()
            _initSortedTagsId?.also {
                it.add(0, tag.id)
            }
        } else {
            tags.removeAt(idx)
            tags.add(idx, tag)
            _tags.value = tags.toList()
        }
    }

    fun applyBulkUpdate(removeTags: List<String>?, reordered: List<String>?) {
        val tags = _tags.value?.toMutableList() ?: mutableListOf()
        removeTags?.also {
            tags.removeAll { t -> it.contains(t.id) }
            _initSortedTagsId?.removeAll(it)
        }
        reordered?.also {
            // Ids missing from reordered get indexOf -1 and sort first, and the sort is stable.
            // For example, tags A, B, C with reordered [C, A] become B, C, A.
            _tags.value = tags.sortedWith(compareBy { t -> it.indexOf(t.id)})
        } ?: run {
            _tags.value = tags.toList()
        }
    }

}
