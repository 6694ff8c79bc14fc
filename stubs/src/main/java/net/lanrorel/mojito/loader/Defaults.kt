// Stand-in for the Mojito viewer's default page loaders: a spinning progress indicator and no
// page cover.
package net.lanrorel.mojito.loader

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import net.lanrorel.mojito.interfaces.FragmentCoverLoader
import net.lanrorel.mojito.interfaces.IProgress

class DefaultProgress : IProgress {
    private var view: View? = null

    override fun providerView(context: Context): View =
        ProgressBar(context).apply {
            isIndeterminate = true
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
            )
        }.also { view = it }

    override fun onFinish(success: Boolean) {
        view?.visibility = View.GONE
    }
}

class DefaultFragmentCover : FragmentCoverLoader {
    override fun providerView(context: Context, url: String): View? = null
}
