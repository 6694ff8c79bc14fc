/*
 * Defines the share destinations and maps each one to its icon, label and "not installed" message
 * from app resources. The companion object chooses which constants are offered by checking
 * DimoCommunity.isOverseas() on every call, so each access builds a new list. The instance methods
 * use exhaustive when expressions, so adding a constant requires a new branch in each of them.
 */
package com.talribex.community.share

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.talribex.community.DimoCommunity
import com.talribex.community.R

/**
 * The companion lists set which constants are returned and in what order. The declaration order
 * here does not.
 */
enum class ShareTarget {
    WECHAT_SESSION,
    WECHAT_TIMELINE,
    WEIBO,
    QQ,
    OTHER,

    INSTAGRAM,
    FACEBOOK,
    TWITTER;

    companion object {
        /**
         * 获取界面上显示的分享目标
         */
        val shareTargets: List<ShareTarget>
            get() {
                // The getter runs again on every read, so a change in the overseas flag shows up
                // on the next access. Overseas it returns INSTAGRAM, TWITTER and OTHER.
                return if (DimoCommunity.isOverseas()) {
                    listOf(
                        INSTAGRAM,
                        TWITTER,
                        OTHER
                    )
                } else {
                    listOf(
                        WECHAT_SESSION,
                        WECHAT_TIMELINE,
                        WEIBO,
                        QQ,
                        OTHER
                    )
                }
            }

        /**
         * 获取最小化可用的分享目标
         */
        fun getMinimalTargets(): List<ShareTarget> {
            // The overseas branch returns only OTHER. The domestic branch returns the same five
            // targets, in the same order, as shareTargets.
            return if (DimoCommunity.isOverseas()) {
                listOf(
                    OTHER
                )
            } else {
                listOf(
                    WECHAT_SESSION,
                    WECHAT_TIMELINE,
                    WEIBO,
                    QQ,
                    OTHER
                )
            }
        }
    }

    fun loadIcon(context: Context): Drawable? {
        // ContextCompat.getDrawable returns a nullable Drawable, which is why loadIcon returns
        // Drawable? even though every constant has a branch.
        return when (this) {
            WECHAT_SESSION -> ContextCompat.getDrawable(
                context,
                R.drawable.domo_share_wechat_icon
            )

            WECHAT_TIMELINE -> ContextCompat.getDrawable(
                context,
                R.drawable.domo_share_friend_circle_icon
            )

            WEIBO -> ContextCompat.getDrawable(context, R.drawable.domo_share_weibo_icon)
            QQ -> ContextCompat.getDrawable(context, R.drawable.domo_share_qq_icon)
            OTHER -> ContextCompat.getDrawable(context, R.drawable.domo_share_other_icon)
            INSTAGRAM -> ContextCompat.getDrawable(context, R.drawable.domo_share_ins_icon)
            FACEBOOK -> ContextCompat.getDrawable(context, R.drawable.domo_share_facebook_icon)
            TWITTER -> ContextCompat.getDrawable(context, R.drawable.domo_share_twitter_icon)
        }
    }

    fun getDisplayName(context: Context): String {
        // WECHAT_SESSION and WECHAT_TIMELINE get different labels here: domo_wechat and
        // domo_friend_circle.
        return when (this) {
            WECHAT_SESSION -> context.getString(R.string.domo_wechat)
            WECHAT_TIMELINE -> context.getString(R.string.domo_friend_circle)
            WEIBO -> context.getString(R.string.domo_weibo)
            QQ -> context.getString(R.string.domo_qq)
            OTHER -> context.getString(R.string.domo_other)
            INSTAGRAM -> context.getString(R.string.domo_ins)
            FACEBOOK -> context.getString(R.string.domo_facebook)
            TWITTER -> context.getString(R.string.domo_twitter)
        }
    }

    fun getNotInstalledMessage(context: Context): String {
        // The inner when supplies the format argument for domo_not_installed. WECHAT_SESSION and
        // WECHAT_TIMELINE both pass domo_wechat, so they produce the same message even though
        // their display names differ.
        return context.getString(
            R.string.domo_not_installed, when (this) {
                WECHAT_SESSION -> context.getString(R.string.domo_wechat)
                WECHAT_TIMELINE -> context.getString(R.string.domo_wechat)
                WEIBO -> context.getString(R.string.domo_weibo)
                QQ -> context.getString(R.string.domo_qq)
                OTHER -> ""
                INSTAGRAM -> context.getString(R.string.domo_ins)
                FACEBOOK -> context.getString(R.string.domo_facebook)
                TWITTER -> context.getString(R.string.domo_twitter)
            }
        )
    }
}
