/*
 * Binds the search_collection_loading_view layout by inflating its views directly into the given
 * parent and then finding two RecyclerViews under that parent. The parent is required and becomes
 * the binding's root, so getRoot returns the caller's own view rather than a newly created one.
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

public final class SearchCollectionLoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView torratixRecyclerView;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  private SearchCollectionLoadingViewBinding(@NonNull View rootView,
      @NonNull RecyclerView torratixRecyclerView, @NonNull RecyclerView timelineRecyclerView) {
    this.rootView = rootView;
    this.torratixRecyclerView = torratixRecyclerView;
    this.timelineRecyclerView = timelineRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCollectionLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is the inflation root, the new views end up inside it, and bind(parent) can
    // find them there.
    inflater.inflate(R.layout.search_collection_loading_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchCollectionLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // If torratix_recycler_view is missing, id still holds its value when the break runs, so the
    // thrown message names it and timeline_recycler_view is never searched.
    missingId: {
      id = R.id.torratix_recycler_view;
      RecyclerView torratixRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (torratixRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeline_recycler_view;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      return new SearchCollectionLoadingViewBinding(rootView, torratixRecyclerView,
          timelineRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
