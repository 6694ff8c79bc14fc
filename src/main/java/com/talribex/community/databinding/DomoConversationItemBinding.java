/*
 * Binds the domo_conversation_item layout, which holds icon, title, subtitle and time views, an
 * image view named disturbImageView, a RedDotTextView, a nested ConstraintLayout and a separator.
 * inflate creates the tree and calls bind, which looks up all eight children by id. The binding is
 * built only when every child is found. A child not found ends binding with a NullPointerException
 * naming the first absent id, and nothing is partly bound.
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
import com.talribex.community.common.RedDotTextView;

public final class DomoConversationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView disturbImageView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * A custom widget type. The generic lookup result is assigned to this type, so a view with this
   * id that is not a RedDotTextView makes bind fail with ClassCastException.
   */
  @NonNull
  public final RedDotTextView redDotView;

  @NonNull
  public final ConstraintLayout rightContainerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private DomoConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView disturbImageView, @NonNull ImageView iconImageView,
      @NonNull RedDotTextView redDotView, @NonNull ConstraintLayout rightContainerView,
      @NonNull View separatorView, @NonNull TextView subtitleTextView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.disturbImageView = disturbImageView;
    this.iconImageView = iconImageView;
    this.redDotView = redDotView;
    this.rightContainerView = rightContainerView;
    this.separatorView = separatorView;
    this.subtitleTextView = subtitleTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the item root itself. Passing the parent still
    // lets it create layout params matching that parent's type.
    View root = inflater.inflate(R.layout.domo_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order. If disturb_image_view is not found, the block is left at
    // once and the message names it, whatever else is absent.
    missingId: {
      id = R.id.disturb_image_view;
      ImageView disturbImageView = ViewBindings.findChildViewById(rootView, id);
      if (disturbImageView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.red_dot_view;
      RedDotTextView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      // Found by the same search from the outer root as the other views. Its being a
      // ConstraintLayout is checked only by the cast on assignment.
      id = R.id.right_container_view;
      ConstraintLayout rightContainerView = ViewBindings.findChildViewById(rootView, id);
      if (rightContainerView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root is cast to ConstraintLayout, which
      // throws if the layout's root has another type.
      return new DomoConversationItemBinding((ConstraintLayout) rootView, disturbImageView,
          iconImageView, redDotView, rightContainerView, separatorView, subtitleTextView,
          timeTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
