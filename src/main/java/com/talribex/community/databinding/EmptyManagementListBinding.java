/*
 * Exposes the image and text of the empty_management_list layout as typed fields over a
 * ConstraintLayout root. The inflate overloads create the tree and pass its top view to bind. bind
 * resolves both ids in order and returns an instance only if both are found; otherwise it throws a
 * NullPointerException with the missing id's name. The ids and field names match
 * EmptyClosetComponentsBinding's, though this class inflates a different layout resource.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class EmptyManagementListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyClosetImageView;

  @NonNull
  public final TextView emptyClosetTextView;

  private EmptyManagementListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyClosetImageView, @NonNull TextView emptyClosetTextView) {
    this.rootView = rootView;
    this.emptyClosetImageView = emptyClosetImageView;
    this.emptyClosetTextView = emptyClosetTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyManagementListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: with no parent, nothing is attached and no container's layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyManagementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps root as this layout's top view. Attaching, when
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.empty_management_list, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyManagementListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.empty_closet_image_view;
      ImageView emptyClosetImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyClosetImageView == null) {
        break missingId;
      }

      id = R.id.empty_closet_text_view;
      TextView emptyClosetTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyClosetTextView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException at
      // this cast.
      return new EmptyManagementListBinding((ConstraintLayout) rootView, emptyClosetImageView,
          emptyClosetTextView);
    }
    // id names the lookup that failed, for example R.id.empty_closet_text_view when only the image
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
