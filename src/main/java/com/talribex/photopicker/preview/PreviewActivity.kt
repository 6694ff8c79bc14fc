/*
 * Shows a PreviewFragment over a list of images that createIntent parks in a static map keyed by a
 * random id, so the intent carries only that key. createIntent must run first: it stores the list
 * and an optional PreviewOverlayHost in companion state. On first creation, onCreate removes the
 * list from the map and passes it to the fragment as arguments. The host's view is laid over the
 * preview, and the fragment's page changes are forwarded to it.
 */
package com.talribex.photopicker.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.talribex.photopicker.R
import com.talribex.photopicker.databinding.PreviewActivityBinding
import com.talribex.photopicker.model.PreviewImage
import app.photopicker.PreviewOverlayHost
import java.util.UUID
import kotlin.math.max

class PreviewActivity : AppCompatActivity() {
    private lateinit var binding: PreviewActivityBinding
    /**
     * Last position reported by the fragment; stays null until the first page-change callback.
     */
    private var currentIndex: Int? = null
    /**
     * Host this instance attached, kept so onDestroy can tell whether a later createIntent
     * replaced the static one.
     */
    private var coverLoader: PreviewOverlayHost? = null
    /**
     * Filled only on first creation; after recreation it stays empty because the map entry is
     * gone.
     */
    private var images: List<PreviewImage> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PreviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        previewCoverLoader?.let {
            coverLoader = it
            it.attach(this)
            binding.coverLoaderLayout.addView(
                it.providerView(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Skipped on recreation: the fragment manager restores the fragment with its arguments,
        // and the map entry was already removed.
        if (savedInstanceState == null) {
            val maxSelectCount = intent.getIntExtra(EXTRA_KEY_MAX_SELECT_COUNT, -1)
            val imagesId = intent.getStringExtra(EXTRA_IMAGES_ID)
            // Removing frees the static entry; a second read of the same id yields null, which
            // becomes an empty list below.
            val imageList = Companion.images.remove(imagesId)
            val currentImage = intent.getIntExtra(EXTRA_KEY_CURRENT_IMAGE, 0)
            val bundle = bundleOf(
                EXTRA_KEY_MAX_SELECT_COUNT to maxSelectCount,
                EXTRA_RESULT_KEY_IMAGES to imageList?.toTypedArray(),
                "currentIndex" to currentImage,
            )
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<PreviewFragment>(R.id.preview_fragment_container_view, null, bundle)
            }
            images = imageList ?: emptyList()
        }

        // Registered on every creation, outside the branch above, so a recreated activity still
        // receives page changes.
        PreviewFragment.observePageChanges(
            supportFragmentManager,
            this
        ) { position, totalImages ->
            previewCoverLoader?.onPageSelected(totalImages, position)
            currentIndex = position
        }
    }

    override fun onDestroy() {
        // Clears the static host only if it is still the one attached here, leaving a newer host
        // set by another launch in place.
        if (isFinishing && previewCoverLoader === coverLoader) {
            previewCoverLoader = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    data class Params(
        val images: List<PreviewImage>,
        val maxSelectCount: Int? = null,
        /**
         * The position index of the photo on the list will be opened by default, starting from 0.
         */
        val currentIndex: Int = 0,
    )

    companion object {
        /**
         * Process-wide; an entry is removed only when a PreviewActivity reads it on first
         * creation.
         */
        private val images = mutableMapOf<String, List<PreviewImage>>()
        private const val EXTRA_RESULT_KEY_IMAGES = "images"
        private const val EXTRA_KEY_MAX_SELECT_COUNT = "maxSelectCount"
        private const val EXTRA_KEY_CURRENT_IMAGE = "currentImage"
        private const val EXTRA_IMAGES_ID = "imagesId"

        /**
         * Only one host is held at a time; each createIntent call overwrites it.
         */
        internal var previewCoverLoader: PreviewOverlayHost? = null

        fun createIntent(
            context: Context,
            input: Params,
            coverLoader: PreviewOverlayHost?
        ): Intent {
            val intent = Intent(context, PreviewActivity::class.java)
            Companion.previewCoverLoader = coverLoader
            val imagesId = UUID.randomUUID().toString()
            images[imagesId] = input.images
            intent.putExtra(EXTRA_IMAGES_ID, imagesId)
            intent.putExtra(EXTRA_KEY_MAX_SELECT_COUNT, input.maxSelectCount)
            // Negative indexes are clamped, e.g. -3 gives 0.
            intent.putExtra(EXTRA_KEY_CURRENT_IMAGE, max(input.currentIndex, 0))
            return intent
        }
    }
}
