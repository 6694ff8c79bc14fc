/*
 * Wraps the comment_detail_origin_post_header_item layout, a ConstraintLayout holding a collapse
 * arrow image, an image, a text view and an origin-post button typed as a TextView. bind resolves
 * these four children by id and returns the binding, or throws naming the first id it could not
 * find; both inflate overloads load the layout and pass the root to bind.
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

public final class CommentDetailOriginPostHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView originPostButton;

  @NonNull
  public final TextView textView;

  private CommentDetailOriginPostHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collapsedArrowImageView, @NonNull ImageView imageView,
      @NonNull TextView originPostButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.collapsedArrowImageView = collapsedArrowImageView;
    this.imageView = imageView;
    this.originPostButton = originPostButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailOriginPostHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailOriginPostHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_detail_origin_post_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailOriginPostHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Four lookups in alphabetical id order; a root with none of these children reports
    // collapsed_arrow_image_view.
    missingId: {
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

      id = R.id.origin_post_button;
      TextView originPostButton = ViewBindings.findChildViewById(rootView, id);
      if (originPostButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after all four children are found, so a wrong root
      // type surfaces as a ClassCastException.
      return new CommentDetailOriginPostHeaderItemBinding((ConstraintLayout) rootView,
          collapsedArrowImageView, imageView, originPostButton, textView);
    }
    // id still holds its last assigned value, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
