/*
 * Registers the app-wide Glide module. It replaces Glide's default disk cache with one in the
 * app's internal cache directory, capped at the size in the companion object.
 */
package cool.domo.community.android

import android.content.Context

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

import com.bumptech.glide.GlideBuilder

import com.bumptech.glide.module.AppGlideModule

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class CustomGlideModule : AppGlideModule() {

    /**
     * Glide calls this while building its instance, before any image loads, so every disk-cached
     * image goes to this cache.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                context, diskCacheSizeBytes
            )
        )
    }

    companion object {

        /**
         * 1024 * 1024 * 1024 = 1,073,741,824 bytes, passed with the context to InternalCacheDiskCacheFactory when the
         * builder is configured.
         */
        private const val diskCacheSizeBytes = 1024L * 1024L * 1024L
    }
}
