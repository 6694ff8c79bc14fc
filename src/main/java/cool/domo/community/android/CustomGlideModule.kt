package cool.domo.community.android

import android.content.Context

import b7.h_2

import com.bumptech.glide.GlideBuilder

import o7.a_2

import q6.c_2

@c_2
class CustomGlideModule : a_2() {

    override fun a(context: Context, builder: GlideBuilder) {
        builder.k(
            h_2(
                context, diskCacheSizeBytes
            )
        )
    }

    companion object {

        /**
         * 1024 * 1024 * 1024 = 1,073,741,824 bytes, passed with the context to h_2 when the
         * builder is configured.
         */
        private const val diskCacheSizeBytes = 1024L * 1024L * 1024L
    }
}
