/*
 * Gives typed access to the views of the search collection fragment layout. These are an app bar
 * with a navigation Toolbar, a SearchView with a cancel button, a SmartRefreshLayout around a
 * RecyclerView, an error container and a DomoSearchCollectionLoadingView. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves the eight views in a fixed order and
 * builds the binding only when all are present. Otherwise it throws, naming the first missing id.
 * The root must be a ConstraintLayout, since bind casts it.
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
import com.talribex.community.search.DomoSearchCollectionLoadingView;
import com.talribex.uikit.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DomoSearchCollectionFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type follows from the cast in bind.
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
  public final DomoSearchCollectionLoadingView loadingView;

  @NonNull
  public final Toolbar navigationBar;

  @NonNull
  public final RecyclerView postSearchRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as the uikit SearchView class; a view with this id of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Private; every instance comes from bind once all eight lookups have returned non-null views.
   */
  private DomoSearchCollectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView cancelButton,
      @NonNull FrameLayout errorContainerView, @NonNull DomoSearchCollectionLoadingView loadingView,
      @NonNull Toolbar navigationBar, @NonNull RecyclerView postSearchRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.errorContainerView = errorContainerView;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.postSearchRecyclerView = postSearchRecyclerView;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoSearchCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoSearchCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind gets the layout root; with true, inflate would return the
    // parent instead.
    View root = inflater.inflate(R.layout.domo_search_collection_fragment, parent, false);
    // Requesting attachment needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoSearchCollectionFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // A failed lookup breaks to the shared throw; the return is reached only when all eight views
    // exist.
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

      // The same id name, loading_view, appears in the purchase order page binding with another
      // view class; each binding casts to its own layout's type.
      id = R.id.loading_view;
      DomoSearchCollectionLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      Toolbar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.post_search_recycler_view;
      RecyclerView postSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (postSearchRecyclerView == null) {
        break missingId;
      }

      // refresh_layout is also looked up by id in the purchase order page binding, but here the
      // binding has no header or footer fields, so only the layout itself is required.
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

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new DomoSearchCollectionFragmentBinding((ConstraintLayout) rootView, appBar,
          cancelButton, errorContainerView, loadingView, navigationBar, postSearchRecyclerView,
          refreshLayout, searchView);
    }
    // id holds the id of the lookup that failed; for example, a layout without search_view fails
    // only at the last lookup, after the seven earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
