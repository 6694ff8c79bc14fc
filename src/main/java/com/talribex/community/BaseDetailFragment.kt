/*
 * Base for detail screens with a banner header. It fades the action-bar background and toggles the
 * navigation-bar title as the nested scroll view moves, stretches the banner while the refresh
 * header is pulled, and tints the action bar from the banner's dominant color. onViewCreated
 * registers a destination listener, a scroll listener and the refresh listener. onDestroyView
 * saves the scroll offset and pager page and unregisters the first two, so a recreated view can
 * restore them. Subclasses supply the views and isBindingReady, which most methods check before
 * touching views, and the status-bar icon style is recomputed on each destination change and each
 * hide or show.
 */
package com.talribex.community

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavController
import androidx.palette.graphics.Palette
import androidx.viewpager2.widget.ViewPager2
import analytics3.BannerDominantColorUtils
import app.posts.findNavControllerOrNull
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.talribex.community.common.NavigationFragment
import com.talribex.uikit.NavigationBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import kotlin.math.max

abstract class BaseDetailFragment : NavigationFragment() {

    /**
     * Scroll offset saved in onDestroyView; null until a view has been destroyed once, and
     * re-applied by onViewCreated.
     */
    private var lastScrollY: Int? = null
    /**
     * Pager page saved in onDestroyView and re-applied by resetViewPagerPosition; null means
     * nothing to restore.
     */
    private var lastViewPagerPosition: Int? = null

    /**
     * Registered in onViewCreated and removed in onDestroyView, so the controller stops calling
     * into this fragment once its view is gone.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, _, _ -> updateStatusBarStyle() }
    /**
     * Held so onDestroyView can remove the same listener instance that onViewCreated registered.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * This class only reads the flag; while it is true, neither scroll handling nor scroll restore
     * touches the navigation-bar title.
     */
    var isCloseTitleState = false

    abstract val scrollView: NestedScrollView
    abstract val tabLayout: TabLayout
    abstract val actionBarBackgroundView: View
    abstract val refreshLayout: SmartRefreshLayout
    abstract val bannerImageView: ImageView
    abstract val navigationBar: NavigationBar
    /**
     * Guarded methods return without doing anything while this is false.
     */
    abstract fun isBindingReady(): Boolean
    abstract val viewPager: ViewPager2

    /**
     * 重置Viewpager2的位置
     */
    fun resetViewPagerPosition() {
        val lastViewPagerPosition = lastViewPagerPosition ?: return
        if (viewPager.currentItem != lastViewPagerPosition) {
            // Jumps without animation; the saved page is cleared only when a jump happened, so if
            // the pager is already on that page the value stays for a later call.
            viewPager.setCurrentItem(lastViewPagerPosition, false)
            this.lastViewPagerPosition = null
        }
    }

