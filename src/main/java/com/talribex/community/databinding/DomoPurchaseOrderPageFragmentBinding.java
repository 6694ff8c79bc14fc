/*
 * Gives typed access to the views of the purchase order page fragment layout: an error container,
 * a PurchaseOrderLoadingView, a RecyclerView, and a SmartRefreshLayout with its own header and
 * footer views. The inflate overloads inflate the layout and pass its root to bind. bind resolves
 * the six children by id in a fixed order and builds the binding only when every one exists.
 * Otherwise it throws, naming the first id it could not find. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.account.PurchaseOrderLoadingView;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DomoPurchaseOrderPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final PurchaseOrderLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private, so every instance comes from bind with all six views already found non-null.
   */
  private DomoPurchaseOrderPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorViewContainerView, @NonNull PurchaseOrderLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull RefreshFooterView refreshFooterView,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshFooterView = refreshFooterView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoPurchaseOrderPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller adds it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoPurchaseOrderPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the layout root, not the parent, is what bind searches;
    // attaching is done separately below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.domo_purchase_order_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoPurchaseOrderPageFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // A failed lookup breaks out to the shared throw; the return inside is reached only when all
    // six views were found.
    missingId: {
      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // If the view with this id is not a PurchaseOrderLoadingView, the assignment throws
      // ClassCastException rather than taking the break.
      PurchaseOrderLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_footer_view;
      RefreshFooterView refreshFooterView = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooterView == null) {
        break missingId;
      }

      // The search covers all descendants of rootView, so the header and footer are found even
      // when they are nested inside another view rather than being direct children of the root.
      id = R.id.refresh_header_view;
      RefreshHeaderView refreshHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if bind is handed a root of another class.
      return new DomoPurchaseOrderPageFragmentBinding((ConstraintLayout) rootView,
          errorViewContainerView, loadingView, recyclerView, refreshFooterView, refreshHeaderView,
          refreshLayout);
    }
    // id still holds the first id that failed, so only one missing view is reported even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
