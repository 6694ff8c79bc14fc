// Stand-in for the Mojito image viewer's entry point: Mojito.start(context) { urls(...); ... }
// opens ImageMojitoActivity (declared in the app manifest) on the configured images.
package net.lanrorel.mojito

import android.content.Context
import android.content.Intent
import android.view.View
import net.lanrorel.mojito.interfaces.ActivityCoverLoader
import net.lanrorel.mojito.interfaces.FragmentCoverLoader
import net.lanrorel.mojito.interfaces.IProgress
import net.lanrorel.mojito.interfaces.InstanceLoader
import net.lanrorel.mojito.interfaces.OnMojitoListener

class MojitoBuilder {
    internal var urls: List<String> = emptyList()
    internal var position = 0
    internal var sourceView: View? = null
    internal var activityCoverLoader: ActivityCoverLoader? = null
    internal var fragmentCoverLoader: InstanceLoader<FragmentCoverLoader>? = null
    internal var progressLoader: InstanceLoader<IProgress>? = null
    internal var listener: OnMojitoListener? = null

    fun urls(urls: List<String>): MojitoBuilder = apply { this.urls = urls }

    fun urls(url: String): MojitoBuilder = apply { urls = listOf(url) }

    /** Shows [targetUrl] (the full image) for [imageUrl] (the clicked thumbnail). */
    fun urls(imageUrl: String, targetUrl: String?): MojitoBuilder = apply { urls = listOf(targetUrl ?: imageUrl) }

    fun position(position: Int): MojitoBuilder = apply { this.position = position }

    fun views(view: View?): MojitoBuilder = apply { sourceView = view }

    fun setActivityCoverLoader(loader: ActivityCoverLoader): MojitoBuilder = apply { activityCoverLoader = loader }

    fun setFragmentCoverLoader(loader: InstanceLoader<FragmentCoverLoader>): MojitoBuilder = apply { fragmentCoverLoader = loader }

    fun setProgressLoader(loader: InstanceLoader<IProgress>): MojitoBuilder = apply { progressLoader = loader }

    fun setOnMojitoListener(listener: OnMojitoListener): MojitoBuilder = apply { this.listener = listener }
}

object Mojito {
    /** The viewer's configuration: it holds views and listeners, so it is handed over in memory. */
    internal var current: MojitoBuilder? = null

    @JvmStatic
    fun start(context: Context, configure: MojitoBuilder.() -> Unit) {
        val builder = MojitoBuilder().apply(configure)
        if (builder.urls.isEmpty()) return
        current = builder
        val intent = Intent(context, ImageMojitoActivity::class.java)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
