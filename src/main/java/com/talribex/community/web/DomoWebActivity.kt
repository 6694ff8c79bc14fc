/*
 * Hosts a DWebView page in an activity with a toolbar, a bottom navigation view, a progress
 * indicator and a share menu. createIntent builds the intent that carries the URL. onCreate
 * configures the WebView, installs the client callbacks and passes the URL to loadUrl, which reads
 * query flags before loading. The WebView callbacks call the open hooks onPageStarted,
 * onPageFinished and onLoadResource, which keep the progress bar, the provider label and the
 * back/forward buttons up to date. binding is assigned early in onCreate, and the webView getter,
 * the isHiddenMoreButton setter and setIsOverScrollEnabled must not be used before that point.
 */
package com.talribex.community.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.share.WebMenuAction
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.UriParser
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.databinding.DomoWebActivityBinding
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.ShareTarget
import keyboard.KeyboardHeightDetector
import webbridge.TouchForwardingAdapter
import webbridge.WebShareOption
import webbridge.WebViewAdapter
import webbridge.getBooleanQueryParameter
import wendu.dsbridge.DWebView

open class DomoWebActivity : AppCompatActivity(), DomoShareDialogContentView.ShareSelectionListener<WebMenuAction>,
    DomoWebOverlayAnimationHelper.OverlayHost {

    private lateinit var binding: DomoWebActivityBinding

    /**
     * Writing this touches binding, so it must not be set before onCreate inflates the layout; the
     * value is also read by actionBarStateChange, which restores the button only when it is not
     * hidden.
     */
    var isHiddenMoreButton = false
        set(value) {
            field = value
            binding.moreButton.visibility = if (value) View.INVISIBLE else View.VISIBLE
        }

    /**
     * Read from the intent in onCreate and passed on to any activity opened from a new-window
     * request, so child pages keep the same setting.
     */
    private var isShowFeedbackButton = false

    companion object {
        const val TAG = "DomoWebActivity"

        private const val EXTRA_KEY_URL = "url"

        private const val EXTRA_KEY_IS_SHOW_FEEDBACK_BUTTON = "extra_key_is_show_feedback_button"

        private const val EXTRA_KEY_IS_HIDDEN_MORE_BUTTON = "extra_key_is_hidden_more_button"

        /**
         * When isHiddenMoreButton is null the extra is left out, and onCreate then keeps whatever
         * value the URL's sharable query flag set.
         */
        fun createIntent(
            context: Context,
            urlString: String,
            isShowFeedbackButton: Boolean = false,
            isHiddenMoreButton: Boolean? = null
        ): Intent {
            return Intent(context, DomoWebActivity::class.java).apply {
                putExtra(EXTRA_KEY_URL, urlString)
                putExtra(EXTRA_KEY_IS_SHOW_FEEDBACK_BUTTON, isShowFeedbackButton)
                isHiddenMoreButton?.let {
                    putExtra(EXTRA_KEY_IS_HIDDEN_MORE_BUTTON, it)
                }
            }
        }
    }

    private lateinit var overlayAnimationHelper: DomoWebOverlayAnimationHelper
    private lateinit var decor: TouchForwardingAdapter

    private var keyboardHelper: KeyboardHeightDetector? = null

    /**
     * Offers every WebMenuAction value together with the share targets, with this activity passed
     * as the selection listener.
     */
    private fun onClickMore() {
        DomoBottomSheetDialogUtils
            .showShareDialog(this, this, WebMenuAction.allValues())
    }

    /**
     * Empty hook for subclasses; the WebViewClient calls it for every resource load, after the
     * default handling.
     */
    open fun onLoadResource(view: WebView?, url: String?) {
    }

    override fun getActionBarView(): View {
        return binding.actionBar
    }

    /**
     * Toggles between two layouts: when shown, the back arrow and more button appear and the title
     * is hidden; otherwise the title replaces both.
     */
    override fun actionBarStateChange(shown: Boolean) {
        if (shown) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.moreButton.visibility = if (isHiddenMoreButton) View.INVISIBLE else View.VISIBLE
            binding.titleTextView.visibility = View.INVISIBLE
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            binding.moreButton.visibility = View.INVISIBLE
            binding.titleTextView.visibility = View.VISIBLE
        }
    }

    override fun getNavigationView(): View {
        return binding.navigationView
    }

    /**
     * Each flag is applied only when its query parameter parses to a Boolean; if the parameter is
     * absent, the current state stays as it is. A false sharable flag hides the more button, and a
     * true bottom-nav flag removes the navigation view with GONE.
     */
    open fun loadUrl(url: String) {
        Uri.parse(url).getBooleanQueryParameter(WebShareOption.SHARABLE.raw)
            ?.let { allowed ->
                isHiddenMoreButton = !allowed
            }

        Uri.parse(url).getBooleanQueryParameter(WebShareOption.DISABLE_BOTTOM_NAV.raw)
            ?.let { isDisable ->
                getNavigationView().visibility = if (isDisable) View.GONE else View.VISIBLE
            }

        binding.loadingView.visibility = View.VISIBLE
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so that a share flow started from this activity can receive its result;
        // nothing happens if no share provider is set.
        DimoCommunity.shareProvider?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClickSharePlatformItem(platform: ShareTarget) {
        WebPageHelper.shareCurrentPage(webView, this, platform)
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        binding = DomoWebActivityBinding.inflate(layoutInflater)
        overlayAnimationHelper = DomoWebOverlayAnimationHelper(this)

        setContentView(binding.root)
        binding.actionBar.title = ""
        setSupportActionBar(binding.actionBar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        DimoCommunity.analyticsProvider?.reportEvent(AnalyticsEvent.CLICK_POST_LINK.eventName, null)
        // The clients below replace any clients that configureWebView may have installed.
        WebPageHelper.configureWebView(webView)

        // Set WebView client
        webView.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                this@DomoWebActivity.onLoadResource(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Returning true for a null request cancels the navigation.
                val uri = request?.url ?: return true

                // tel and mailto links go to an external app through ACTION_VIEW; a missing
                // handler is only logged, and the WebView never tries to load these links itself.
                if (uri.scheme == "tel" || uri.scheme == "mailto") {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                    } catch (error: Exception) {
                        Log.e(TAG, "cannot open url: $uri, error: $error")
                    }
                    return true
                }

                // Returning true always stops the WebView's own navigation: an allowed URI is
                // reloaded by hand through view.loadUrl, and any other URI is dropped. This path
                // skips the activity's loadUrl, so query flags on followed links are not read
                // again.
                if (WebPageHelper.isAllowedScheme(uri)) {
                    view?.loadUrl(uri.toString())
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                this@DomoWebActivity.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                this@DomoWebActivity.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // Only the progress indicator is hidden; no error page or message is shown.
                binding.loadingView.visibility = View.INVISIBLE
            }
        }

        // Set WebChrome client
        webView.webChromeClient = object : WebChromeClient() {
            // Links that ask for a new window are opened in a new web activity
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                // The target URL comes from the hit test on the view rather than from resultMsg,
                // and it opens in a new DomoWebActivity that inherits the feedback and more-button
                // flags; false is returned in every case.
                return if (view != null) {
                    val result = view.hitTestResult
                    result.extra?.let {
                        val context = view.context
                        val intent = createIntent(
                            this@DomoWebActivity,
                            it,
                            isShowFeedbackButton,
                            isHiddenMoreButton
                        )
                        context?.startActivity(intent)
                    }
                    false
                } else false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and drives the same indicator that the page start
                // and finish hooks show and hide.
                binding.loadingView.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }

        intent.getStringExtra(EXTRA_KEY_URL)?.let { url ->
            if (binding.loadingView.visibility != View.VISIBLE) {
                binding.loadingView.visibility = View.VISIBLE
            }
            loadUrl(url)
            // The title shows only the host of the starting URL; it is not updated by
            // onReceivedTitle or by later navigation.
            binding.titleTextView.text = Uri.parse(url).host
        }

        isShowFeedbackButton = intent.getBooleanExtra(EXTRA_KEY_IS_SHOW_FEEDBACK_BUTTON, false)
        // One condition controls both the feedback button and whether the overlay animations are
        // suspended, so the two always change together.
        binding.navigationView.isShowFeedbackButton =
            isShowFeedbackButton && DimoCommunity.allowedPackages.contains(packageName)
        overlayAnimationHelper.animationsSuspended =
            isShowFeedbackButton && DimoCommunity.allowedPackages.contains(packageName)

        // This runs after loadUrl, so an explicit extra overrides whatever the URL's sharable flag
        // set.
        if (intent.extras?.containsKey(EXTRA_KEY_IS_HIDDEN_MORE_BUTTON) == true) {
            isHiddenMoreButton = intent.getBooleanExtra(EXTRA_KEY_IS_HIDDEN_MORE_BUTTON, false)
        }

        keyboardHelper = KeyboardHeightDetector(
            this,
            binding.root,
            object : KeyboardHeightDetector.KeyboardHeightListener {
                override fun onKeyboardHeightChanged(height: Int) {
                    // Bottom padding equal to the keyboard height keeps the content above the
                    // keyboard; a height of 0 removes the padding again.
                    binding.root.setPadding(0, 0, 0, height)
                }
            }
        )

        window.navigationBarColor = ContextCompat.getColor(this, R.color.domo_background)

        binding.moreButton.setOnSingleClickListener { onClickMore() }

        WebPageHelper.bindNavigation(binding.navigationView, webView)

        // decor is assigned last in onCreate; setIsOverScrollEnabled depends on it and fails if it
        // is called earlier.
        decor = TouchForwardingAdapter(WebViewAdapter(webView))
        WebPageHelper.setupGestures(overlayAnimationHelper, decor, binding.webProviderTextView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the activity instead of moving back in WebView history; back
        // navigation is left to the navigation view.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onPageFinished(view: WebView?, url: String?) {
        binding.loadingView.visibility = View.INVISIBLE
        // A null view counts as unable to go back or forward, so both navigation buttons are
        // disabled.
        val canBack = view?.canGoBack() ?: false
        val canForward = view?.canGoForward() ?: false
        binding.navigationView.canBack = canBack
        binding.navigationView.canForward = canForward
    }

    open fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val uri = UriParser.parseUri(url)
        if (uri != null) {
            if (!uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()) {
                binding.webProviderTextView.text =
                    getString(R.string.domo_web_provider_format, "${uri.scheme}://${uri.host}")
            } else {
                binding.webProviderTextView.text = getString(R.string.domo_web_provider_format, uri)
            }
        } else {
            binding.webProviderTextView.text = null
        }

        if (binding.loadingView.visibility != View.VISIBLE) {
            binding.loadingView.visibility = View.VISIBLE
        }
    }

    /**
     * true attaches the touch-forwarding adapter, and false detaches it.
     */
    fun setIsOverScrollEnabled(isOverScrollEnabled: Boolean) {
        if (isOverScrollEnabled) {
            decor.attach()
        } else {
            decor.detach()
        }
    }

    override fun onClickOtherOptionItem(type: WebMenuAction) {
        WebPageHelper.handleMenuAction(webView, type)
    }

    /**
     * Reads through binding on every access, so it is valid only after onCreate has inflated the
     * layout.
     */
    val webView: DWebView
        get() = binding.webView
}
