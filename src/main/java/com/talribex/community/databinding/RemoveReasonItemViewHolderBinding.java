/*
 * Binds a removal-reason row rooted in a ConstraintLayout with an arrows icon, a selected-state
 * icon, a separator and a text view. inflate creates the row, optionally attaches it to parent,
 * and passes the root to bind. bind looks up the four children in declaration order, throws a
 * NullPointerException naming the first missing id, and only then casts the root to
 * ConstraintLayout.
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

public final class RemoveReasonItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowsImageView;

  @NonNull
  public final ImageView selectedImageView;

  /**
   * Typed only as View, so any widget with the separator_view id binds here.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  /**
   * The constructor is private, so bind is the only path to an instance, and every field it
   * receives has been checked for null.
   */
  private RemoveReasonItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowsImageView, @NonNull ImageView selectedImageView,
      @NonNull View separatorView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.arrowsImageView = arrowsImageView;
    this.selectedImageView = selectedImageView;
    this.separatorView = separatorView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveReasonItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveReasonItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the row, so bind receives the row's own root.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.remove_reason_item_view_holder, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveReasonItemViewHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Four lookups run in declaration order. For example, if selected_image_view and text_view
      // are both missing, the message names selected_image_view.
      id = R.id.arrows_image_view;
      ImageView arrowsImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowsImageView == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      // findChildViewById searches only beneath this row's root, so separator_view here resolves
      // within this row alone.
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and is reached
      // only after all four children are found.
      return new RemoveReasonItemViewHolderBinding((ConstraintLayout) rootView, arrowsImageView,
          selectedImageView, separatorView, textView);
    }
    // getResourceName turns the id of the failed lookup into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
