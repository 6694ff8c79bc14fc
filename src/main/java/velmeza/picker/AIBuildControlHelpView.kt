/*
 * Shows a web page in a Compose screen under a tutorial top bar, with a thin progress bar above
 * the page while it loads. Two remembered states, a PageState and a Float, connect the WebView
 * callbacks to the Compose layout. The WebViewClient switches the page state when a page starts
 * and finishes, and the WebChromeClient feeds the progress value. The column reads both states
 * while composing, so it redraws whenever a callback writes one of them. Small extension functions
 * on MutableState do those reads and writes.
 */
package velmeza.picker

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import analytics3.PageState
import app.common.compose.DomoTopAppBar
import app.common.compose.TipsClickListener
import app.domo.usercenter.LinkUrls
import com.talribex.community.R

@Composable
fun AIBuildControlHelpView(url: String, tipsClickListener: TipsClickListener? = null) {
    // Kept across recompositions and starts as LOADING, so the bar shows before the WebView
    // reports anything.
    var loadState = remember { mutableStateOf(PageState.LOADING) }
    // Starts at 0.1 so the bar already shows some fill before the first onProgressChanged call
    // arrives.
    var progress = remember { mutableStateOf(0.1f)}
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DomoTopAppBar(title = stringResource(id = R.string.domo_tutorial), listener = tipsClickListener)
        // Reading the state here makes Compose recompose this branch when the WebView callbacks
        // change it.
        if(loadState.getLoadState() == PageState.LOADING){
            LinearProgressIndicator(modifier = Modifier
                .fillMaxWidth()
                .height(2.dp), progress = progress.getProgress(), color = colorResource(id = R.color.domo_static_green),
                trackColor = colorResource(id = R.color.separator_view_color)
            )
        }else {
            // Takes the same 2dp as the indicator, so the WebView does not move up when loading
            // ends.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(colorResource(id = R.color.domo_background)))
        }
        // weight(1f) gives the Box all the height left below the app bar and the 2dp strip, and
        // clipToBounds keeps the WebView's drawing inside it.
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1f).clipToBounds()) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // These two callbacks are the only places that write loadState, switching
                        // it to LOADING when a page starts and to NORMAL when it finishes.
                        webViewClient = object : WebViewClient(){
                            override fun onPageFinished(view: WebView?, url: String?) {
                                loadState.updateLoadState(PageState.NORMAL)
                            }

                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                loadState.updateLoadState(PageState.LOADING)
                            }
                        }
                        webChromeClient = object : WebChromeClient(){
                            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                super.onProgressChanged(view, newProgress)
                                // WebView reports 0..100, the indicator takes 0..1; held below full while loading
                                var progressNumber = newProgress.toFloat()/100f
                                // For example, newProgress 95 gives 0.95, which is lowered to 0.9,
                                // while 40 passes through as 0.4.
                                if (progressNumber > 0.9f) progressNumber = 0.9f
                                progress.updateProgress(progressNumber)
                            }
                        }
                        // The factory runs once, when the WebView is created, and the update
                        // lambda below loads the url again each time it runs.
                        loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { webView ->
                    webView.loadUrl(url)
                }
            )
            // Declared after the AndroidView, so this 28dp gradient strip is drawn on top of the
            // bottom edge of the page.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(28.dp).align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(colorResource(id = R.color.ai_build_control_picker_gradient_start_color
                ), colorResource(id = R.color.ai_build_control_picker_gradient_end_color)))))
        }
    }
}

@Composable
@Preview
fun AIBuildControlHelpPreview() {
    // The preview uses the help home link and leaves tipsClickListener null.
    AIBuildControlHelpView(LinkUrls.helpHomeUri.toString())
}

/**
 * These wrappers only read or write value, and a read made during composition subscribes the
 * caller to later writes.
 */
fun MutableState<PageState>.updateLoadState(value: PageState){
    this.value = value
}

fun MutableState<PageState>.getLoadState(): PageState {
    return this.value
}

fun MutableState<Float>.updateProgress(value: Float){
    this.value = value
}

fun MutableState<Float>.getProgress():Float {
    return this.value
}
