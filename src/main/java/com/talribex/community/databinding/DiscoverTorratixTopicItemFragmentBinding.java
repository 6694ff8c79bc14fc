/*
 * Binds a topic list fragment layout: a ConstraintLayout root holding a pull-to-refresh layout
 * with its header and footer, a list, a loading view and an error container. A binding is created
 * either through inflate, which builds the hierarchy and forwards to bind, or by calling bind
 * directly with an existing root. bind checks six ids in a fixed order and either returns a
 * binding holding every view or throws with the resource name of the first one missing.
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
import com.talribex.community.discover.DiscoverSubdomosLoadingView;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds discover_torratix_topic_item_fragment: a ConstraintLayout root with a SmartRefreshLayout,
 * its header and footer, a list, a loading view and an error container, all required. It has the
 * same fields as the topic detail fragment binding except the toolbar.
 */
public final class DiscoverTorratixTopicItemFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final DiscoverSubdomosLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Reached only from bind once all six children are found, so each public field is non-null.
   */
  private DiscoverTorratixTopicItemFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorViewContainerView, @NonNull DiscoverSubdomosLoadingView loadingView,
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
  public static DiscoverTorratixTopicItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixTopicItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout's root, not the parent; if attachment
    // is wanted, addView does it afterwards.
    View root = inflater.inflate(R.layout.discover_torratix_topic_item_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixTopicItemFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // searched, which skips the return.
    missingId: {
      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DiscoverSubdomosLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // refresh_footer_view is searched before refresh_header_view and refresh_layout, so when
      // several are missing the footer's id is the one reported.
      id = R.id.refresh_footer_view;
      RefreshFooterView refreshFooterView = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooterView == null) {
        break missingId;
      }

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

      // If the root is not a ConstraintLayout, this cast throws ClassCastException after the six
      // lookups have already passed.
      return new DiscoverTorratixTopicItemFragmentBinding((ConstraintLayout) rootView,
          errorViewContainerView, loadingView, recyclerView, refreshFooterView, refreshHeaderView,
          refreshLayout);
    }
    // For example, a layout lacking only refresh_layout passes the first five checks, and the
    // message ends with package:id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
