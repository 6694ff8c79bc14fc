package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

/** What every form of a torratix (community) the server returns has in common. */
interface TorratixBase : Parcelable {
    val id: String
    val topic: Int
    var name: String
    var description: String
    val originIcon: Uri
    val creatorUID: String
    val allowPostTypesRaw: List<Int>
    var memberCount: Int
    var joined: Boolean
    var bannerImage: DomoImage?
    val membersAlias: String?
    var postingLimit: PostingLimitType
}
