/*
 * Holds helpers that connect a DWebView to the surrounding screen: scheme checks, menu actions,
 * sharing, back and forward buttons, overscroll gestures that toggle an overlay, and WebView
 * setup. Everything sits in the companion object and keeps no state between calls, so callers pass
 * the WebView or views in every time. configureWebView registers JavaScript bridges. Their login
 * and register callbacks post a reload back onto the WebView. That reload goes through
 * loadCurrentUrl, which adds user parameters with LanroraTracker before loading. setupGestures
 * must be called with an already built overlay helper and decor, because it only attaches
 * listeners to them.
 */
package com.talribex.community.web

import analytics3.toUriOrNull
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.lanrora.LanroraTracker
import app.posts.copyToClipboard
import app.share.ShareEntryProvider
import app.share.ShareImage
import app.share.ShareLauncher
import app.share.ShareWebPageEntry
import app.share.WebMenuAction
import app.util2.ScreenUtils
import analytics3.UriParser
import com.talribex.community.R
import com.talribex.community.share.ShareTarget
import overscroll.OverScrollDecor
import webbridge.CompleteBridge
import webbridge.DoneBridge
import webbridge.SchemeLauncherBridge
import webbridge.TouchForwardingAdapter
import webbridge.UserInfoBridge
import wendu.dsbridge.DWebView

/**
 * WebView 辅助类，封装与 WebView 相关的通用功能
 */
class WebPageHelper {
    
