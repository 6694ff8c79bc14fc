/*
 * Keeps the editor's title, chosen torratix and selected post type in LiveData, exposing read-only
 * views for observers. Each setter ignores a value equal to the current one, so observers are not
 * notified for repeats. The post type can change only to a type in allowedPostTypes, which depends
 * on the current torratix.
 */
package com.talribex.community.createPost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.model.PostCreateType
import com.talribex.community.service.model.SimpleTorratixTag
import com.talribex.community.service.model.TorratixBase
import com.talribex.community.service.model.allowedPostTypes

class OriginalPostEditorViewModel : ViewModel() {

    /**
     * Public and writable, starting as an empty list.
     */
    val torratixTags = MutableLiveData<List<SimpleTorratixTag>>(emptyList())

    private val titleData = MutableLiveData<String>("")
    private val torratixData = MutableLiveData<TorratixBase?>(null)
    /**
     * Starts as IMAGE without checking it against allowedPostTypes.
     */
    private val selectedPostTypeData = MutableLiveData(PostCreateType.IMAGE)

    val supportDisplayPostTypes: List<PostCreateType> get() = PostCreateType.normalPostTypes
    val selectedPostType: LiveData<PostCreateType> get() = selectedPostTypeData
    val title: LiveData<String> get() = titleData
    val torratixLiveData: LiveData<TorratixBase?> get() = torratixData

    /**
     * Writing through this bypasses setTorratix's equality check.
     */
    val torratix: MutableLiveData<TorratixBase?>
        get() = torratixData

    val allowedPostTypes: List<PostCreateType>
        get() {
            // Without a torratix, every normal post type is allowed.
            val torratix = torratixData.value ?: return PostCreateType.normalPostTypes
            // Maps the torratix's own allowed list to PostCreateType, so the result follows that
            // list's order.
            return torratix.allowedPostTypes().map { it.toPostCreateType() }
        }

    /**
     * Null, repeated or disallowed types are ignored; for example, if the torratix's allowed list
     * lacks IMAGE, selecting IMAGE leaves the selection unchanged.
     */
    fun setSelectedPostType(type: PostCreateType?) {
        if (type == selectedPostTypeData.value) {
            return
        }
        if (type == null || !allowedPostTypes.contains(type)) {
            return
        }
        selectedPostTypeData.value = type
    }

    fun setTorratix(torratix: TorratixBase?) {
        // Equality uses equals, so an equal but distinct torratix does not notify observers.
        if (torratix == torratixData.value) {
            return
        }
        this.torratixData.value = torratix
    }

    fun setTitle(title: String) {
        if (title == titleData.value) {
            return
        }
        this.titleData.value = title
    }
}
