/*
 * Shows a share card for a post, a torratix or a user and hands a bitmap of it to a chosen share
 * target. createIntent puts the kind and the matching Parcelable into the intent. onCreate reads
 * them back, builds the card, and fills a horizontal list of targets. Clicking a target draws the
 * card container to a bitmap and passes it to ShareLauncher.
 */
package com.talribex.community.share

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.ToastBuilder
import app.share.ShareImage
import app.share.ShareLauncher
import app.share.ShareTargetKind
import com.talribex.community.databinding.DomoShareImageActivityBinding
import com.talribex.community.databinding.DomoSharePlatformViewBinding
import com.talribex.community.databinding.ShareOptionViewHolderBinding
import com.talribex.community.service.model.PostShareImage
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.UserDetail
import com.talribex.community.usercenter.UserCenter

/**
 * Shows a post's, a community's or the user's share card and sends a picture of it to the
 * platform picked below it.
 */
class DomoShareImageActivity : AppCompatActivity() {
    private lateinit var binding: DomoShareImageActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DomoShareImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or unrecognised kind falls through to the user card, which uses the current
        // user when no UserDetail was passed.
        val card = when (intent.getSerializableExtra(EXTRA_KIND) as? ShareTargetKind) {
            // If the post extra is absent, setData is skipped and the card is added without data;
            // the torratix branch works the same way.
            ShareTargetKind.POST -> PostShareImageView(this).apply { extra<PostShareImage>(EXTRA_POST)?.let { setData(it) } }
            ShareTargetKind.TORRATIX -> TorratixShareImageView(this).apply { extra<TorratixDetail>(EXTRA_TORRATIX)?.let { setData(it) } }
            else -> UserShareImageView(this).apply { setData(extra<UserDetail>(EXTRA_USER) ?: UserCenter.instance.currentUser) }
        }
        binding.cardContainerView.addView(card)
        // The platform layout is bound from the first child of platformView, so that view must
        // hold it at index 0.
        val platforms = DomoSharePlatformViewBinding.bind(binding.platformView.getChildAt(0))
        platforms.cancelButton.setOnClickListener { finish() }
        platforms.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The bitmap is drawn at click time, so it shows the card as currently laid out. The
        // trailing lambda shows the target's not-installed message as an error toast.
        platforms.recyclerView.adapter = PlatformAdapter(ShareTarget.shareTargets) { target ->
            ShareLauncher.shareImage(this, ShareImage(binding.cardContainerView.drawToBitmap()), target) {
                ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR).setText(target.getNotInstalledMessage(this)).show()
            }
        }
    }

    /**
     * Reads a Parcelable extra as T. API 33 and up use the typed overload, which is why T is
     * reified; older versions use the deprecated untyped call.
     */
    private inline fun <reified T : android.os.Parcelable> extra(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra(key)
        }

    /**
     * Lists the share targets in the given order and reports a tapped row through onClick.
     */
    private class PlatformAdapter(
        private val targets: List<ShareTarget>,
        private val onClick: (ShareTarget) -> Unit,
    ) : RecyclerView.Adapter<ShareOptionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ShareOptionViewHolder(ShareOptionViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ShareOptionViewHolder, position: Int) {
            val target = targets[position]
            val context = holder.itemView.context
            holder.bind(target.getDisplayName(context), target.loadIcon(context))
            // The listener is set on each bind, so a recycled row reports its current target.
            holder.itemView.setOnClickListener { onClick(target) }
        }

        override fun getItemCount() = targets.size
    }

    companion object {
        /**
         * onCreate reads the extras under these same keys.
         */
        private const val EXTRA_KIND = "share_kind"
        private const val EXTRA_POST = "share_post"
        private const val EXTRA_TORRATIX = "share_torratix"
        private const val EXTRA_USER = "share_user"

        /**
         * Only the extra that matches shareTag is read back; the others may stay null.
         */
        fun createIntent(
            context: Context,
            shareTag: ShareTargetKind,
            postData: PostShareImage? = null,
            torratixData: TorratixDetail? = null,
            userDetail: UserDetail? = null,
        ): Intent = Intent(context, DomoShareImageActivity::class.java)
            .putExtra(EXTRA_KIND, shareTag)
            .putExtra(EXTRA_POST, postData)
            .putExtra(EXTRA_TORRATIX, torratixData)
            .putExtra(EXTRA_USER, userDetail)

        /**
         * Shortcut that sends only post data; the community and user extras stay null.
         */
        fun newIntent(context: Context, shareTag: ShareTargetKind, postData: PostShareImage?): Intent =
            createIntent(context, shareTag, postData)
    }
}
