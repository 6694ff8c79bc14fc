/*
 * Hosts a DWebView under a navigation bar, loads the URL passed in its intent extra and shows a
 * centered animated logo while pages load. onCreate sets the status and navigation bar colors for
 * the current day or night mode and enables JavaScript and multiple windows. It also installs a
 * WebViewClient and WebChromeClient that forward page events to open hooks, so subclasses can
 * react. Links opening a new window start another instance of this activity, phone and mail links
 * go to external apps, and other navigation stays in the same view. A keyboard height detector
 * pads the root so content stays above the soft keyboard.
 */
package com.talribex.uikit.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import keyboard.KeyboardHeightDetector
import com.talribex.dimo.logo.DimoLogoView
import com.talribex.uikit.NavigationBar
import com.talribex.uikit.R
import com.talribex.uikit.databinding.DimoWebActivityBinding
import wendu.dsbridge.DWebView

open class WebActivity : AppCompatActivity() {

    /**
     * Takes a color resource ID, not a color value. On API 23 and above the status bar icons are
     * switched to dark or light to match the theme. Below that the icon color can't be changed, so
     * a light theme gets a black status bar instead of the requested color, keeping the light
     * icons readable.
     */
    private fun setStatusBarStyle(activity: Activity, statusColor: Int) {
        var color = statusColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSystemBarTheme(activity, isDarkTheme(activity))
        } else {
            if (!isDarkTheme(activity)) {
                color = android.R.color.black
            }
        }
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = activity.resources.getColor(color)
    }

    private fun setSystemBarTheme(activity: Activity, isDark: Boolean) {
        val lightStatusBarFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val systemBarFlags = activity.window.decorView.systemUiVisibility
        activity.window.decorView.systemUiVisibility = if (isDark) {
            // A dark theme clears the light-status-bar bit, leaving light icons, and a light theme
            // sets it for dark icons; all other flags are kept as they were.
            systemBarFlags and lightStatusBarFlag.inv()
        } else {
            systemBarFlags or lightStatusBarFlag
        }
    }

    private lateinit var binding: DimoWebActivityBinding
    private var keyboardHelper: KeyboardHeightDetector? = null
    /**
     * Assigned in onCreate, so loadUrl and the page hooks that use it must not run before then.
     */
    lateinit var loadingView: DimoLogoView

    val navigationBar: NavigationBar
        get() = binding.navigationBar

    val rootView get() = binding.root
    val webView: DWebView
        get() = binding.webview

    companion object {
        /**
         * Extra key read in onCreate for the start URL and written when a new window opens another
         * instance of this activity.
         */
        const val extraKeyURL = "url"
    }

    open fun loadUrl(url: String) {
        loadingView.isVisible = true
        loadingView.startAnimation()
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val color = R.color.dimo_background
        setStatusBarStyle(this, color)
        // The binding must exist before rootView, navigationBar or webView are read, since all
        // three go through it.
        binding = DimoWebActivityBinding.inflate(layoutInflater)
        setContentView(rootView)

        navigationBar.refreshTheme(color)
        navigationBar.toolbar.title = ""
        setSupportActionBar(navigationBar.toolbar)

        webView.setBackgroundColor(ContextCompat.getColor(this, color))

        supportActionBar?.setHomeButtonEnabled(true) // 设置返回键可用
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)

        loadingView = DimoLogoView(this).apply {
            foregroundColor = resources.getColor(R.color.web_loading_foreground)
            visibility = View.INVISIBLE
        }
        // The loading view is added in code on top of the inflated content. The cast below
        // requires the root to be a RelativeLayout, whose addView supplies RelativeLayout params.
        rootView.addView(loadingView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (loadingView.layoutParams as RelativeLayout.LayoutParams)
            .addRule(RelativeLayout.CENTER_IN_PARENT)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                this@WebActivity.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                this@WebActivity.onPageFinished(view, url)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                this@WebActivity.onLoadResource(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL is reported as handled, so nothing is loaded.
                url ?: return true

                // Phone and mail links are handed to other apps
                if (url.startsWith("tel:", true) || url.startsWith("mailto:", true)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }

                    return true
                }
                // Returning true after loading the URL explicitly keeps this navigation inside
                // this WebView rather than handing it to another app.
                view?.loadUrl(url)
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // A failed load hides and stops the loading animation so it does not stay on
                // screen waiting for a page finish.
                loadingView.visibility = View.INVISIBLE
                loadingView.cancelAnimation()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                if (view == null) {
                    return false
                }

                // The hit test extra holds the URL of the touched link, which opens in a new
                // WebActivity. Returning false tells the WebView that no window was created here.
                view.hitTestResult.extra?.let {
                    val context = view.context

                    context?.startActivity(Intent(
                        this@WebActivity, WebActivity::class.java
                    ).apply {
                        putExtra(extraKeyURL, it)
                    })
                }
                return false
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The bar is updated only when the reported title differs from the page URL, so a
                // bare URL is not shown as a title.
                if (view?.url != title) {
                    navigationBar.setText(view?.title)
                }
            }
        }

        val packInfo: PackageInfo = packageManager.getPackageInfo(
            packageName,
            0
        )
        webView.settings.apply {
            // Every request from this view then carries the app's version name after the default
            // user agent.
            userAgentString += "; DimoNote/${packInfo.versionName}"
        }

        val url = intent.getStringExtra(extraKeyURL)

        if (url != null) {
            if (!loadingView.isVisible) {
                loadingView.isVisible = true
                loadingView.startAnimation()
            }
            loadUrl(url = url)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isDarkTheme(this)) {
            // This replaces the root's whole system UI flag set with only the light navigation bar
            // flag, giving dark navigation icons on a light theme.
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }

        keyboardHelper = KeyboardHeightDetector(this, rootView, object : KeyboardHeightDetector.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // Bottom padding equal to the keyboard height shrinks the content area so the page
                // stays above the keyboard; a height of 0 removes it.
                rootView.setPadding(0, 0, 0, height)
            }
        })

        // Where supported, forced darkening follows the app's night mode, and the strategy below
        // limits it to the page's own dark theme styling instead of darkening applied by the
        // WebView.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                webView.settings, if (isDarkTheme(this))
                    WebSettingsCompat.FORCE_DARK_ON
                else
                    WebSettingsCompat.FORCE_DARK_OFF
            )
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(
                webView.settings,
                WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
            )
        }

        window.navigationBarColor = resources.getColor(color)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate closes this activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onPageFinished(view: WebView?, url: String?) {
        loadingView.visibility = View.INVISIBLE
        loadingView.cancelAnimation()
    }

    /**
     * A subclass that overrides these hooks without calling super takes over showing and hiding
     * the loading view.
     */
    open fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (!loadingView.isVisible) {
            loadingView.isVisible = true
            loadingView.startAnimation()
        }
    }

    open fun onLoadResource(view: WebView?, url: String?) {
    }

    private fun isDarkTheme(context: Context): Boolean {
        // Masks uiMode down to its night bits and compares with UI_MODE_NIGHT_YES, so an undefined
        // night mode counts as light.
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
