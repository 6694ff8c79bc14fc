/*
 * Exposes a topic detail screen's views on a ConstraintLayout root: a toolbar, a
 * SmartRefreshLayout with its header and footer views, a list, a loading view and an error
 * container. inflate creates the hierarchy and calls bind. bind looks up each child by id in a
 * fixed order, from error_view_container_view to tool_bar, and builds the binding only once every
 * lookup has succeeded. The first absent view stops the search, and its resource name goes into a
 * NullPointerException message.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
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
 * Binds discover_torratix_topic_detail_fragment: a ConstraintLayout root with a toolbar, a
 * SmartRefreshLayout with its header and footer views, a list, a loading view and an error
 * container. All seven are required.
 */
public final class DiscoverTorratixTopicDetailFragmentBinding implements ViewBinding {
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

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private; each field is set once here from views that bind has already found, so no field is
   * null.
   */
  private DiscoverTorratixTopicDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorViewContainerView, @NonNull DiscoverSubdomosLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull RefreshFooterView refreshFooterView,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshFooterView = refreshFooterView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixTopicDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixTopicDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated root itself; with true it would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.discover_torratix_topic_detail_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixTopicDetailFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception below.
    int id;
    // Each id assignment comes before its lookup, so id always names the view being checked when
    // break leaves the block.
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

      // The refresh header and footer are found by their own ids anywhere under the root, not
      // through refreshLayout, so they need not be direct children of the root.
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

      // The toolbar is checked last. For example, a layout with the other six views but no
      // tool_bar passes six lookups and then reports package:id/tool_bar.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups and throws ClassCastException for a root that
      // is not a ConstraintLayout.
      return new DiscoverTorratixTopicDetailFragmentBinding((ConstraintLayout) rootView,
          errorViewContainerView, loadingView, recyclerView, refreshFooterView, refreshHeaderView,
          refreshLayout, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
