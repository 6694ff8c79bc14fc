/*
 * Renders a user's profile as a shareable card: avatar, prefixed username, days since account
 * creation, mo value and a QR code of the profile URI. The binding is inflated and attached to
 * this layout once, at construction. setData can be called repeatedly, and each call overwrites
 * every bound view.
 */
package com.talribex.community.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.domo.image.QrCodeGenerator
import app.posts.addUserPrefix
import app.share.userProfileUri
import app.util2.ScreenUtils
import app.util2.daysBetween
import com.talribex.community.databinding.UserShareImageViewBinding
import com.talribex.community.service.model.UserProfileOut
import cool.domo.avatar.DomoAvatar
import cool.domo.avatar.model.Avatar
import java.util.Date

class UserShareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        UserShareImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When out is null, the avatar falls back to DomoAvatar default components with an empty map.
     */
    fun setData(out: UserProfileOut?) {
        binding.avatarView.setAvatar(
            out?.avatar?.raw?.toAvatar() ?: Avatar(
                DomoAvatar.defaultComponents(context),
                mapOf()
            )
        )
        binding.usernameTextView.text = out?.username?.addUserPrefix()
        // The day count runs from createdAt to the Date at bind time, so it stays fixed until
        // setData is called again.
        binding.daysTextView.text =
            out?.createdAt?.let { it.daysBetween(Date()) }?.toString()
        binding.moValueTextView.text = out?.mo.toString()
        // The let block ends in setImageBitmap, which returns Unit, so the elvis branch clears the
        // image only when out or its profile URI is null.
        out?.userProfileUri()?.let {
            // The QR bitmap is square: 64 dp converted to pixels on both sides.
            val size = ScreenUtils.instance.dpToPx(64)
            val bitmap = QrCodeGenerator.generateQrCode(
                it.toString(), size, size
            )
            binding.qrCodeImageView.setImageBitmap(bitmap)
        } ?: binding.qrCodeImageView.setImageDrawable(null)
    }

}
