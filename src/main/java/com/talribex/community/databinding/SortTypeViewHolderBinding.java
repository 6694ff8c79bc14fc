/*
 * Binds sort_type_view_holder and exposes its arrow and main images, a ModStateChangeButtonView, a
 * separator and a text view as final fields. inflate creates the tree and hands it to bind. bind
 * resolves the five children in a fixed order and stops at the first absent one. It builds the
 * binding only after all five are found, casting the root to ConstraintLayout last.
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
import com.talribex.community.managerCenter.ModStateChangeButtonView;

public final class SortTypeViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowImageView;

  @NonNull
  public final ImageView imageView;

  /**
   * Project view type; the lookup assigns into this type, so a view with this id of any other
   * class fails with ClassCastException.
   */
  @NonNull
  public final ModStateChangeButtonView modStateChangeButton;

  /**
   * Typed as plain View, so any view class with the separator_view id is accepted.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  private SortTypeViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collapsedArrowImageView, @NonNull ImageView imageView,
      @NonNull ModStateChangeButtonView modStateChangeButton, @NonNull View separatorView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.collapsedArrowImageView = collapsedArrowImageView;
    this.imageView = imageView;
    this.modStateChangeButton = modStateChangeButton;
    this.separatorView = separatorView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortTypeViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortTypeViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching;
    // the addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.sort_type_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortTypeViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both
      // collapsed_arrow_image_view and text_view are absent, the exception names
      // collapsed_arrow_image_view, because the block is left at the first failure.
      id = R.id.collapsed_arrow_image_view;
      ImageView collapsedArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowImageView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mod_state_change_button;
      ModStateChangeButtonView modStateChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (modStateChangeButton == null) {
        break missingId;
      }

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

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new SortTypeViewHolderBinding((ConstraintLayout) rootView, collapsedArrowImageView,
          imageView, modStateChangeButton, separatorView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