    /**
     * 刷新状态栏前景色
     */
    private fun updateStatusBarStyle() {
        // True when the current destination is one of SUBCLASS_DESTINATION_IDS; false when no
        // controller or destination is found.
        val isSubclassDestination =
            SUBCLASS_DESTINATION_IDS.any { it == findNavControllerOrNull()?.currentDestination?.id }
        val window = activity?.window ?: return
        // Example: in day mode, while visible on a listed destination, the result is false, giving
        // light icons; when hidden or on another destination it is true, giving dark icons; in
        // night mode it is false in every case.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            if (!isVisible || !isSubclassDestination) !ScreenUtils.isNightMode(window.context) else false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saved here so the next onViewCreated can scroll back and resetViewPagerPosition can
        // reselect the page.
        lastScrollY = scrollView.scrollY
        lastViewPagerPosition = viewPager.currentItem
        findNavControllerOrNull()?.removeOnDestinationChangedListener(destinationChangedListener)
        // The view is already detached here, so the listener is removed from the window's observer.
        scrollChangedListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
        // Cleared so a later onDestroyView does not try to remove it again.
        scrollChangedListener = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateStatusBarStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title starts hidden, and a restored scroll position may then show it; setup and
        // restore pass false, while live scrolling passes true.
        navigationBar.hideTitle(false)
        findNavControllerOrNull()?.addOnDestinationChangedListener(destinationChangedListener)
        lastScrollY?.let {
            // Posted so the offset is applied after layout, once the content is tall enough to
            // accept it.
            scrollView.post {
                scrollView.scrollY = it
                if (!isCloseTitleState) {
                    updateTitleState(false)
                }
            }
        }
        // 监听中间隐藏/显示效果（当ActionBar的标题TextView从消失到出现，可制造文字渐显的效果）
        val listener = ViewTreeObserver.OnScrollChangedListener {
            if (!isVisible) {
                return@OnScrollChangedListener
            }
            // Gap between the action-bar background's bottom and the tab layout's top; the
            // background becomes fully opaque when the scroll equals this gap.
            val distance = tabLayout.top - actionBarBackgroundView.bottom

            // 要降到适当位置才显现隐藏/显示
            if (distance > 0) {
                // Example: a gap of 400 and scrollY 100 give alpha 0.25, and scrollY 400 gives 1.
                // A gap of zero or less leaves alpha unchanged and avoids dividing by zero.
                actionBarBackgroundView.alpha = scrollView.scrollY.toFloat() / distance
            }
            if (!isCloseTitleState) {
                updateTitleState(true)
            }
        }
        scrollChangedListener = listener
        scrollView.viewTreeObserver.addOnScrollChangedListener(listener)
        refreshLayout.setOnMultiListener(object : OnMultiListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onHeaderFinish(header: RefreshHeader?, isDragging: Boolean) {

            }

            override fun onFooterReleased(footer: RefreshFooter?, height: Int, maxDragHeight: Int) {

            }

            override fun onHeaderReleased(header: RefreshHeader?, height: Int, maxDragHeight: Int) {

            }

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // The header can still move after the views are released, so this returns early.
                if (!isBindingReady()) return
                bannerImageView.updateLayoutParams<ViewGroup.LayoutParams> {
                    val defaultHeight =
                        resources.getDimensionPixelSize(R.dimen.detail_banner_default_height)
                    // Grows the banner by the pull offset, and max keeps the default height when
                    // the offset is not positive. Example: default 300 px and offset 120 give 420
                    // px; offset -50 gives 300 px.
                    height = max(offset + defaultHeight, defaultHeight)
                }
            }

            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {

            }

            override fun onFooterFinish(footer: RefreshFooter?, isDragging: Boolean) {

            }

            override fun onHeaderStartAnimator(header: RefreshHeader?, height: Int, maxDragHeight: Int) {

            }

            override fun onFooterStartAnimator(footer: RefreshFooter?, height: Int, maxDragHeight: Int) {

            }

            @SuppressLint("RestrictedApi")
            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {

            }
        })
    }

    /**
     * 根据滚动位置显示或隐藏导航栏标题
     */
    private fun updateTitleState(show: Boolean) {
        if (!isBindingReady()) {
            return
        }
        // The threshold is half the gap. Example: a gap of 400 gives 200.0, so scrollY 150 hides
        // the title and 250 shows it; a gap of zero or less always hides it.
        val topViewHeight = (tabLayout.top - actionBarBackgroundView.bottom) / 2.0
        if (topViewHeight <= 0 || scrollView.scrollY <= topViewHeight) {
            navigationBar.hideTitle(show)
        } else {
            navigationBar.showTitle(show)
        }
    }

    /**
     * 配置banner颜色
     */
    fun onBannerChange(banner: Bitmap?) {
        if (!isBindingReady()) {
            return
        }
        banner ?: return
        // Palette runs asynchronously, so readiness is checked again inside the callback before
        // the view is touched.
        Palette.Builder(banner).generate { palette ->
            if (palette == null || !isBindingReady()) {
                return@generate
            }
            // White is used when Palette finds no dominant swatch.
            val color = palette.getDominantColor(Color.WHITE)
            actionBarBackgroundView.background = BannerDominantColorUtils.pickGradient(color)
        }
    }

    /**
     * 设置顶部导航栏
     */
    fun setupTopNavigationBar() {
        if (!isBindingReady()) {
            return
        }
        navigationBar.toolbar.setNavigationIcon(R.drawable.white_back)
    }

    /**
     * 点击了VIP标记
     */
    fun onClickVip() {
        // Does nothing while the fragment has no activity.
        activity?.let { DimoCommunity.openVip(it) }
    }

    /**
     * 设置Banner Image
     */
    fun setBannerImage(uri: Uri?, @DrawableRes defaultRes: Int) {
        if (!isBindingReady()) {
            return
        }
        // Without a uri, the default drawable is shown and also passed to onBannerChange, so the
        // tint follows the placeholder; a missing drawable gives a null bitmap, which
        // onBannerChange ignores.
        if (uri == null) {
            val drawable = ContextCompat.getDrawable(bannerImageView.context, defaultRes)
            bannerImageView.setImageDrawable(drawable)
            onBannerChange(drawable?.toBitmap())
            return
        }
        // Loaded as a bitmap so the listener receives a Bitmap that Palette can read.
        Glide.with(bannerImageView.context)
            .asBitmap()
            .load(uri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling on the target to Glide.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Tints from the loaded bitmap; returning false still lets Glide put it into
                    // the image view.
                    onBannerChange(resource)
                    return false
                }

            })
            .into(bannerImageView)
    }

    companion object {
        /**
         * 子类对应的导航目的地ID
         */
        val SUBCLASS_DESTINATION_IDS = listOf(
            R.id.community_detail_fragment,
            R.id.user_detail_fragment,
            R.id.me_fragment
        )
    }
}
