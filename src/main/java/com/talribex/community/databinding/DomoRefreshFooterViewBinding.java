/*
 * Binds the refresh footer layout, whose views are inflated directly into a parent supplied by the
 * caller rather than under a root of their own. inflate adds the layout to that parent and then
 * runs bind on the parent itself. As a result, the binding's root is the caller's parent, and the
 * three views are looked up inside it. bind throws, naming the missing id, if any of them cannot
 * be found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoLoadingView;

public final class DomoRefreshFooterViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent was passed in, not a root declared by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView noMoreDataTextView;

  @NonNull
  public final ConstraintLayout noMoreDataView;

  @NonNull
  public final DomoLoadingView refreshLoadingView;

  /**
   * Private; only bind calls it, after all three lookups have succeeded.
   */
  private DomoRefreshFooterViewBinding(@NonNull View rootView,
      @NonNull TextView noMoreDataTextView, @NonNull ConstraintLayout noMoreDataView,
      @NonNull DomoLoadingView refreshLoadingView) {
    this.rootView = rootView;
    this.noMoreDataTextView = noMoreDataTextView;
    this.noMoreDataView = noMoreDataView;
    this.refreshLoadingView = refreshLoadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoRefreshFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated straight into it; the explicit check
    // fails fast with the message parent instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views to it; the return value is
    // not needed because bind searches the parent next.
    inflater.inflate(R.layout.domo_refresh_footer_view, parent);
    // Binds the parent, so getRoot later returns the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static DomoRefreshFooterViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Any failed lookup breaks to the shared throw below, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.no_more_data_text_view;
      TextView noMoreDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noMoreDataTextView == null) {
        break missingId;
      }

      id = R.id.no_more_data_view;
      ConstraintLayout noMoreDataView = ViewBindings.findChildViewById(rootView, id);
      if (noMoreDataView == null) {
        break missingId;
      }

      id = R.id.refresh_loading_view;
      DomoLoadingView refreshLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoadingView == null) {
        break missingId;
      }

      return new DomoRefreshFooterViewBinding(rootView, noMoreDataTextView, noMoreDataView,
          refreshLoadingView);
    }
    // Only the first missing id in lookup order is reported; for example, if both
    // no_more_data_view and refresh_loading_view are absent, the message names no_more_data_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
