/*
 * Lists the post types the editor can create and maps each one to its label and to its normal or
 * selected icon. raw reuses PostType's numbers, so an editor choice matches a server PostType.
 * normalPostTypes fixes the editor's order.
 */
package com.talribex.community.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.talribex.community.R

/**
 * The post types the editor offers, with the same raw numbers as [PostType].
 */
enum class PostCreateType(val raw: Int) {
    /**
     * Taking raw from PostType keeps the two enums' numbers equal, e.g. IMAGE is 2 in both.
     */
    TEXT(PostType.TEXT.raw),
    IMAGE(PostType.IMAGE.raw),
    LINK(PostType.LINK.raw);

    @StringRes
    fun getStringResId(): Int = when (this) {
        TEXT -> R.string.domo_article
        IMAGE -> R.string.domo_photo
        LINK -> R.string.domo_link
    }

    /**
     * Resolved through the caller's context, so the label follows that context's locale.
     */
    fun name(context: Context): String = context.getString(getStringResId())

    @DrawableRes
    fun iconResId(selected: Boolean): Int = when (this) {
        TEXT -> if (selected) R.drawable.post_create_type_text_selected else R.drawable.post_create_type_text
        IMAGE -> if (selected) R.drawable.post_create_type_image_selected else R.drawable.post_create_type_image
        LINK -> if (selected) R.drawable.post_create_type_link_selected else R.drawable.post_create_type_link
    }

    fun image(context: Context, selected: Boolean): Drawable? =
        ContextCompat.getDrawable(context, iconResId(selected))

    companion object {
        /** The types in the editor's page order: image, text, link. */
        val normalPostTypes: List<PostCreateType> = listOf(IMAGE, TEXT, LINK)
    }
}
