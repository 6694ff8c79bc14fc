/*
 * Collects typed references for the user search screen: app bar, toolbar, search field, cancel
 * button, refresh layout, RecyclerView, loading view and error container. Both inflate overloads
 * inflate the layout, optionally add it to a parent, and pass it to bind. bind looks up the eight
 * required child ids in order and throws on the first one not found. The resulting binding never
 * changes, and getRoot returns the root ConstraintLayout.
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
import com.talribex.community.SubdomosLoadingView;
import com.talribex.uikit.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DomoUserSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FrameLayout errorContainerView;

  @NonNull
  public final SubdomosLoadingView loadingView;

  @NonNull
  public final Toolbar navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchView searchView;

  private DomoUserSearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView cancelButton,
      @NonNull FrameLayout errorContainerView, @NonNull SubdomosLoadingView loadingView,
      @NonNull Toolbar navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.errorContainerView = errorContainerView;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoUserSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent; the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoUserSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root that bind expects.
    // attachToParent is honoured by the addView below.
    View root = inflater.inflate(R.layout.domo_user_search_fragment, parent, false);
    if (attachToParent) {
      // Attachment needs a non-null parent. When attachToParent is false, the parent is used only
      // for layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoUserSearchFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The id variable always holds the id of the view being resolved. If only search_view is
      // missing, all seven earlier lookups succeed and the message names search_view.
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

      id = R.id.loading_view;
      // The generic lookup result is cast to the declared type when assigned. A view with this id
      // but of another class fails with ClassCastException rather than the missing-view message.
      SubdomosLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      // Built only after every lookup succeeds, so all eight public fields are non-null for the
      // binding's lifetime.
      return new DomoUserSearchFragmentBinding((ConstraintLayout) rootView, appBar, cancelButton,
          errorContainerView, loadingView, navigationBar, recyclerView, refreshLayout, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
