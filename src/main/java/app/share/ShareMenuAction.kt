/*
 * Lists the extra actions a share sheet can offer besides the platforms, each with its drawable
 * icon and string label. Both lookups switch over every constant with no else branch, so a new
 * action needs a branch in each. The companion holds two preset subsets, ownerItems and
 * viewerItems.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.talribex.community.R

enum class ShareMenuAction : ShareOption {
    CREATE_IMAGE,
    COPY_LINK,
    REPORT,
    BLACK_LIST,

    DELETE,
    VISIBLE_RANGE,

    CONTENT_TAG;

    override fun loadIcon(context: Context): Drawable? {
        return when (this) {
            CREATE_IMAGE -> ContextCompat.getDrawable(context, R.drawable.domo_share_create_image)
            COPY_LINK -> ContextCompat.getDrawable(context, R.drawable.domo_share_copy_link_icon)
            REPORT -> ContextCompat.getDrawable(context, R.drawable.domo_share_report_icon)
            BLACK_LIST -> ContextCompat.getDrawable(context, R.drawable.domo_share_black_out)
            DELETE -> ContextCompat.getDrawable(context, R.drawable.domo_share_delete_icon)
            VISIBLE_RANGE -> ContextCompat.getDrawable(context, R.drawable.domo_share_visible_range)
            CONTENT_TAG -> ContextCompat.getDrawable(context, R.drawable.domo_share_content_tag)
        }
    }

    override fun getLabel(context: Context): String {
        return when (this) {
            CREATE_IMAGE -> context.getString(R.string.domo_create_image)
            COPY_LINK -> context.getString(R.string.domo_copy_link)
            REPORT -> context.getString(R.string.domo_report)
            BLACK_LIST -> context.getString(R.string.domo_black_out)
            DELETE -> context.getString(R.string.domo_delete)
            VISIBLE_RANGE -> context.getString(R.string.domo_visible_range)
            CONTENT_TAG -> context.getString(R.string.domo_content_tag)
        }
    }

    companion object {
        /**
         * The owner set has DELETE, VISIBLE_RANGE and CONTENT_TAG, but not BLACK_LIST.
         */
        var ownerItems = listOf(CREATE_IMAGE, DELETE, REPORT, VISIBLE_RANGE, COPY_LINK, CONTENT_TAG)

        /**
         * The viewer set has BLACK_LIST but none of those three actions. allValues reads this var
         * on each call, so reassigning it changes what allValues returns.
         */
        var viewerItems = listOf(CREATE_IMAGE, REPORT, BLACK_LIST, COPY_LINK)

        /** The options a community's share sheet offers (OtherOptionType.allValues()): a viewer's. */
        fun allValues(): List<ShareMenuAction> = viewerItems
    }
}
