// Stand-in for the Mojito image viewer's extension points: the viewer listener, the loaders that
// create progress and cover views, the activity-wide cover, and the viewer as its cover sees it.
package net.lanrorel.mojito.interfaces

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import net.lanrorel.mojito.MojitoView

interface OnMojitoListener {
    fun onLongClick(activity: FragmentActivity?, view: View, x: Float, y: Float, position: Int)
    fun onStartAnim(position: Int)
    fun onShowFinish(mojitoView: MojitoView, showImmediately: Boolean)
    fun onMojitoViewFinish(pagePosition: Int)
    fun onViewPageSelected(position: Int)
    fun onClick(view: View, x: Float, y: Float, position: Int)
    fun onDrag(view: MojitoView, moveX: Float, moveY: Float)
    fun onLongImageMove(dy: Float)
}

/** Creates one instance per viewer page. */
interface InstanceLoader<T> {
    fun providerInstance(): T
}

/** The loading indicator of one page. */
interface IProgress {
    fun providerView(context: Context): View
    fun onFinish(success: Boolean)
}

/** An extra view over one page (or null for none). */
interface FragmentCoverLoader {
    fun providerView(context: Context, url: String): View?
}

/** A page of the viewer. */
interface IMojitoFragment {
    fun backToMin()
}

/** The viewer, as its cover sees it. */
interface IMojitoActivity {
    val context: Context
    val currentFragment: IMojitoFragment?
}

/** A view laid over the whole viewer, told about its life and page changes. */
interface ActivityCoverLoader {
    fun onCreateView(context: IMojitoActivity)
    fun onVisibilityChanged(visible: Boolean, animated: Boolean)
    fun onMove(moveX: Float, moveY: Float)
    fun onPositionChanged(oldPosition: Int, position: Int)
    fun providerView(): View
}
