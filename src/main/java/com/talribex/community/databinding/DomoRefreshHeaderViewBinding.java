/*
 * Binds the refresh header layout, which has a single required child, a DomoLoadingView. inflate
 * adds the layout's views directly into the caller's parent and then binds that parent. As a
 * result, getRoot returns the parent rather than a root view of this layout. With only one lookup,
 * bind checks it directly and needs no labeled block.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoLoadingView;

public final class DomoRefreshHeaderViewBinding implements ViewBinding {
  /**
   * Holds the parent ViewGroup given to inflate, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DomoLoadingView refreshHeaderLoadingView;

  private DomoRefreshHeaderViewBinding(@NonNull View rootView,
      @NonNull DomoLoadingView refreshHeaderLoadingView) {
    this.rootView = rootView;
    this.refreshHeaderLoadingView = refreshHeaderLoadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoRefreshHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent receives the inflated views, so it must exist; this check throws with the message
    // parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into the parent, and the views are then found by searching that parent.
    inflater.inflate(R.layout.domo_refresh_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DomoRefreshHeaderViewBinding bind(@NonNull View rootView) {
    // A view with this id that is not a DomoLoadingView makes this assignment throw
    // ClassCastException.
    int id = R.id.refresh_header_loading_view;
    DomoLoadingView refreshHeaderLoadingView = ViewBindings.findChildViewById(rootView, id);
    if (refreshHeaderLoadingView == null) {
      // Translates the numeric id into its resource name so the exception text identifies the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The view passed to bind becomes the root as is, with no cast, so any View type is accepted.
    return new DomoRefreshHeaderViewBinding(rootView, refreshHeaderLoadingView);
  }
}
