package com.talribex.community.communityDetail.tag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.service.model.CommunityTagPermissionType

/** The tag editor's permission choice, shared with the permission picker the editor opens. */
class TorratixTagEditorViewModel : ViewModel() {
    val permissionType = MutableLiveData<CommunityTagPermissionType>()
}
