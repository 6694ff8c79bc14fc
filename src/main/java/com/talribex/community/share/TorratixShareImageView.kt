/*
 * Builds the share card for a torratix. setData loads its icon, sets the prefixed name and the
 * description, and renders a square QR code that encodes the URL of the torratix share entry.
 */
package com.talribex.community.share

import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.domo.image.QrCodeGenerator
import app.posts.addTorratixPrefix
import app.share.torratixShareEntry
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.talribex.community.databinding.TorratixShareImageViewBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.toSmallIconUri
import android.content.Context

class TorratixShareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        TorratixShareImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(torratix: TorratixDetail) {

        // This view uses originIcon, unlike the post share image, which uses the torratix's icon.
        Glide.with(context).loadTorratixIcon(
            torratix.originIcon.toSmallIconUri()
        ).into(binding.torratixIconImageView)
        binding.torratixNameTextView.text = torratix.name.addTorratixPrefix()
        binding.descriptionTextView.text = torratix.description

        // Used for both width and height, giving a square bitmap larger than the 68dp QR code on
        // post share images.
        val size = ScreenUtils.dpToPx(220)
        // The entry is created with this view's context, and only its url is kept; toString turns
        // that url into the QR payload.
        val uri = torratix.torratixShareEntry()
            .createEntry(context).url
        val bitmap = QrCodeGenerator.generateQrCode(uri.toString(), size, size)
        binding.qrCodeImageView.setImageBitmap(bitmap)
    }
}
