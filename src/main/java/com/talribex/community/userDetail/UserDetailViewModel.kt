package com.talribex.community.userDetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.service.model.TimelineViewMode

/** A profile page's state shared with its tabs: the pull-to-refresh count and the list or gallery mode. */
class UserDetailViewModel : ViewModel() {
    val refreshId = MutableLiveData<Int>()
    val selectedTimelineViewMode = MutableLiveData(TimelineViewMode.NORMAL)
}
