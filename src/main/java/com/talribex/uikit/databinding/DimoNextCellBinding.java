/*
 * Inflates a list-cell layout rooted at a ConstraintLayout and binds eight views: title and detail
 * text, icon, lock and arrow images, a dot, a separator and a nested right-hand ConstraintLayout.
 * inflate always builds a new root and passes it to bind. bind checks the IDs in alphabetical
 * field order, starting with arrow_view, and stops at the first missing one with a
 * NullPointerException naming it. Cells made with the single-argument inflate are detached and
 * must be added by the caller.
 */
package com.talribex.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talribex.uikit.R;

public final class DimoNextCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final View dotView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView lockImageView;

  /**
   * A view inside the layout, separate from the binding's root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  private DimoNextCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
      @NonNull TextView detailTextView, @NonNull View dotView, @NonNull ImageView iconImageView,
      @NonNull ImageView lockImageView, @NonNull ConstraintLayout rightContainer,
      @NonNull View separatorView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.detailTextView = detailTextView;
    this.dotView = dotView;
    this.iconImageView = iconImageView;
    this.lockImageView = lockImageView;
    this.rightContainer = rightContainer;
    this.separatorView = separatorView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DimoNextCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DimoNextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the same inflated root is bound whether or not it is
    // attached. With attachToParent true, the root is added in a separate step, and a null parent
    // then throws from addView.
    View root = inflater.inflate(R.layout.dimo_next_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DimoNextCellBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow_view;
      ImageView arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.detail_text_view;
      TextView detailTextView = rootView.findViewById(id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.dot_view;
      View dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.lock_image_view;
      ImageView lockImageView = rootView.findViewById(id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.right_container;
      // findViewById returns the first view in the tree with this ID, so a duplicate ID elsewhere
      // in the cell could be matched instead of the intended container.
      ConstraintLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // This cast succeeds only if the inflated or supplied root is a ConstraintLayout. Otherwise
      // ClassCastException is thrown after all eight IDs have already been found.
      return new DimoNextCellBinding((ConstraintLayout) rootView, arrowView, detailTextView, dotView,
          iconImageView, lockImageView, rightContainer, separatorView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
