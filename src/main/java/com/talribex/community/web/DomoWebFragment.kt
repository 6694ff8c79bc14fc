/*
 * Hosts a WebView inside a navigation graph, set up from the url and more-button flag in its
 * navigation arguments. After the shared WebPageHelper setup, its WebViewClient handles every link
 * itself. A link whose scheme isAllowedScheme accepts is loaded in this same WebView; any other
 * link is dropped. The loading view is shown before the first load and hidden when any page
 * finishes, which also copies the page title.
 */
package com.talribex.community.web

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.talribex.community.databinding.DomoWebActivityBinding

/** A web page inside a tab's graph (NavController.toUrl): the in-app browser's page, back/forward bar and title. */
class DomoWebFragment : Fragment() {
    private val args: DomoWebFragmentArgs by navArgs()
    private lateinit var binding: DomoWebActivityBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DomoWebActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = binding.webView
        binding.actionBar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.moreButton.visibility = if (args.isHiddenMoreButton) View.GONE else View.VISIBLE
        WebPageHelper.configureWebView(webView)
        WebPageHelper.bindNavigation(binding.navigationView, webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning true for every request means the WebView never follows a link on its
                // own. A request with no url is simply ignored.
                val uri = request?.url ?: return true
                if (WebPageHelper.isAllowedScheme(uri)) view?.loadUrl(uri.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.loadingView.visibility = View.GONE
                binding.titleTextView.text = view?.title
            }
        }
        // Only the host part of the url is shown; Uri.parse gives a null host for a url without
        // one.
        binding.webProviderTextView.text = Uri.parse(args.url).host
        binding.loadingView.visibility = View.VISIBLE
        webView.loadUrl(args.url)
    }
}
