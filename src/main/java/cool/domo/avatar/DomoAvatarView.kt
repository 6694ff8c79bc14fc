/*
 * Stacks one SVGImageView per asset of the current components, ordered by layer end, and loads
 * each SVG through Glide. Each SVG is styled with CSS fill rules built from colorStyles. Assigning
 * components first drops earlier components whose layers clash with later ones, then rebuilds the
 * views. Assigning avatar parses its color strings into colorStyles before assigning components,
 * so the reloaded SVGs get the new colors. setColor re-applies CSS to the existing views without
 * reloading them.
 */
package cool.domo.avatar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import cool.domo.avatar.model.Avatar
import cool.domo.avatar.model.AvatarAsset
import cool.domo.avatar.model.AvatarComponent

/**
 * 多Component的Domo头像View
 *
 * @property components avatar的各部件
 * @property avatar 当前avatar
 */
class DomoAvatarView : FrameLayout {

    /**
     * DomoAvatarView 可配置颜色的英语枚举
     */
    enum class DefaultCustomizableClass(val raw: String) {
        /**
         * The raw values are CSS class names used as keys in colorStyles. For example, BODY yields
         * a rule for the class color-body.
         */
        EYES("color-eyes"), FACIAL_HAIR("color-facialhair"), HAIR("color-hair"), BODY("color-body")
    }

    var components: List<AvatarComponent> = listOf()
        @JvmName("assignComponents") set(value) {
            // Conflicts are resolved before the refresh. For example, if A and C clash in [A, B,
            // C], the result is [B, C].
            field = value.resolvingLayerConflicts()
            refreshImageViews()
        }

    /**
     * Keys are CSS class names and values are ARGB color ints. The alpha is dropped when a value
     * is written into CSS.
     */
    var colorStyles = mutableMapOf<String, Int>()
        private set

    private val requestBuilder = Glide.with(this)
        .`as`(SVG::class.java)

    private var assets: List<AvatarAsset> = listOf()
    private var imageViews = mutableListOf<SVGImageView>()

    /**
     * Joins one fill rule per entry with spaces. An empty map gives an empty string.
     */
    private val cssStyleString: String
        get() = colorStyles.map { cssStyleString(it.key, it.value) }.joinToString(separator = " ")

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context) {}

    private fun refreshImageViews() {
        // FrameLayout draws children in the order they were added. Sorting by layer end therefore
        // puts higher layers on top.
        val newAssets = components.flatMap { it.assets }.sortedBy { it.layer.endInclusive }

        // Surplus views are removed from the layout and the list. For example, 5 views and 3
        // assets removes the views at index 3 and 4.
        if (imageViews.size > newAssets.size) {
            imageViews.subList(newAssets.size, imageViews.size).forEach {
                this.removeView(it)
            }
            imageViews = imageViews.subList(0, newAssets.size)
        }
        assets = newAssets

        for (index in newAssets.indices) {
            val newAsset = newAssets[index]
            // Reuses the view at the same index, or creates and adds a new one when the index is
            // past the end.
            val view = imageViews.getOrNull(index) ?: run {
                SVGImageView(context).also { newView ->
                    this.addView(newView)
                    imageViews.add(newView)
                }
            }
            requestBuilder.load(newAsset.imageUri)
                .into(object : CustomViewTarget<SVGImageView, SVG>(view) {
                    override fun onResourceReady(
                        resource: SVG,
                        transition: Transition<in SVG>?
                    ) {
                        // The CSS is read when the SVG arrives, so colors changed while the load
                        // was in flight are still applied.
                        view.setSVG(resource, cssStyleString)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A failure is only logged, and nothing is retried.
                        Log.e(TAG, "fail to load SVG: ${newAsset.imageUri}")
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.setImageDrawable(placeholder)
                    }
                })
        }
    }

    /**
     * 添加AvatarComponent
     * @param component 要添加的AvatarComponent
     */
    fun addComponent(component: AvatarComponent) {
        addComponents(listOf(component))
    }

    /**
     * 在末尾添加多个AvatarComponent
     * @param[components] 要添加的Component
     */
    fun addComponents(components: List<AvatarComponent>) {
        // New components go after the existing ones, so on a layer clash the added components win.
        this.components =
            this.components.toMutableList().also { oldComponents -> oldComponents.addAll(components) }
    }

    /** The setter forms its callers use for [components] and [avatar]. */
    fun setComponents(components: List<AvatarComponent>) {
        this.components = components
    }

    fun setAvatar(avatar: Avatar) {
        this.avatar = avatar
    }

    var avatar: Avatar
        get() = Avatar(components, colorStyles.mapValues { DomoColorUtils.colorToHexStringWithoutAlpha(it.value) })
        @JvmName("assignAvatar") set(avatar) {
            // Compares against the Avatar built by the getter. When the components and colors are
            // equal, nothing is reloaded.
            if (this.avatar == avatar) return
            // Replaces the whole map, so colors absent from the new avatar are cleared.
            colorStyles = mutableMapOf()
            avatar.colorStyles.forEach {
                try {
                    // Each string is uppercased before parsing. An unparsable entry is logged and
                    // skipped, and the remaining entries are still applied.
                    colorStyles.put(it.key, Color.parseColor(it.value.uppercase()))
                } catch (e : Throwable) {
                    Log.e(TAG, "parse color fail: $e")
                }
            }
            // Components are assigned last so that the refresh loads SVGs with the colors set just
            // above.
            components = avatar.components
        }

    fun setColor(@ColorInt color: Int?, cssClassName: DefaultCustomizableClass) {
        setColor(color, cssClassName.raw)
    }

    fun setColor(@ColorInt color: Int?, cssClassName: String) {
        // Returns without work when the color is unchanged. This includes passing null for a key
        // that is already absent.
        if (color == colorStyles[cssClassName]) {
            return
        }
        if (color == null) {
            colorStyles.remove(cssClassName)
        } else {
            colorStyles[cssClassName] = color
        }
        // Updates the CSS on each existing view without reloading the SVG.
        imageViews.forEach {
            it.setCSS(cssStyleString)
        }
    }

    companion object {
        const val TAG = "DomoAvatarView"
        private fun cssStyleString(cssClassName: String, @ColorInt fillColor: Int): String {
            // The rule is marked !important so that it takes precedence in the CSS cascade.
            return ".$cssClassName{fill:${DomoColorUtils.colorToHexStringWithoutAlpha(fillColor)} !important;}"
        }
    }
}

/** Of two components whose layers clash, the later one (the newer choice) stays and the earlier one is dropped. */
private fun List<AvatarComponent>.resolvingLayerConflicts(): List<AvatarComponent> =
    filterIndexed { index, component ->
        drop(index + 1).none { later -> component.assets.any { asset -> later.assets.any(asset::isLayerConflict) } }
    }
