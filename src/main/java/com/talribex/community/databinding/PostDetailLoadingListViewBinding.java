/*
 * Binds a loading list view whose only required child is a RecyclerView. inflate adds the layout's
 * children straight into the given parent and binds that parent, so getRoot returns the caller's
 * view. bind fails with a NullPointerException naming the recycler_view resource if no such child
 * is found.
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

public final class PostDetailLoadingListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PostDetailLoadingListViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailLoadingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because the children now live in parent, which bind then
    // searches.
    inflater.inflate(R.layout.post_detail_loading_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PostDetailLoadingListViewBinding bind(@NonNull View rootView) {
    int id;
    // Even with one lookup, the labeled block keeps the same shape: a break skips the return and
    // falls through to the message built from id.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PostDetailLoadingListViewBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
