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
import to.a_2
import to.e_2
import to.k_2
import to.v_2
import uo.c_2
import wv.p_2

fun e_2.a_2.applyRichTextDefaults(
    context: Context,
    linkColor: Int? = null
) = run {
    // Loads post images through the context's Glide request manager.
    val postImageLoader = object : zo.a_2.c_2 {
        private val requestManager: RequestManager = Glide.with(context)

        init {
            // Every request from this manager gets GifStartListener, so animated images start once
            // loaded.
            requestManager.addDefaultRequestListener(GifStartListener())
        }

        override fun a(drawable: xo.a_2): RequestBuilder<Drawable> {
            return requestManager.load(drawable.b())
        }

        override fun b(target: Target<*>) {
            requestManager.clear(target)
        }
    }
    d(zo.a_2.n(postImageLoader))
        .d(v_2.l())
        .d(
            object : a_2() {
                override fun a(builder: k_2.a_2) {
                    // p_2 nodes are wrapped in a centre alignment span.
                    builder.d(p_2::class.java) { _, _ ->
                        AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
                    }
                }
            }
        )
        .d(object : a_2() {
            override fun j(builder: c_2.a_2) {
                val color =
                    linkColor ?: ContextCompat.getColor(context, R.color.domo_static_green)
                builder.R(color)
                builder.Q(false)
            }
        })
}
