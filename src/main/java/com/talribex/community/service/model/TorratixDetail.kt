/*
 * Holds a torratix's full details, read by Gson from snake_case JSON keys and passed between
 * Android components as a Parcelable. The member count label uses a localized default format
 * unless a members alias is set. Allowed post types are stored as raw ints and can be replaced
 * from PostType values.
 */
package com.talribex.community.service.model

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.model.PostType
import kotlinx.parcelize.Parcelize

@Parcelize
data class TorratixDetail(
    override val id: String,
    override val topic: Int,
    override var name: String,
    override var description: String,
    @SerializedName("icon") override val originIcon: Uri,
    @SerializedName("creator_uid") override val creatorUID: String,
    @SerializedName("allowed_post_types") override var allowPostTypesRaw: List<Int>,
    @SerializedName("members") override var memberCount: Int,
    override var joined: Boolean,
    @SerializedName("banner_image") override var bannerImage: DomoImage?,
    @SerializedName("members_alias") override var membersAlias: String?,
    @SerializedName("moderators_alias") var moderatorsAlias: String?,
    @SerializedName("is_moderator") val isModerator: Boolean,
    @SerializedName("posting_limit") override var postingLimit: PostingLimitType,
    @SerializedName("torratix_tags") val torratixTags: List<TorratixTagOut>
) : TorratixBase, Parcelable {
    fun membersCountText(context: Context?): String {
        // A null or empty alias uses the string resource; otherwise count 12 with alias "Riders"
        // gives "12 Riders".
        return if (membersAlias.isNullOrEmpty()) {
            // With a null caller context, the application context is used so the resource lookup
            // still works.
            val ctx = context ?: DimoCommunity.instance().appContext
            ctx.getString(R.string.torratix_members_count_default_format, memberCount)
        } else {
            "$memberCount $membersAlias"
        }
    }

    fun setAllowPostTypes(types: List<PostType>) {
        // Replaces the whole list, keeping input order and any duplicates.
        allowPostTypesRaw = types.map { it.raw }
    }
}
