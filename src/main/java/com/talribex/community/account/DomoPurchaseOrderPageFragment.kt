/*
 * Shows the current user's purchase orders of one list type as a paged list, with pull-to-refresh
 * and load-more, loading ten orders per request. initView reads the list type from the arguments,
 * wires the list and starts the first fetch. fetchData merges each response into `orders`, and
 * that property's setter redraws the adapter. The fragment is the data source for
 * PageStateController, which gets the loading, empty or error overlay from pageStateView. Network
 * callbacks check `_binding` first, so results that arrive after the view is destroyed are
 * dropped.
 */
package com.talribex.community.account

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.permission.ToastBuilder
import app.posts.addPlusPrefix
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.bumptech.glide.Glide
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoPurchaseOrderPageFragmentBinding
import com.talribex.community.databinding.PurchaseOrderViewHolderBinding
import com.talribex.community.loadOrderIcon
import com.talribex.community.report.ReportPickerFragment.OutlineCorner
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.OrderListType
import com.talribex.community.service.model.OrderSimpleOut
import com.talribex.community.service.model.OrdersDataOut
import com.talribex.community.usercenter.UserCenter
import rx.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class DomoPurchaseOrderPageFragment : Fragment(), PageStateController.PageStateDataSource {

    private lateinit var emptyView: View
    private lateinit var networkErrorView: View

    /**
     * Every assignment redraws the whole list, so fetchData builds a new list and assigns it once
     * instead of changing it in place.
     */
    private var orders = listOf<OrderSimpleOut>()
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }
    private val adapter = Adapter()

    /**
     * Stays null until initView reads the arguments. While it is null, fetchData returns at once,
     * so a fragment created with a null type never loads anything.
     */
    private var orderListType: OrderListType? = null

    /**
     * Shared by every view holder. It formats creation times to the minute in the device's default
     * locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    private var _binding: DomoPurchaseOrderPageFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView, and throws outside that window.
     * Asynchronous code checks `_binding` instead.
     */
    private val binding get() = _binding!!

    /**
     * Returns silently when there is no user, token or list type. A refresh asks for offset 0 and
     * replaces the list. Otherwise the offset is the current size: with 20 orders shown, it
     * requests offset 20 with limit 10 and appends the result. The loading overlay is shown only
     * for an empty list, so a refresh keeps existing rows visible.
     */
    private fun fetchData(refresh: Boolean) {
        val user = UserCenter.instance.currentUser ?: return
        val token = user.token ?: return
        val orderListType = orderListType ?: return

        if (orders.isEmpty()) {
            pageStateMachine.pageState = PageState.LOADING
        }

        DomoServiceFactory.createDomoService(token)
            .fetchOrders(
                offset = if (refresh) 0 else orders.size,
                limit = 10,
                orderListType = orderListType.raw
            )
            .enqueue(object : DomoSimpleCallback<DomoResult<OrdersDataOut>>() {
                override fun onError(t: Throwable) {
                    if (_binding == null) return
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()

                    // The error page appears only when there is nothing to show. With orders
                    // already listed, the list stays and only the toast reports the failure.
                    pageStateMachine.pageState = if (orders.isEmpty()) PageState.ERROR else PageState.NORMAL

                    context?.let {
                        showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                    }
                }

                override fun onSuccess(body: DomoResult<OrdersDataOut>) {
                    val data = mutableListOf<OrderSimpleOut>()
                    if (refresh) {
                        data.addAll(body.data.orders)
                        // On refresh, resetNoMoreData enables load-more again after an earlier
                        // end-of-list.
                        if (_binding == null) return
                        binding.refreshLayout.resetNoMoreData()
                    } else {
                        data.addAll(orders)
                        data.addAll(body.data.orders)
                    }

                    if (_binding == null) return
                    binding.refreshLayout.finishRefresh()

                    orders = data

                    pageStateMachine.pageState = if (orders.isEmpty()) PageState.EMPTY else PageState.NORMAL

                    // The end of the list is reached only when a page comes back empty while
                    // orders exist, so a short page does not end it; the next load-more gets the
                    // empty page. If both are empty, the EMPTY state is shown and load-more simply
                    // finishes.
                    if (body.data.orders.isEmpty() && orders.isNotEmpty()) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            })
    }

    /**
     * Both views fill errorViewContainerView. Which one is visible is decided through
     * pageStateView, not here.
     */
    private fun initErrorView() {
        val context = this.context ?: return

        emptyView = layoutInflater.inflate(R.layout.empty_not_join_community, binding.errorViewContainerView, false)
        binding.errorViewContainerView.addView(emptyView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        // Reuses a shared empty layout: its button is hidden and its text is replaced with the
        // empty-order message.
        emptyView.findViewById<View>(R.id.empty_not_join_community_button).visibility = View.GONE
        emptyView.findViewById<TextView>(R.id.empty_not_join_community_text).text = context.getString(R.string.purchase_order_is_empty)

        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorViewContainerView, false)
        binding.errorViewContainerView.addView(networkErrorView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        val refreshButton = networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button)
        // Retry does a full refresh from offset 0.
        refreshButton.setOnSingleClickListener { fetchData(refresh = true) }

        val travelToHelpButton = networkErrorView.findViewById<View>(R.id.travel_to_help)
        travelToHelpButton.setOnSingleClickListener {
            DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            val intent = Intent(context, NetworkErrorHelpActivity::class.java)
            startActivity(intent)
        }

        // Swallow clicks on the state views
        emptyView.setOnClickListener {}
        networkErrorView.setOnClickListener {}
    }

    private fun initView() {
        binding.recyclerView.adapter = adapter
        // Adds 16dp above the first row and 60dp below the last, so a single row gets both.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    outRect.top = ScreenUtils.dpToPx(16)
                }
                if (childAdapterPosition == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                }
            }
        })

        // The safe cast gives null when the argument is missing or of another type.
        orderListType = arguments?.getSerializable(EXTRA_PURCHASE_ORDER_TYPE) as? OrderListType

        // Runs before initErrorView and before the data source is set. onViewCreated then calls
        // updatePageStateViews, once the state views exist.
        fetchData(true)

        pageStateMachine.setDataSource(this)

        binding.refreshLayout.setOnRefreshListener {
            fetchData(refresh = true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fetchData(refresh = false)
        }
    }

    companion object {
        private const val EXTRA_PURCHASE_ORDER_TYPE = "extra_purchase_order_type"

        /**
         * Stores the type in the arguments, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(
            orderListType: OrderListType?
        ): DomoPurchaseOrderPageFragment {
            return DomoPurchaseOrderPageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_PURCHASE_ORDER_TYPE, orderListType)
                }
            }
        }
    }

    internal val pageStateMachine = PageStateController()

    private var toast: Toast? = null

    /**
     * Cancels the previous toast before building a new one, so error toasts replace each other
     * instead of queueing.
     */
    internal fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        val context = this.context ?: return
        toast?.cancel()
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoPurchaseOrderPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here is what makes the `_binding == null` checks in the fetch
        // callbacks skip their work.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initErrorView()
        pageStateMachine.updatePageStateViews()
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {}

    /**
     * NORMAL returns null, meaning no overlay. LOADING reads `_binding` safely, so it returns null
     * after the view is destroyed.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> emptyView
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> _binding?.loadingView
        }
    }

    inner class PurchaseOrderViewHolder(
        val binding: PurchaseOrderViewHolderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The image corners are clipped once per holder, not on every bind.
         */
        init {
            with(binding.orderImageView) {
                val radius = ScreenUtils.dpToPx(12)
                clipToRoundedOutline(this, radius)
            }
        }

        fun bind(order: OrderSimpleOut?, outlineCorner: OutlineCorner?, showSeparator: Boolean) {
            binding.orderTitleTextView.text = order?.title
            binding.separatorView.isInvisible = !showSeparator
            // A missing order or creation time clears the text, so a recycled row shows no stale
            // time.
            binding.orderCreateTimeTextView.text = if (order != null && order.createdAt != null) dateFormat.format(order.createdAt) else null
            if (order != null && order.domoCoinsAmount != null) {
                val value = order.domoCoinsAmount.toInt()
                // The amount is truncated to Int. Negatives show as is, for example -5 as "-5".
                // Zero and positive values go through addPlusPrefix.
                binding.orderAmountTextView.text = if (value < 0) "$value" else value.toString().addPlusPrefix()
            }
            if (order != null) {
                Glide.with(itemView.context)
                    .loadOrderIcon(order.icon, order.orderType)
                    .into(binding.orderImageView)
            }

            // Holders are recycled, so middle rows must turn clipping off again. Otherwise a
            // rounded outline from an earlier first or last row would stay on them.
            if (outlineCorner != null) {
                val radius = ScreenUtils.dpToPx(16)
                itemView.outlineProvider = outlineCorner.createOutlineProvider(radius)
                itemView.clipToOutline = true
            } else {
                binding.root.clipToOutline = false
            }
        }

    }

    inner class Adapter : RecyclerView.Adapter<PurchaseOrderViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseOrderViewHolder {
            val binding = PurchaseOrderViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PurchaseOrderViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PurchaseOrderViewHolder, position: Int) {
            // getOrNull makes a position outside `orders` bind as an empty row instead of
            // throwing.
            val order = orders.getOrNull(position)

            // Round the top of the first item and the bottom of the last one
            val outlineCorner = when (position) {
                // A single order gets all corners rounded. With three orders, position 0 is TOP, 1
                // is null and 2 is BOTTOM.
                0 -> if (position == itemCount - 1) OutlineCorner.ALL else OutlineCorner.TOP
                itemCount - 1 -> OutlineCorner.BOTTOM
                else -> null
            }

            // The listener is replaced on every bind and captures the order at this position. Rows
            // without an order ignore clicks.
            holder.itemView.setOnSingleClickListener {
                if (order == null) return@setOnSingleClickListener

                val context = holder.itemView.context
                startActivity(DomoPurchaseOrderDetailActivity.createIntent(context, order.orderType, order.id))
            }

            // The separator is hidden only under the last row, since that row ends the rounded
            // block.
            holder.bind(order, outlineCorner, showSeparator = position != itemCount - 1)
        }

        override fun getItemCount() = orders.size
    }
}
