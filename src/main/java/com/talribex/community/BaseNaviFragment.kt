/*
 * Base for tab roots that host a navigation graph. Incoming URLs are passed, together with the
 * found NavController, to DomoNavigator. A URL that arrives before the fragment is added is held
 * in openUrlCache and replayed once in onStart. Scroll-to-top requests are forwarded to the top
 * fragment inside the nav host.
 */
package com.talribex.community

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.posts.findNavControllerOrNull
import timeline.ScrollToTopTarget

abstract class BaseNaviFragment : Fragment(), ScrollToTopTarget {

    /**
     * 导航视图
     */
    abstract val navHostFragment: FragmentContainerView?

    /**
     * 配置是否初始化完成
     */
    abstract val isBindingReady: Boolean

    /**
     * 执行延迟的跳转Url
     */
    private var openUrlCache: Uri? = null

    /**
     * 交给DomoNavigator处理跳转，未添加到界面时先缓存Url
     */
    fun handleRoute(url: Uri) {
        // There is no controller before attachment, so only the latest URL is kept, replacing any
        // earlier one.
        if (!isAdded) {
            this.openUrlCache = url
            return
        }
        // Once the fragment is added but not ready, the URL is dropped rather than cached.
        if (!isBindingReady) {
            return
        }
        val navController = findNavControllerOrNull() ?: return
        DomoNavigator.handleUrl(url, navController)
    }

    override fun onStart() {
        super.onStart()
        val url = this.openUrlCache
        if (url != null) {
            // Cleared before the readiness check, so a cached URL is tried at most once.
            this.openUrlCache = null
            if (!isBindingReady) {
                return
            }
            val navController = findNavControllerOrNull() ?: return
            DomoNavigator.handleUrl(url, navController)
        }
    }

    override fun smoothScrollToTop() {
        if (isDetached) {
            return
        }
        // The last child is taken as the nav host and its last child as the shown page; a page
        // that is not a ScrollToTopTarget is ignored.
        val navHost = childFragmentManager.fragments.lastOrNull() ?: return
        val fragment = navHost.childFragmentManager.fragments.lastOrNull()
        (fragment as? ScrollToTopTarget)?.smoothScrollToTop()
    }
}
