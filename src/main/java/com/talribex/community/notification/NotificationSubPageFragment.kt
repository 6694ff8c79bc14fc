/*
 * Gives notification list fragments shared handling for fetch results, the error view and toasts.
 * Subclasses supply the data-empty check, the fetch itself and the refresh layout. They report
 * each outcome through onFetchNotificationsSuccess or onFetchNotificationsFail, which stop the
 * refresh and load-more indicators and update pageStateMachine. The state machine gets this
 * fragment as its data source in onViewCreated.
 */
package com.talribex.community.notification

import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.permission.ToastBuilder
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.databinding.NetworkErrorViewBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import rx.setOnSingleClickListener

abstract class NotificationSubPageFragment : Fragment(), PageStateController.PageStateDataSource {
    private var toast: Toast? = null

    val pageStateMachine = PageStateController()

    /**
     * 数据为空
     */
    abstract fun isDataEmpty(): Boolean

    /**
     * 刷新或者重新请求数据
     */
    abstract fun fetchData(refresh: Boolean)

    /**
     * 子类提供的SmartRefreshLayout，用于结束刷新和加载更多
     */
    abstract fun getRefreshLayout(): SmartRefreshLayout?

    fun onFetchNotificationsFail(error: Throwable) {
        getRefreshLayout()?.finishRefresh()
        getRefreshLayout()?.finishLoadMore()
        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)

        if (isDataEmpty()) {
            pageStateMachine.pageState = PageState.ERROR
        }
    }

    fun onFetchNotificationsSuccess(isAllLoad: Boolean) {
        getRefreshLayout()?.finishRefresh()

        // No-more-data is signalled only when everything is loaded and the list is non-empty. An
        // empty result ends load-more normally.
        if (isAllLoad && !isDataEmpty()) {
            getRefreshLayout()?.finishLoadMoreWithNoMoreData()
        } else {
            getRefreshLayout()?.finishLoadMore()
        }

        pageStateMachine.pageState = PageState.NORMAL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageStateMachine.setDataSource(this)
    }

    /**
     * The retry button runs a refreshing fetch. The help button reports an analytics event and
     * then opens the network error help screen.
     */
    fun setupErrorView(errorView: NetworkErrorViewBinding) = with(errorView) {
        emptySignalAnomalyButton.setOnSingleClickListener {
            fetchData(true)
        }

        travelToHelp.setOnSingleClickListener {
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null,
            )
            startActivity(Intent(context, NetworkErrorHelpActivity::class.java))
        }
    }

    /**
     * Does nothing once the fragment has no context. Any earlier toast is cancelled first, so only
     * the latest one stays on screen.
     */
    fun showToast(@StringRes stringResId: Int, style: ToastBuilder.ToastStyle) {
        val context = this.context ?: return

        toast?.cancel()
        toast =
            ToastBuilder(context)
                .setStyle(style)
                .setText(getString(stringResId))
                .build()
                ?.apply {
                    show()
                }
    }
}
