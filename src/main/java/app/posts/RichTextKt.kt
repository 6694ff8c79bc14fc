/*
 * Configures a Markwon builder for post rich text and returns it. Images load through Glide with
 * GIFs started automatically, soft breaks become new lines, image spans are centred, and links
 * take the given colour or a colour resource, without underline.
 */
package app.posts

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.style.AlignmentSpan
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import com.talribex.community.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.glide.GlideImagesPlugin
import org.commonmark.node.Image
import java.util.Collections
import java.util.WeakHashMap

// Request managers that already carry a GifStartListener.
private val gifListenerManagers: MutableSet<RequestManager> =
    Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<RequestManager, Boolean>()))

fun Markwon.Builder.applyRichTextDefaults(
    context: Context,
    linkColor: Int? = null
) = run {
    val postImageLoader = object : GlideImagesPlugin.GlideStore {
        private val requestManager: RequestManager = Glide.with(context)

        init {
            // add returns true only for a manager not yet in the set, so reusing one
            // RequestManager across several builders registers the listener once; the weak keys
            // let released managers drop out of the set.
            if (gifListenerManagers.add(requestManager)) {
                requestManager.addDefaultRequestListener(GifStartListener())
            }
        }

        override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> {
            return requestManager.load(drawable.destination)
        }

        override fun cancel(target: Target<*>) {
            // Markwon calls cancel, which clears the target on the same manager, so an aborted
            // image stops loading and frees its target.
            requestManager.clear(target)
        }
    }
    usePlugin(GlideImagesPlugin.create(postImageLoader))
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        .usePlugin(
            object : AbstractMarkwonPlugin() {
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    // Image nodes are wrapped in a centre alignment span.
                    builder.setFactory(Image::class.java) { _, _ ->
                        AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
                    }
                }
            }
        )
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                // A null linkColor falls back to the colour resource, which is resolved from the
                // passed context each time the theme is built.
                val color =
                    linkColor ?: ContextCompat.getColor(context, R.color.domo_static_green)
                builder.linkColor(color)
                builder.isLinkUnderlined(false)
            }
        })
}
