/*
 * Gives typed access to a load-more row's root, its text button and its progress bar. inflate
 * builds the layout and passes the root to bind. bind looks up both children by id and either
 * returns a binding or throws, naming the first child it could not find.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Binds discover_torratix_load_more_view: a FrameLayout root holding a TextView button and a
 * ProgressBar. Both are required.
 */
public final class DiscoverTorratixLoadMoreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loadMoreButton;

  @NonNull
  public final ProgressBar loadingView;

  private DiscoverTorratixLoadMoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView loadMoreButton, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.loadMoreButton = loadMoreButton;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the layout's own root; when attachment is wanted, it
    // is done by hand with addView.
    View root = inflater.inflate(R.layout.discover_torratix_load_more_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixLoadMoreViewBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception below.
    int id;
    // id tracks the lookup in progress, so breaking out reports that view. If the button is
    // missing, the progress bar is never looked up.
    missingId: {
      id = R.id.load_more_button;
      TextView loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DiscoverTorratixLoadMoreViewBinding((FrameLayout) rootView, loadMoreButton,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
