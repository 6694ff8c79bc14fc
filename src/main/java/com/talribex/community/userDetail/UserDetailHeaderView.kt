/*
 * Renders the header of a user profile: avatar, prefixed name, description, time since joining, a
 * count shown as mo, a VIP icon, and message and follow buttons. Clicks are forwarded to a
 * Listener set through setUserDetailHeaderViewListener. That call also sets the manager mode that
 * setData reads to decide button visibility, so it should come before setData. The follow field
 * holds the state last drawn by updateFollowButton and decides whether a follow click opens a
 * confirmation dialog. The companion formatters build spannable strings where each number is drawn
 * at 18dp and its unit at 10dp bold.
 */
package com.talribex.community.userDetail

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.communityDetail.CommunityActionButton
import com.talribex.community.databinding.UserDetailHeaderViewBinding
import com.talribex.community.service.model.UserDetail
import com.talribex.community.service.model.UserProfileOut
import com.talribex.community.usercenter.UserCenter
import app.posts.addUserPrefix
import app.posts.showUnfollowDialog
import app.permission.DialogFactory
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import rx.setOnSingleClickListener
import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmOverloads

class UserDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ?= null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's children sit directly inside this
     * ConstraintLayout.
     */
    private val binding = UserDetailHeaderViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set only by setUserDetailHeaderViewListener; setData reads it to hide the message and follow
     * buttons in manager mode.
     */
    private var isShowManagerButton: Boolean = false

    /**
     * Follow state last passed to updateFollowButton. The follow click handler reads it, and
     * setData reuses it when the data is not a UserDetail.
     */
    private var follow = false

    init {
        // Rounds the edit button's outline with a 16dp corner radius.
        clipToRoundedOutline(binding.editInformationButton, ScreenUtils.dpToPx(16))

        // Each handler reads the listener at click time, so clicks before a listener is set, or
        // after it is cleared with null, do nothing.
        binding.editInformationButton.setOnSingleClickListener {
            listener?.onClickEditInformationButton()
        }

        binding.moItemView.setOnSingleClickListener {
            listener?.onClickMo()
        }

        binding.avatarButton.setOnSingleClickListener {
            listener?.onClickAvatar()
        }

        binding.avatarImageView.setOnSingleClickListener {
            listener?.onClickAvatar()
        }

        binding.sendMessageButton.setOnSingleClickListener {
            listener?.onClickSendMessage()
        }

        binding.vipIconView.setOnSingleClickListener {
            listener?.onClickVipIcon()
        }

        binding.followButton.setOnSingleClickListener {
            // Unfollowing asks for confirmation first
            if (follow) {
                DialogFactory.showUnfollowDialog(it.context) {
                    listener?.onClickFollowButton(false)
                }
            } else {
                // The click never changes follow or the button itself; it only reports the wanted
                // state, so the button changes only when updateFollowButton is called.
                listener?.onClickFollowButton(true)
            }
        }
    }

    /**
     * Callbacks for the header's buttons; onClickFollowButton receives the state the user asked
     * for, true to follow and false to unfollow.
     */
    interface Listener {
        fun onClickEditInformationButton()
        fun onClickMo()
        fun onClickAvatar()
        fun onClickVipIcon()
        fun onClickSendMessage()
        fun onClickFollowButton(follow: Boolean)
    }

    private var listener: Listener? = null

    /**
     * Shows or hides the edit and avatar buttons for manager mode at once. It stores the mode for
     * setData, so the message and follow buttons change only on the next setData.
     */
    fun setUserDetailHeaderViewListener(listener: Listener?, isShowManagerButton: Boolean = false) {
        this.listener = listener
        this.isShowManagerButton = isShowManagerButton
        binding.editInformationButton.visibility = if (isShowManagerButton) VISIBLE else GONE
        binding.avatarButton.visibility = if (isShowManagerButton) VISIBLE else GONE
    }

    fun setData(out: UserProfileOut?) {
        // Loads the avatar with a placeholder while loading and a default avatar on failure; a
        // null profile passes a null URL to Glide.
        Glide.with(context).load(out?.avatar?.imageURL)
            .placeholder(R.drawable.avatar_placeholder)
            .error(R.drawable.default_avatar)
            .into(binding.avatarImageView)

        binding.userName.text = out?.username?.addUserPrefix()

        // Falls back to the no-description string when the description is null or empty.
        binding.expandableTextView.setText(out?.description.takeIf { it.isNullOrEmpty().not() } ?: context.getString(R.string.not_exit_user_description))

        // Left null when there is no profile or no createdAt.
        binding.joinedDateItemView.value = out?.createdAt?.let { formatJoinedDate(context, it) }

        binding.moItemView.value = out?.let { formatMoCount(context, it.mo) }

        // A UserDetail carries its own follow state; any other profile, or null, redraws the
        // button with the state already held.
        if (out is UserDetail) updateFollowButton(out.followed) else updateFollowButton(follow)

        // Message and follow buttons are hidden in manager mode and on the current user's own profile
        if (isShowManagerButton.not()) {
            // With a null profile and no current user, both uids are null, so the buttons are
            // hidden.
            if (out?.uid != UserCenter.instance.getCurrentUser()?.uid) {
                binding.sendMessageButton.visibility = View.VISIBLE
                binding.followButton.visibility = View.VISIBLE
            } else {
                binding.sendMessageButton.visibility = View.GONE
                binding.followButton.visibility = View.GONE
            }
        } else {
            binding.sendMessageButton.visibility = View.GONE
            binding.followButton.visibility = View.GONE
        }

        binding.vipIconView.visibility = if (out?.isVip == true) VISIBLE else GONE
    }

    /**
     * Stores the state read by the follow click handler and redraws the button: a grey followed
     * label with no icon, or the follow label with the join icon.
     */
    fun updateFollowButton(follow: Boolean) {
        this.follow = follow

        if (follow) {
            binding.followButton.setData(context.getString(R.string.domo_followed), null, CommunityActionButton.ButtonStyle.GREY)
        } else {
            binding.followButton.setData(context.getString(R.string.domo_follow), ContextCompat.getDrawable(context, R.drawable.button_icon_join), CommunityActionButton.ButtonStyle.NORMAL)
        }
    }

    companion object {
        /**
         * One day in milliseconds: 86,400,000.
         */
        const val ONE_DAY = 24 * 60 * 60 * 1000L

        // Up to a year: days since joining; beyond that: years plus months (or days)
        fun formatJoinedDate(context: Context, date: Date): SpannableStringBuilder {
            val calendar = Calendar.getInstance()
            val spannableStringBuilder = SpannableStringBuilder()

            calendar.time = Date()
            val nowMillis = calendar.timeInMillis
            calendar.time = date
            val joinedMillis = calendar.timeInMillis

            // Whole days by truncating division of the millisecond gap, so a gap of 100.9 days
            // gives 100. A date after now gives a negative count, which still takes the day
            // branch.
            val daysBetweenNowAndJoined = ((nowMillis - joinedMillis) / ONE_DAY).toInt()
            // Up to 365 days shows days alone; joining 120 days ago gives the digits 120 at 18dp,
            // followed by the day unit at 10dp bold.
            if (daysBetweenNowAndJoined <= 365) {
                val day = daysBetweenNowAndJoined.toString()

                val dayStr = context.getString(R.string.day)

                spannableStringBuilder.append(day)

                spannableStringBuilder.append(dayStr)

                with(ScreenUtils) {
                    // Span ranges are end-exclusive offsets into the builder: the number covers 0
                    // until day.length and the unit covers the next dayStr.length characters.
                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(18)), 0, day.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(10)), day.length, day.length + dayStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), day.length, day.length + dayStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }


            } else {
                // From here on the gap is calendar based: Period.between on local dates in the
                // system zone splits it into years, months and days.
                calendar.time = date
                val startMillis = calendar.timeInMillis

                val now = LocalDateTime.now()

                val joined = java.time
                        .LocalDateTime
                        .ofInstant(Instant.ofEpochMilli(startMillis), ZoneId.systemDefault())

                // Example: joining on 10 January two years back, with today on 15 January, gives
                // years 2, months 0 and days 5, shown as 2 plus the year unit, then 5 plus the day
                // unit.
                val interval = Period.between(joined.toLocalDate(), now.toLocalDate())

                val year = interval.years.toString()

                val yearStr = context.getString(R.string.year)

                // Appends the same digits as year, so the year.length offsets used by the spans
                // below match the text.
                spannableStringBuilder.append(interval.years.toString())

                spannableStringBuilder.append(yearStr)

                with(ScreenUtils) {
                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(18)), 0, year.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(10)), year.length, year.length + yearStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), year.length, year.length + yearStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Only one of months or days follows the years: months when non-zero, otherwise
                // days, which may be 0; exactly two years gives 2 years 0 days.
                if (interval.months > 0) {
                    val month = interval.months.toString()

                    val monthStr = context.getString(R.string.month)

                    spannableStringBuilder.append(interval.months.toString())

                    spannableStringBuilder.append(monthStr)

                    with(ScreenUtils) {
                        // Offsets start at year.length + yearStr.length because the month text is
                        // appended right behind the year part.
                        spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(18)), year.length + yearStr.length, year.length + yearStr.length + month.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(10)), year.length + yearStr.length + month.length, year.length + yearStr.length + month.length + monthStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), year.length + yearStr.length + month.length, year.length + yearStr.length + month.length + monthStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    val day = interval.days.toString()

                    val dayStr = context.getString(R.string.day)

                    spannableStringBuilder.append(interval.days.toString())

                    spannableStringBuilder.append(dayStr)

                    with(ScreenUtils) {
                        // Same layout as the month branch, with the day digits and unit placed
                        // after the year part.
                        spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(18)), year.length + yearStr.length, year.length + yearStr.length + day.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(10)), year.length + yearStr.length + day.length, year.length + yearStr.length + day.length + dayStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), year.length + yearStr.length + day.length, year.length + yearStr.length + day.length + dayStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            return spannableStringBuilder
        }

        // Abbreviates large counts in units of a hundred million or ten thousand, rounded down to one decimal
        fun formatMoCount(context: Context, mo: Long): SpannableStringBuilder {
            val spannableStringBuilder = SpannableStringBuilder()

            // One decimal digit, truncated rather than rounded: 12.3456 becomes 12.3.
            val decimalFormat = DecimalFormat("0.0").apply {
                roundingMode = RoundingMode.DOWN
            }

            // 10E7 is 100,000,000 and 10E3 is 10,000. For example, 123,456 divides by 10,000 to
            // 12.3456 and shows as 12.3 with the ten-thousand unit, while 9,999 falls through to
            // the plain branch.
            if (mo.toDouble() >= 10E7) {
                val num = decimalFormat.format(mo.toDouble() / 10E7)

                spannableStringBuilder.append(num)

                spannableStringBuilder.append(context.getString(R.string.hundred_million))

                with(ScreenUtils) {
                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(18)), 0, num.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The 10dp bold style covers only the single character right after the number.
                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(10)), num.length, num.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), num.length, num.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else if (mo.toDouble() >= 10E3) {
                val num = decimalFormat.format(mo.toDouble() / 10E3)

                spannableStringBuilder.append(num)

                spannableStringBuilder.append(context.getString(R.string.ten_thousand))

                with(ScreenUtils) {
                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(18)), 0, num.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(10)), num.length, num.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), num.length, num.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                // Below 10,000 the raw count is shown, with only the 18dp number span.
                spannableStringBuilder.append(mo.toString())

                with(ScreenUtils) {
                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(dpToPx(18)), 0, mo.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return spannableStringBuilder
        }
    }
}
