/*
 * Binds R.layout.avatar_components_lock_state_view into typed fields: a RecyclerView, an
 * empty-state container, a next button and two separator views over a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind, which checks five child IDs in order and
 * constructs the binding only when all of them exist.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class AvatarComponentsLockStateViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparatorView;

  /**
   * Typed as AppCompat's LinearLayoutCompat, so bind fails with ClassCastException if the layout
   * puts a different class at empty_view.
   */
  @NonNull
  public final LinearLayoutCompat emptyView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topSeparatorView;

  private AvatarComponentsLockStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparatorView, @NonNull LinearLayoutCompat emptyView,
      @NonNull TextView nextButton, @NonNull RecyclerView recyclerView,
      @NonNull View topSeparatorView) {
    this.rootView = rootView;
    this.bottomSeparatorView = bottomSeparatorView;
    this.emptyView = emptyView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.topSeparatorView = topSeparatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarComponentsLockStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarComponentsLockStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so parent can still supply layout params when
    // attachToParent is false. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.avatar_components_lock_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarComponentsLockStateViewBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves the block with id naming that view and skips the
    // remaining lookups.
    missingId: {
      id = R.id.bottom_separator_view;
      View bottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayoutCompat emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_separator_view;
      View topSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (topSeparatorView == null) {
        break missingId;
      }

      return new AvatarComponentsLockStateViewBinding((ConstraintLayout) rootView,
          bottomSeparatorView, emptyView, nextButton, recyclerView, topSeparatorView);
    }
    // Example: if next_button is missing, bottom_separator_view and empty_view were already found,
    // id equals R.id.next_button, and the exception message names the next_button resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
