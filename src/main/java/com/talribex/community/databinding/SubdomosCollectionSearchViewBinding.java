/*
 * Binds subdomos_collection_search_view, a ConstraintLayout holding a title TextView and a
 * RecyclerView. inflate produces the view tree, and bind resolves both children by id. bind fails
 * with a NullPointerException that names whichever id is missing first.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class SubdomosCollectionSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView torratixListTitleTextView;

  @NonNull
  public final RecyclerView torratixSearchRecyclerView;

  private SubdomosCollectionSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView torratixListTitleTextView,
      @NonNull RecyclerView torratixSearchRecyclerView) {
    this.rootView = rootView;
    this.torratixListTitleTextView = torratixListTitleTextView;
    this.torratixSearchRecyclerView = torratixSearchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubdomosCollectionSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubdomosCollectionSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subdomos_collection_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubdomosCollectionSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked before the RecyclerView. If both are missing, only
    // torratix_list_title_text_view is reported, since the block exits at the first null.
    missingId: {
      id = R.id.torratix_list_title_text_view;
      TextView torratixListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixListTitleTextView == null) {
        break missingId;
      }

      id = R.id.torratix_search_recycler_view;
      RecyclerView torratixSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (torratixSearchRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new SubdomosCollectionSearchViewBinding((ConstraintLayout) rootView,
          torratixListTitleTextView, torratixSearchRecyclerView);
    }
    // id still holds the value set just before the failed lookup, which is what makes the message
    // point at the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
