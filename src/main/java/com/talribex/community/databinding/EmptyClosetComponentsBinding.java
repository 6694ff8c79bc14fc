/*
 * Gives typed access to the image and text of the empty_closet_components layout, whose root must
 * be a ConstraintLayout. Callers either inflate it, optionally adding it to a parent, or hand an
 * inflated root straight to bind. Both paths end in bind, which resolves the two ids and either
 * returns a fully set instance or throws. EmptyManagementListBinding uses the same two ids and
 * field names over its own layout.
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

public final class EmptyClosetComponentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyClosetImageView;

  @NonNull
  public final TextView emptyClosetTextView;

  private EmptyClosetComponentsBinding(@NonNull ConstraintLayout rootView,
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
  public static EmptyClosetComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyClosetComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root. The optional attach happens
    // separately below.
    View root = inflater.inflate(R.layout.empty_closet_components, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyClosetComponentsBinding bind(@NonNull View rootView) {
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

      // A root of any other type fails this cast with ClassCastException.
      return new EmptyClosetComponentsBinding((ConstraintLayout) rootView, emptyClosetImageView,
          emptyClosetTextView);
    }
    // The break leaves id at the failed lookup. For example, a missing image stops the search
    // before the text is checked, so the message names R.id.empty_closet_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
