/*
 * Wraps a layout with a ConstraintLayout root and three required children: an error container, a
 * loading view and a recycler view. The inflate overloads inflate detached, attach by hand if
 * asked, then hand the root to bind. Bind looks the children up in a fixed order and builds the
 * binding only when all three are found.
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
import com.talribex.community.SubdomosLoadingView;

/**
 * Holds the views of the torratix_tab_ranking_fragment layout.
 */
public final class TorratixTabRankingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final SubdomosLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  private TorratixTabRankingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout errorViewContainerView, @NonNull SubdomosLoadingView loadingView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixTabRankingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixTabRankingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.torratix_tab_ranking_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixTabRankingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in the order error container, loading view, recycler view. If several are
      // absent, id still holds the first missing one when the block is left. For example, with
      // both the loading and recycler views gone, the message names loading_view.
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

      // The root must be a ConstraintLayout, or the cast throws.
      return new TorratixTabRankingFragmentBinding((ConstraintLayout) rootView, errorViewContainerView, loadingView, recyclerView);
    }
    // Reached only through a break, so id is the missing view's id, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