    companion object {
        /**
         * Comparison against these entries ignores case, so their order and casing do not matter.
         */
        private val ALLOWED_SCHEMES =
            listOf("https", "http", "shimonote", "domo", "domoai")
        
        /**
         * 检查 URL 是否是允许的 scheme
         */
        fun isAllowedScheme(url: Uri): Boolean {
            // Both sides are uppercased, so "HTTPS" matches "https". A Uri without a scheme yields
            // null and never matches, which rejects relative links.
            return ALLOWED_SCHEMES.any { scheme ->
                url.scheme?.uppercase() == scheme.uppercase()
            }
        }
        
        /**
         * 处理 WebView 菜单操作
         */
        fun handleMenuAction(webView: DWebView, type: WebMenuAction) {
            when (type) {
                WebMenuAction.EXPLORER -> {
                    // If the WebView has no URL, or the URL does not parse, the action silently
                    // does nothing.
                    webView.url?.toUriOrNull()?.let { url ->
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        webView.context.startActivity(intent)
                    }
                }
                // Reloads the page exactly as it is, unlike loadCurrentUrl, which re-resolves the
                // URL with user parameters.
                WebMenuAction.REFRESH -> webView.reload()
                WebMenuAction.COPY_LINK -> {
                    // Copies the parsed Uri's string form rather than the raw webView.url text.
                    webView.url?.toUriOrNull()?.let { url ->
                        ScreenUtils.copyToClipboard(webView.context, url.toString())
                    }
                }
                else -> {} // 其他操作不处理
            }
        }
        
        /**
         * 分享当前网页到指定平台
         *
         * - 如果 WebView 有 favicon，优先使用 favicon 作为分享图片。
         * - 如果没有 favicon，则使用默认链接图标作为分享图片。
         */
        fun shareCurrentPage(webView: DWebView, fromActivity: AppCompatActivity, platform: ShareTarget) {
            // Without a parseable URL nothing is shared. The URI is captured now, but favicon and
            // title are read only when createEntry runs.
            webView.url?.toUriOrNull()?.let { uri ->
                ShareLauncher.shareEntry(fromActivity, object : ShareEntryProvider {
                    override fun createEntry(context: Context): ShareWebPageEntry {
                        val favicon = webView.favicon
                        val image = if (favicon != null) {
                            ShareImage(favicon)
                        } else {
                            ShareImage(R.drawable.link)
                        }
                        // If the page has no title, the URL string is used as the title. The
                        // description is always empty.
                        return ShareWebPageEntry(uri, webView.title ?: uri.toString(), "", image)
                    }
                }, platform)
            }
        }
        
        /**
         * 绑定导航与 WebView 的前进 / 后退行为。
         *
         * 只在能前进 / 后退时才调用 WebView 的方法。
         */
        fun bindNavigation(navigationView: WebNavigationView, webView: DWebView) {
            // The delegate keeps a reference to webView, so the buttons act on that instance for
            // as long as the delegate is set.
            navigationView.setDelegate(object : WebNavigationView.NavigationDelegate {
                override fun onBackClick() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    }
                }

                override fun onForwardClick() {
                    if (webView.canGoForward()) {
                        webView.goForward()
                    }
                }
            })
        }

        /**
         * 设置手势监听：
         * - 上滑隐藏覆盖层；
         * - 下滑显示覆盖层；
         * - webProviderTextView 透明度随偏移量变化。
         */
        internal fun setupGestures(
            overlayAnimationHelper: DomoWebOverlayAnimationHelper,
            decor: TouchForwardingAdapter,
            webProviderTextView: TextView
        ) {
            // A new detector is built on every call. Only its fling callback reacts, and it uses
            // the text view's context.
            val gestureDetector = GestureDetectorCompat(
                webProviderTextView.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onFling(
                        e1: MotionEvent,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        // 只处理单指滑动
                        if (e1.pointerCount <= 1 && e2.pointerCount <= 1) {
                            // Distances are raw MotionEvent pixels. For example, a fling from
                            // y=500 to y=450 moves up by 50, which is more than 20, so the overlay
                            // hides. A movement of 20 px or less in either direction changes
                            // nothing.
                            if (e1.y - e2.y > 20) {
                                // 上滑 -> 隐藏覆盖层
                                overlayAnimationHelper.applyOverlayHidden(webProviderTextView.context, true)
                            } else if (e2.y - e1.y > 20) {
                                // 下滑 -> 显示覆盖层
                                overlayAnimationHelper.applyOverlayShown(webProviderTextView.context, true)
                            }
                        }
                        // Returning false leaves the fling marked as not consumed.
                        return false
                    }
                }
            )

            // Every touch event on the decor is fed to the detector, so flings are seen no matter
            // where the finger lands.
            decor.setTouchListener { v: View, ev: MotionEvent ->
                handleTouch(gestureDetector, v, ev)
            }

            // The 30dp drag distance is converted to pixels once and reused by every offset
            // callback.
            val dragMinPerY = ScreenUtils.dpToPx(30)
            decor.setOffsetListener { v, position, offset ->
                updateWebProviderAlpha(webProviderTextView, dragMinPerY, v, position, offset)
            }
        }

        private fun handleTouch(
            gestureDetector: GestureDetectorCompat,
            v: View,
            ev: MotionEvent
        ): Boolean {
            gestureDetector.onTouchEvent(ev)
            // The event is always reported as unhandled, so the detector only observes touches and
            // never blocks them.
            return false
        }

        private fun updateWebProviderAlpha(
            webProviderTextView: TextView,
            dragMinPerY: Int,
            v: OverScrollDecor,
            position: Int,
            offset: Float
        ) {
            // Negative offsets are ignored and leave the current alpha as it is.
            if (offset >= 0) {
                // 根据偏移量计算透明度，限制在 0 到 1 之间
                val alpha = (offset / dragMinPerY).coerceAtMost(1f).coerceAtLeast(0f)
                webProviderTextView.alpha = alpha
            }
        }

        /**
         * 配置 WebView：背景色、JS 设置、User-Agent、JS 接口与深色模式。
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun configureWebView(webView: DWebView) {
            webView.run { 
                setBackgroundColor(ContextCompat.getColor(webView.context, R.color.domo_background))
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                settings.setSupportMultipleWindows(true)
                val packageManager = context.packageManager
                // Reads this app's own package info, only to get versionName for the User-Agent.
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                // Extends the existing User-Agent instead of replacing it, so the default WebView
                // identifiers are kept.
                settings.userAgentString = settings.userAgentString + "; Domo/" + packageInfo.versionName

                // Methods added with addJavascriptInterface are invoked off the main thread, so
                // the reload is posted to the WebView's UI thread.
                val loginListener = CompleteBridge {
                    // 登录回调：在主线程刷新当前页面
                    this.post { loadCurrentUrl(this)  }
                }

                // This path ends in the same loadCurrentUrl call as the login callback.
                // RefreshPageAction only forwards to it.
                val registerListener = DoneBridge {
                    // 注册回调：在主线程刷新当前页面
                    this.post { RefreshPageAction.scheduleLoad(this) }
                }
                addJavascriptObject(UserInfoBridge(), null)
                // The string arguments on these lines are the global names that page scripts use
                // to reach each bridge.
                addJavascriptInterface(loginListener, "linkLoginListener")
                addJavascriptInterface(registerListener, "linkRegListener")
                addJavascriptInterface(SchemeLauncherBridge(context), "linkShareListener")

                try {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        // Night mode is read only once, at configuration time. Later theme changes
                        // are not applied by this code.
                        val forceDark = if (ScreenUtils.isNightMode(context)) {
                            WebSettingsCompat.FORCE_DARK_ON
                        } else {
                            WebSettingsCompat.FORCE_DARK_OFF
                        }
                        WebSettingsCompat.setForceDark(settings, forceDark)
                    }
                    // The strategy is checked and set on its own, so it may apply even when
                    // FORCE_DARK is unsupported.
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(
                            settings,
                            WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                        )
                    }
                } catch (e: AbstractMethodError) {
                    // The error is only printed, so configuration finishes and any remaining
                    // dark-mode settings are skipped.
                    e.printStackTrace()
                }

            }
        }

        /**
         * 重新加载当前页面：当前地址经 LanroraTracker 处理后加载，处理结果为空时加载原地址。
         */
        private fun loadCurrentUrl(webView: DWebView) {
            // If the WebView has no current URL, nothing is loaded.
            val currentUrl = webView.url ?: return
            // If appendUserParams returns null, the original URL string is loaded unchanged.
            val uriWithParams =  LanroraTracker.appendUserParams(UriParser.parseUri(currentUrl))
            webView.loadUrl((uriWithParams ?: currentUrl).toString())
        }
        
        /**
         * 刷新页面的操作封装
         */
        private object RefreshPageAction {
            /**
             * Calls loadCurrentUrl directly. The post in the register callback already places this
             * on the UI thread.
             */
            fun scheduleLoad(webView: DWebView) {
                loadCurrentUrl(webView)
            }
        }
    }
}
