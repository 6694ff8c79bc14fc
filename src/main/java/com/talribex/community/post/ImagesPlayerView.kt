/*
 * Shows a post's images in a swipeable ViewPager2 carousel with page indicators that hide after a
 * delay, a background tinted from each image's dominant color, and a tap that opens a full-screen
 * preview. setData stores the post and the AI-params callback and hands the images to the inner
 * Adapter, whose ViewHolder loads each image with Glide and reports the decoded bitmap to
 * onImageLoaded. onImageLoaded caches a Palette dominant color per image URL, and
 * updateProgressBackground blends the current and next page's cached colors by the scroll offset.
 * The page callback is registered only while the view is attached, and each page selection
 * restarts the main-thread timer that hides the indicators.
 */
package com.talribex.community.post

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.view.isVisible
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.databinding.ImagePlayerItemBinding
import com.talribex.community.databinding.ImagesPlayerViewBinding
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.toTimelineUri
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.PreviewActivity
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import app.domo.image.saveImageUrlWithPermission
import app.domo.image.saveVideoUrlWithPermission
import app.post.preview.PreviewOverlayPresenter
import rx.setOnSingleClickListener

class ImagesPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    private var binding: ImagesPlayerViewBinding =
        ImagesPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = Adapter()
    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until setData; the indicator, background and click code all read it and fall back
     * to hidden or empty output while it is null.
     */
    private var post: PostTimelineBase? = null
    /**
     * Does nothing until setData replaces it.
     */
    private var onClickAIParams: (postId: String, uid: Int, torratixId: String) -> Unit =
        { _, _, _ -> }

    /**
     * Posted by resetTimer to run after INDICATORS_HIDE_DURATION; it hides both the dot indicators
     * and the counter text.
     */
    private var timerRunnable = Runnable {
        stopTimer()
        binding.indicatorsViewContainer.isVisible = false
        binding.pageIndicatorsTextView.isVisible = false
    }

    /**
     * The page index ViewPager2 reports as scrolled from, and the fraction toward the next page;
     * dragging a quarter of the way from page 1 to page 2 gives 1 to 0.25f.
     */
    private var pageProgress = 0 to 0f

    /**
     * Selecting a page updates the counter, drops any pending hide and starts a fresh countdown,
     * so indicators stay visible for 8 seconds after each page change.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateIndicatorText()
            stopTimer()
            resetTimer()
        }

        // Called repeatedly during a swipe; setPageProgress skips repaints when the pair is
        // unchanged.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            setPageProgress(position to positionOffset)
        }
    }

    /**
     * Keyed by image URL; the shown code only adds entries, so a color computed once is reused
     * when that URL is bound again.
     */
    var dominantColorCaches = mutableMapOf<Uri, Int>()

    companion object {
        // Images of differing sizes get a square frame; otherwise the first image's ratio is used within limits.
        fun computeDisplaySize(
            images: List<DomoImage>
        ): Pair<Int, Int> {
            // An empty list gets the default 375 by 500 frame.
            val first = images
                .firstOrNull() ?: return TIMELINE_SINGLE_IMAGE_DEFAULT_WIDTH to TIMELINE_SINGLE_IMAGE_DEFAULT_HEIGHT
            val allImageSizesAreTheSame =
                images.any { it.height != first.height || it.width != first.width }.not()
            if (allImageSizesAreTheSame.not()) {
                return 1 to 1
            }
            // A zero height yields ratio 0, which falls below the minimum and selects the default
            // frame.
            val aspectRatio = if (first.height != 0) first.width.toFloat() / first.height else 0f
            // For example, 1080x1920 gives 0.5625, below 0.75, so 375 to 500; 4000x1000 gives 4,
            // above 3, so 375 to 125; 1200x900 gives about 1.33 and keeps 1200 to 900.
            return when {
                aspectRatio < TIMELINE_SINGLE_IMAGE_MIN_ASPECT_RATIO -> TIMELINE_SINGLE_IMAGE_DEFAULT_WIDTH to TIMELINE_SINGLE_IMAGE_DEFAULT_HEIGHT
                aspectRatio > TIMELINE_SINGLE_IMAGE_MAX_ASPECT_RATIO -> TIMELINE_SINGLE_IMAGE_DEFAULT_WIDTH to 125
                else -> first.width to (first.height)
            }
        }

        // Produces ConstraintLayout's dimensionRatio syntax, where the leading H means the height
        // is derived from the width, such as "H,375:500", or "H,1:1" for images of differing
        // sizes.
        fun buildSizeKey(images: List<DomoImage>): String {
            val (w, h) = computeDisplaySize(images)
            return "H,$w:$h"
        }

        // In milliseconds.
        const val INDICATORS_HIDE_DURATION = 8000L

        private const val TIMELINE_SINGLE_IMAGE_DEFAULT_WIDTH = 375

        private const val TIMELINE_SINGLE_IMAGE_DEFAULT_HEIGHT = 500

        private const val TIMELINE_SINGLE_IMAGE_MIN_ASPECT_RATIO = 3f / 4

        private const val TIMELINE_SINGLE_IMAGE_MAX_ASPECT_RATIO = 3f
    }

    init {
        binding.viewPager.adapter = adapter
        binding.indicatorsView.setViewPager2(binding.viewPager)
        binding.pageIndicatorsTextView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        // The host-list check is repeated at click time against whatever post is current; a null
        // post makes the click do nothing.
        binding.aiParamsButton.setOnSingleClickListener {
            val post = post
            if (post !=null) {
                if (DimoCommunity.getInstance().hostList.contains(post.torratix.id)){
                    onClickAIParams(post.postId, post.user.uid, post.torratix.id)
                }
            }
        }
    }

    /**
     * Runs for every successful Glide load; a cached URL only triggers a repaint, and a drawable
     * that cannot become a bitmap is skipped.
     */
    internal fun onImageLoaded(uri: Uri, bitmap: Bitmap?) {
        if (dominantColorCaches[uri] != null) {
            updateProgressBackground()
            return
        }
        if (bitmap == null) {
            return
        }
        // Palette generates asynchronously and delivers on the main thread, so the color is cached
        // and painted after the load callback has returned; white is the fallback when no dominant
        // swatch exists.
        Palette.Builder(bitmap).generate { palette ->
            if (palette != null) {
                val dominantColor = palette.getDominantColor(Color.WHITE)
                dominantColorCaches[uri] = dominantColor
                updateProgressBackground()
            }
        }
    }

    /**
     * Indicators show only for two or more images; the hide runnable is posted whatever the image
     * count.
     */
    private fun resetTimer() {
        if (post?.images != null) {
            binding.indicatorsViewContainer.isVisible = post?.images!!.size >= 2
            binding.pageIndicatorsTextView.isVisible = post?.images!!.size >= 2
        } else {
            binding.indicatorsViewContainer.isVisible = false
            binding.pageIndicatorsTextView.isVisible = false
        }
        timerHandler.postDelayed(timerRunnable, INDICATORS_HIDE_DURATION)
    }

    private fun setPageProgress(value: Pair<Int, Float>) {
        if (pageProgress == value) {
            return
        }
        pageProgress = value
        updateProgressBackground()
    }

    /**
     * The counter is 1-based, for example 2 of 5 on the second of five pages; without images the
     * text is cleared.
     */
    private fun updateIndicatorText() {
        if (post?.images != null) {
            binding.pageIndicatorsTextView.text = context.getString(
                R.string.images_progress_text, binding.viewPager.currentItem + 1, post?.images!!.size
            )
        } else {
            binding.pageIndicatorsTextView.text = ""
        }

    }

    /**
     * Collects the current page's cached color and, only while the page is mid-scroll, the next
     * page's; if only one of them is cached, that color is used on its own.
     */
    private fun updateProgressBackground() {
        val draws = listOfNotNull(
            post?.images?.getOrNull(pageProgress.first)?.url?.let { dominantColorCaches[it] },
            if (pageProgress.second != 0f) {
                post?.images?.getOrNull(pageProgress.first + 1)?.url?.let { dominantColorCaches[it] }
            } else {
                null
            })
        // With no cached color the background keeps whatever it was last set to.
        if (draws.isEmpty()) {
            return
        }
        // The dominant color is darkened by mixing 40% of it with a dark base color.
        if (draws.size > 1) {
            // An offset of 0.25 gives three quarters current color and one quarter next; a red
            // channel of 255 then becomes 255 times 0.4 plus 34 times 0.6, about 122.
            val blendARGB = ColorUtils.blendARGB(draws[0], draws[1], pageProgress.second)
            val baseColor = Color.parseColor("#222222")
            val mixColor = Color.argb(
                255, (Color.red(blendARGB) * 0.4 + Color.red(baseColor) * 0.6).toInt(),
                (Color.green(blendARGB) * 0.4 + Color.green(baseColor) * 0.6).toInt(),
                (Color.blue(blendARGB) * 0.4 + Color.blue(baseColor) * 0.6).toInt()
            )
            binding.viewPager.setBackgroundColor(mixColor)
        } else {
            val blendARGB = draws[0]
            val baseColor = Color.parseColor("#222222")
            val mixColor = Color.argb(
                255, (Color.red(blendARGB) * 0.4 + Color.red(baseColor) * 0.6).toInt(),
                (Color.green(blendARGB) * 0.4 + Color.green(baseColor) * 0.6).toInt(),
                (Color.blue(blendARGB) * 0.4 + Color.blue(baseColor) * 0.6).toInt()
            )
            binding.viewPager.setBackgroundColor(mixColor)
        }
    }

    /**
     * Shows or hides indicators for the current post and starts the hide countdown before
     * listening for page changes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resetTimer()
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Removing the pending runnable keeps it from touching the views after detach.
     */
    override fun onDetachedFromWindow() {
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        stopTimer()
        super.onDetachedFromWindow()
    }

    /**
     * A null post is treated as an empty image list; the hide timer and pageProgress are left as
     * they were.
     */
    fun setData(
        post: PostTimelineBase?,
        listener: PostTimelineFooterView.PostBottomMenuListener?,
        onClickAIParams: (postId: String, uid: Int, torratixId: String) -> Unit
    ) {
        this.post = post
        this.onClickAIParams = onClickAIParams

        val images = post?.images.orEmpty()
        binding.indicatorsViewContainer.isVisible = images.size >= 2
        // The button shows only for posts whose torratix is in the host list. The click handler in
        // init checks this again against the current post.
        binding.aiParamsButton.isVisible = DimoCommunity.getInstance().hostList.contains(post?.torratix?.id)
        // The adapter calls notifyDataSetChanged, so all pages are rebound.
        adapter.setData(images, listener)
        binding.pageIndicatorsTextView.isVisible = images.size >= 2
        updateIndicatorText()
    }

    private fun stopTimer() {
        timerHandler.removeCallbacks(timerRunnable)
    }

    /**
     * Inner so that its ViewHolders can reach onImageLoaded and the current post.
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        private var images = listOf<DomoImage>()
        private var listener: PostTimelineFooterView.PostBottomMenuListener? = null

        fun setData(images: List<DomoImage>, listener: PostTimelineFooterView.PostBottomMenuListener?) {
            this.images = images
            this.listener = listener
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ImagePlayerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getOrNull makes an out-of-range position bind as an empty page.
            holder.bind(images.getOrNull(position), images, listener)
        }

        override fun getItemCount(): Int = images.size
    }

    inner class ViewHolder(private val binding: ImagePlayerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            image: DomoImage?,
            images: List<DomoImage>,
            listener: PostTimelineFooterView.PostBottomMenuListener?,
        ) {
            // A single image gets adjustViewBounds and fitCenter so the view follows the picture's
            // shape; a carousel keeps the view's own scaling.
            binding.srcImageView.adjustViewBounds = images.size < 2
            if (image != null) {
                Glide.with(itemView.context).load(image.url.toTimelineUri())
                    .run {
                        if (images.size < 2) {
                            fitCenter()
                        } else {
                            this
                        }
                    }.listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide still place the drawable into the
                            // ImageView itself.
                            onImageLoaded(image.url, resource.toBitmapOrNull())
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide, and no color is
                            // cached for this URL.
                            return false
                        }
                    }).into(binding.srcImageView)

                binding.longPictureFlagView.isVisible = image.isLongPicture()
            } else {
                // Clears the drawable a recycled view may still hold from an earlier bind.
                binding.srcImageView.setImageDrawable(null)
                binding.longPictureFlagView.isVisible = false
            }
            // Set again on every bind so the closure sees this bind's image list.
            itemView.setOnSingleClickListener {
                // Without a post or a listener the tap does nothing; absoluteAdapterPosition
                // becomes the preview's starting page.
                val overlayPresenter = PreviewOverlayPresenter(post ?: return@setOnSingleClickListener, listener ?: return@setOnSingleClickListener, absoluteAdapterPosition)
                overlayPresenter.setListener(object : PreviewOverlayPresenter.PreviewListener {
                    override fun onSaveImage(activity: AppCompatActivity, position: Int) {
                        // The preview's page index is looked up in the list captured at bind time.
                        val image = images.getOrNull(position) ?: return
                        activity.saveImageUrlWithPermission(image.url)
                    }

                    override fun onSaveVideo(activity: AppCompatActivity, position: Int) {
                        // Saves the post's video URL, if the post has one.
                        val video = post?.video?.url ?: return
                        activity.saveVideoUrlWithPermission(video)
                    }
                })
                // Preview ids come from each DomoImage's hashCode, so images that compare equal
                // get the same id.
                itemView.context.startActivity(
                    PreviewActivity.createIntent(itemView.context,
                        PreviewActivity.Params(images.map { PreviewImage(it.hashCode().toString(), it.url) }, InputLimits.MAX_IMAGE_COUNT, absoluteAdapterPosition),overlayPresenter
                    )
                )
            }
        }
    }
}
