/*
 * Wraps one inflated layout rooted in a ConstraintLayout and exposes eight of its child views,
 * found by id, as final fields. Either inflate overload inflates the layout resource and passes
 * its root to bind. bind looks up the eight ids in a fixed order, stops at the first one that is
 * absent, and otherwise calls the private constructor. Every field of a returned binding is
 * therefore non-null and belongs to the tree that getRoot returns.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.talribex.community.R;
import com.talribex.community.timeline.TimelineLoadingView;
import com.talribex.uikit.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DomoModCenterSearchFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; set from the inflated root cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FrameLayout errorContainerView;

  @NonNull
  public final Toolbar navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TimelineLoadingView timelineLoadingView;

  private DomoModCenterSearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView cancelButton,
      @NonNull FrameLayout errorContainerView, @NonNull Toolbar navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SearchView searchView, @NonNull TimelineLoadingView timelineLoadingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.errorContainerView = errorContainerView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.timelineLoadingView = timelineLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false; the
   * caller must add getRoot() to a container.
   */
  @NonNull
  public static DomoModCenterSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoModCenterSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root rather than the
    // parent; the addView below then attaches that root when asked.
    View root = inflater.inflate(R.layout.domo_mod_center_search_fragment, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoModCenterSearchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Because id is reassigned before each lookup, a missing search_view after a present app_bar
    // leaves id set to the search_view id when the block is left.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_container_view;
      FrameLayout errorContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      Toolbar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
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

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.timeline_loading_view;
      TimelineLoadingView timelineLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (timelineLoadingView == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new DomoModCenterSearchFragmentBinding((ConstraintLayout) rootView, appBar,
          cancelButton, errorContainerView, navigationBar, recyclerView, refreshLayout, searchView,
          timelineLoadingView);
    }
    // getResourceName turns the id into its textual resource name, so the NullPointerException
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
