package com.talribex.community.avatar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talribex.community.service.model.AvatarMall
import cool.domo.avatar.model.Avatar

/**
 * The avatar editor's state, shared by the editor activity and its closet pages: the avatar being
 * edited, the mall it is dressed from, and the tab and page a deep link asked for.
 */
class AvatarViewModel(initialAvatar: Avatar? = null) : ViewModel() {
    val avatar = MutableLiveData<Avatar>().apply { initialAvatar?.let { value = it } }
    val avatarMall = MutableLiveData<AvatarMall?>()
    val pathTab = MutableLiveData<String?>()
    val pathPosition = MutableLiveData<String?>()
}

/** Starts the editor's [AvatarViewModel] from the user's current avatar. */
class AvatarViewModelFactory(private val avatar: Avatar) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AvatarViewModel(avatar) as T
}
