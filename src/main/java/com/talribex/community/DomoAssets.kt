/*
 * Provides image-loading helpers for Coil composables and Glide request managers, each pairing a
 * URI with placeholder or error drawables. For the app's image hosts, URIs are rewritten by
 * appending a processing suffix to the path: "!small_icon", "!model_cover", "!timeline" or
 * "!timeline_webp". URIs on other hosts pass through unchanged. DomoAssets builds a default avatar
 * tinted by user id, which serves as the error image when an avatar URI fails to load.
 */
package com.talribex.community

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.talribex.community.service.model.OrderType

object DomoAssets {
    /**
     * Six colors; the avatar color index is the user id modulo this list's size.
     */
    private val AVATAR_COLORS = listOf(
        Color.parseColor("#FFA0A0"),
        Color.parseColor("#FFC26B"),
        Color.parseColor("#5DF1C3"),
        Color.parseColor("#6DD3FF"),
        Color.parseColor("#A6A6FF"),
        Color.parseColor("#FF8EC8")
    )
    
    fun getAvatarDrawable(context: Context?, uid: Int?): Drawable? {
        // Example: uid 14 gives 14 % 6 = 2, the third color; a null uid uses index 0.
        val idx = uid?.rem(AVATAR_COLORS.size) ?: 0
        val color = AVATAR_COLORS[idx]
        
        // A null context falls back to the application-level context held by DimoCommunity.
        val drawable = ContextCompat.getDrawable(
            context ?: DimoCommunity.instance.context,
            R.drawable.default_user_icon_base
        )
        
        // DST_OVER draws the color behind the drawable's own pixels, so the tint fills transparent
        // areas while opaque parts of the icon stay as they are.
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            color,
            BlendModeCompat.DST_OVER
        )
        
        return drawable
    }
}

@Composable
fun animateUriPainter(context: Context, model: Any?): Painter {
    // Animated images are decoded with ImageDecoder on API 28+, otherwise with the GIF decoder
    val imageLoader = ImageLoader.Builder(context).components {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()
    return rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(model)
            .build(),
        imageLoader = imageLoader
    )
}

@Composable
fun domoUriPainter(uri: Uri?): Painter {
    // Loads the URI as given, with no host suffix applied, and crossfades when the image arrives.
    return rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(uri)
            .crossfade(true).build()
    )
}

@Composable
fun torratixIcon(
    modifier: Modifier = Modifier,
    uri: Uri?
) {
    // Loads the small-icon variant and shows the default torratix icon on failure; there is no
    // placeholder while loading.
    AsyncImage(
        ImageRequest.Builder(LocalContext.current)
            .data(uri?.toSmallIconUri())
            .crossfade(true)
            .build(),
        contentDescription = "",
        modifier = modifier,
        error = painterResource(id = R.drawable.default_torratix_icon_base),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun userAvatarIcon(
    modifier: Modifier = Modifier,
    uri: Uri?
) {
    AsyncImage(
        ImageRequest.Builder(LocalContext.current)
            .data(uri?.toSmallIconUri())
            .crossfade(true)
            .build(),
        "",
        modifier,
        placeholder = painterResource(id = R.drawable.user_avatar_placeholder),
        error = painterResource(id = R.drawable.user_default_avatar),
        contentScale = ContentScale.Crop
    )
}

/**
 * Example: "/a/b.png" becomes "/a/b.png!model_cover". A path that already ends with the suffix is
 * returned as is, so repeated calls never stack suffixes.
 */
fun Uri.withModelCover(): Uri {
    if (!isDomoImageHost()) {
        return this
    }
    val path = path ?: return this
    if (path.endsWith("!model_cover")) {
        return this
    }
    return buildUpon().path("$path!model_cover").build()
}

fun Uri.isDomoImageHost(): Boolean =
    host == "media-bucket.example" || host?.endsWith("app.example") == true

fun Uri.isGifUri(): Boolean {
    // Uses contains rather than endsWith, so a path like "/a.gif!small_icon" still counts as a
    // GIF.
    path ?: return false
    return path.contains(".gif")
}

fun Uri.isWebpUri(): Boolean {
    path ?: return false
    return path.contains(".webp")
}

fun RequestManager.loadWithDefaultBackground(uri: Uri?): RequestBuilder<Drawable> =
    load(uri).error(R.drawable.domo_media_image_default_bg).placeholder(R.drawable.domo_media_image_default_bg)

/**
 * The error icon depends on the order type; giving and receiving gifts share one icon.
 */
fun RequestManager.loadOrderIcon(uri: Uri?, type: OrderType): RequestBuilder<Drawable> =
    load(uri?.toSmallIconUri()).error(
        when (type) {
            OrderType.RECHARGE -> R.drawable.domo_recharge_order_default_icon
            OrderType.CONSUMPTION -> R.drawable.domo_consumption_order_default_icon
            OrderType.GIVING_GIFT -> R.drawable.domo_gift_order_default_icon
            OrderType.RECEIVING_GIFT -> R.drawable.domo_gift_order_default_icon
        }
    )

fun RequestManager.loadAvatar(uri: Uri?): RequestBuilder<Drawable> =
    load(uri).error(R.drawable.default_avatar).placeholder(R.drawable.avatar_placeholder)

fun RequestManager.loadUserAvatar(uri: Uri?): RequestBuilder<Drawable> =
    load(uri?.toSmallIconUri()).error(R.drawable.user_default_avatar).placeholder(R.drawable.user_avatar_placeholder)

/**
 * On failure, shows the uid-tinted default avatar; there is no placeholder while loading.
 */
fun RequestManager.loadWithUidPlaceholder(uid: Int?, uri: Uri?): RequestBuilder<Drawable> =
    load(uri?.toSmallIconUri()).error(
        DomoAssets.getAvatarDrawable(null, uid = uid)
    )

fun RequestManager.loadTorratixIcon(uri: Uri?): RequestBuilder<Drawable> =
    load(uri?.toSmallIconUri()).error(R.drawable.default_torratix_icon_base)

/**
 * Java callers see this function under the name assetUri.
 */
@JvmName("assetUri")
fun Uri.toSmallIconUri(): Uri {
    if (!isDomoImageHost())
        return this
    val path = path ?: return this
    if (path.endsWith("!small_icon")) {
        return this
    }
    return buildUpon().path("$path!small_icon").build()
}

fun Uri.toTimelineUri(): Uri {
    // WebP images are returned unchanged; GIFs get a suffix that keeps them animated
    if (!isDomoImageHost() || isWebpUri())
        return this
    // Example: "/p/a.gif" becomes "/p/a.gif!timeline" and "/p/a.png" becomes
    // "/p/a.png!timeline_webp".
    val thumbnailQuery = if (isGifUri()) "!timeline" else "!timeline_webp"
    val path = path ?: return this
    // Checking for the chosen suffix keeps repeated calls from appending it twice.
    if (path.endsWith(thumbnailQuery)) {
        return this
    }
    return buildUpon().path("$path${thumbnailQuery}").build()
}
