/*
 * Binds the list loading layout's single RecyclerView into a typed field. inflate attaches the
 * layout's views to the required parent and binds that parent, so getRoot returns the caller's
 * container. bind throws a NullPointerException naming loading_recycler_view when that child is
 * absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class BaseListLoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView loadingRecyclerView;

  private BaseListLoadingViewBinding(@NonNull View rootView,
      @NonNull RecyclerView loadingRecyclerView) {
    this.rootView = rootView;
    this.loadingRecyclerView = loadingRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseListLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", since the inflated views have
    // nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_list_loading_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseListLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_recycler_view;
      RecyclerView loadingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecyclerView == null) {
        break missingId;
      }

      return new BaseListLoadingViewBinding(rootView, loadingRecyclerView);
    }
    // id can only hold R.id.loading_recycler_view here, because it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
