/*
 * Connects a fragment layout's ConstraintLayout root to typed fields for its loading view, network
 * error container and list. Callers either inflate the layout through inflate, which forwards to
 * bind, or call bind on an existing root. bind checks the three children in a fixed order and
 * throws on the first one that is absent.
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

/**
 * Binds discover_torratix_recommend_fragment, which has a ConstraintLayout root. The loading view,
 * the network error container and the list are all required children.
 */
public final class DiscoverTorratixRecommendFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiscoverSubdomosLoadingView loadingView;

  @NonNull
  public final FrameLayout networkErrorContainerView;

  @NonNull
  public final RecyclerView recyclerView;

  private DiscoverTorratixRecommendFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscoverSubdomosLoadingView loadingView,
      @NonNull FrameLayout networkErrorContainerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.networkErrorContainerView = networkErrorContainerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no parent to build layout parameters from, and the root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root; the parent, when given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.discover_torratix_recommend_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixRecommendFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception below.
    int id;
    // On a miss, break skips the constructor call and falls through to the throw, with id still
    // naming the failed lookup. Example: with loading_view present but
    // network_error_container_view absent, recycler_view is never searched and the container's id
    // is reported.
    missingId: {
      id = R.id.loading_view;
      DiscoverSubdomosLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.network_error_container_view;
      FrameLayout networkErrorContainerView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorContainerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after the children are found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new DiscoverTorratixRecommendFragmentBinding((ConstraintLayout) rootView, loadingView,
          networkErrorContainerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
