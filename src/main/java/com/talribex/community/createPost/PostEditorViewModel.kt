/*
 * Holds the post editor's chosen torratix and AI post type as LiveData that survives configuration
 * changes. Both setters ignore a value equal to the current one, so observers are not notified
 * again for the same value. The is… checks compare the current torratix id with ids from
 * DimoCommunity.config.
 */
package com.talribex.community.createPost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.DimoCommunity
import com.talribex.community.model.AIPostCreateType
import com.talribex.community.service.model.TorratixBase

class PostEditorViewModel : ViewModel() {
    /**
     * Publicly writable; torratixLiveData exposes the same object read-only.
     */
    val torratix = MutableLiveData<TorratixBase?>(null)
    val torratixLiveData: LiveData<TorratixBase?>
        get() = torratix

    /**
     * The selection starts as AI_ARTWORK_ACG, not null, so observers get that type on first
     * subscription.
     */
    private val selectedPostTypeData =
        MutableLiveData<AIPostCreateType?>(AIPostCreateType.AI_ARTWORK_ACG)
    val selectedPostType: LiveData<AIPostCreateType?>
        get() = selectedPostTypeData

    /**
     * Starts at 0 and is written directly by callers, with no same-value guard.
     */
    val initAIModelId = MutableLiveData<Int>(0)

    /**
     * Uses LiveData.setValue, so it must be called on the main thread.
     */
    fun setSelectedPostType(postCreateType: AIPostCreateType?) {
        if (postCreateType == selectedPostType.value) {
            return
        }
        selectedPostTypeData.value = postCreateType
    }

    /**
     * Same-value guard as setSelectedPostType. Comparison uses TorratixBase equality.
     */
    fun setTorratix(torratix: TorratixBase?) {
        if (torratix == this.torratix.value) {
            return
        }
        this.torratix.value = torratix
    }

    /**
     * With no torratix set, the left side is null, so the result depends only on whether the
     * configured id is also null.
     */
    fun isVelmeZaAcgTorratix(): Boolean {
        return torratix.value?.id == DimoCommunity.config.velmeZaAcgTorratixId
    }
    fun isVelmeZaAnimatorTorratixID() : Boolean {
        return torratix.value?.id == DimoCommunity.config.velmeZaAnimatorTorratixId
    }
    fun isVelmeZaAvatarTorratix() : Boolean {
        return torratix.value?.id == DimoCommunity.config.velmeZaAvatarTorratixId
    }
    fun isVelmeZaCosTorratix() : Boolean {
        return torratix.value?.id == DimoCommunity.config.velmeZaCosTorratixId
    }
    fun isVelmeZaHairstylistTorratixID() : Boolean {
        return torratix.value?.id == DimoCommunity.config.aiHairstylistTorratixId
    }
    fun isVelmeZaPhotographerTorratixID() : Boolean {
        return torratix.value?.id == DimoCommunity.config.velmeZaPhotographerTorratixId
    }
}
