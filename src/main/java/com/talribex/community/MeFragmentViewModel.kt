package com.talribex.community

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.service.model.TimelineViewMode

/**
 * State the me tab shares with its post pages: a counter that each pull-to-refresh bumps (the pages
 * reload on a new value) and the chosen view mode (full posts or image grid).
 */
class MeFragmentViewModel : ViewModel() {
    val refreshId = MutableLiveData<Int>()
    val selectedTimelineViewMode = MutableLiveData(TimelineViewMode.NORMAL)
}
