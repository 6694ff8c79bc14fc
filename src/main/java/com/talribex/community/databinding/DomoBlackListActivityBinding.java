/*
 * Inflates domo_black_list_activity, a ConstraintLayout with a toolbar, a SmartRefreshLayout, a
 * RecyclerView, a loading view and an error container, and binds all five children. inflate builds
 * the tree, optionally adds it to a parent, and calls bind. bind looks up the five ids in the
 * order shown and either returns the complete binding or throws with the first missing id's
 * resource name. Nothing here sets data, visibility or listeners.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talribex.community.R;
import com.talribex.community.SubdomosLoadingView;

/**
 * Holds the views of the domo_black_list_activity layout.
 */
public final class DomoBlackListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final SubdomosLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolBar;

  private DomoBlackListActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout errorViewContainerView, @NonNull SubdomosLoadingView loadingView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoBlackListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoBlackListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater; requesting it with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.domo_black_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoBlackListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Ids are checked in this order: error container, loading view, recycler view, refresh layout,
    // toolbar. Only the first absent one appears in the message.
    missingId: {
      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      SubdomosLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new DomoBlackListActivityBinding((ConstraintLayout) rootView, errorViewContainerView, loadingView, recyclerView, refreshLayout, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
