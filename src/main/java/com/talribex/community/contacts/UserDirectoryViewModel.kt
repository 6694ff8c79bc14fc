package com.talribex.community.contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The totals of the contacts page's three lists, shared by its friend, following and follower tabs. */
class UserDirectoryViewModel : ViewModel() {
    val friendCount = MutableLiveData<Int>()
    val followingCount = MutableLiveData<Int>()
    val followersCount = MutableLiveData<Int>()
}
