/*
 * Binds torratix_picker_activity: a toolbar, a search area, a SmartRefreshLayout with a
 * RecyclerView and a RefreshFooterView, a SubdomosLoadingView and an error container. Either
 * inflate overload builds the view tree and calls bind. bind resolves the eight children by id in
 * alphabetical order of their field names and constructs a binding only when all are present. A
 * missing id ends bind with a NullPointerException naming that id. A child of the wrong class ends
 * it with a ClassCastException at the failing assignment.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.SubdomosLoadingView;
import com.talribex.community.refresh.RefreshFooterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed handles for torratix_picker_activity: toolbar, search area, refresh layout with list and
 * footer, loading view and error container. Every field is non-null once bind returns.
 */
public final class TorratixPickerActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final FrameLayout errorContainerView;

  @NonNull
  public final SubdomosLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The footer is looked up by its own refresh_footer_view id, separately from refresh_layout. It
   * must therefore carry that id somewhere below rootView, wherever it sits in the tree.
   */
  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout searchContainerView;

  @NonNull
  public final LinearLayout searchView;

  private TorratixPickerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionBar, @NonNull FrameLayout errorContainerView,
      @NonNull SubdomosLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull RefreshFooterView refreshFooterView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout searchContainerView, @NonNull LinearLayout searchView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.errorContainerView = errorContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshFooterView = refreshFooterView;
    this.refreshLayout = refreshLayout;
    this.searchContainerView = searchContainerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind casts, instead of
    // parent. parent still lends layout params, and the addView below requires it to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.torratix_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixPickerActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.error_container_view;
      FrameLayout errorContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerView == null) {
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

      id = R.id.refresh_footer_view;
      // refresh_footer_view is checked before refresh_layout. If both are missing, the message
      // names the footer, because the first failing check decides the reported id.
      RefreshFooterView refreshFooterView = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooterView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_container_view;
      ConstraintLayout searchContainerView = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout. It runs only after all
      // eight lookups have succeeded.
      return new TorratixPickerActivityBinding((ConstraintLayout) rootView, actionBar,
          errorContainerView, loadingView, recyclerView, refreshFooterView, refreshLayout,
          searchContainerView, searchView);
    }
    // Example: if the layout lacks only search_view, seven lookups succeed and the eighth breaks
    // with id equal to R.id.search_view. getResourceName then expands that id into the
    // package-qualified name appended to the message. An id unknown to these resources would
    // instead make getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
