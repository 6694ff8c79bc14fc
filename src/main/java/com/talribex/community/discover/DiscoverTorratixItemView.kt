/*
 * List row view that shows one torratix and reports taps to a Listener. It inflates its binding
 * into itself and rounds the card and icon corners. setData stores the listener and the torratix,
 * and the click handlers read both fields only at tap time, so taps before setData do nothing. A
 * tap on the card reports the torratix id. A tap on the join icon reports JOIN or LEAVE based on
 * the stored joined flag.
 */
package com.talribex.community.discover

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.posts.addTorratixPrefix
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.DiscoverTorratixItemViewBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.smallIconURL

class DiscoverTorratixItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated views become direct children of this ConstraintLayout.
     */
    private val binding = DiscoverTorratixItemViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var listener: Listener? = null

    private var torratix: Torratix? = null

    init {
        // The card corners use a 16 dp radius and the icon corners an 8 dp radius, both converted
        // to pixels.
        binding.contentContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.iconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(8))

        binding.contentContainerView.setOnSingleClickListener {
            // Nothing is reported until setData has stored a torratix.
            torratix?.id?.let { id ->
                listener?.onClickItemView(torratixId = id)
            }
        }
        binding.joinedImageView.setOnSingleClickListener {
            val torratix = this.torratix ?: return@setOnSingleClickListener
            // Asks for the opposite of the current joined flag, so a joined torratix requests
            // LEAVE. The view does not flip joined itself; the icon changes only when setData is
            // called again.
            listener?.onClickJoinButton(
                torratixId = torratix.id, joinAction = if (torratix.joined) {
                    JoinAction.LEAVE
                } else {
                    JoinAction.JOIN
                }
            )
        }
    }

    private fun setTorratix(torratix: Torratix?) {
        this.torratix = torratix
        // With a null torratix, the title and subtitle are set to null and the icon load gets a
        // null URL.
        binding.titleTextView.text = torratix?.name?.addTorratixPrefix()
        binding.subtitleTextView.text = torratix?.description
        Glide.with(context).loadTorratixIcon(torratix?.smallIconURL()).into(binding.iconImageView)

        val joinRes = when (torratix) {
            // A null torratix shows the joined drawable, the same as joined = true.
            null -> R.drawable.discover_joined_torratix
            else -> when (torratix.joined) {
                true -> R.drawable.discover_joined_torratix
                else -> R.drawable.discover_join_torratix
            }
        }
        binding.joinedImageView.setImageResource(joinRes)

    }

    fun setData(torratix: Torratix, listener: Listener?) {
        // The listener is replaced on each call, so a reused row reports to the most recent
        // listener.
        this.listener = listener
        this.setTorratix(torratix = torratix)
    }

    interface Listener {
        fun onClickJoinButton(torratixId: String, joinAction: JoinAction)
        fun onClickItemView(torratixId: String)
    }
}
