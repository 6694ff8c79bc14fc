/*
 * Wraps one comment_detail_list_item_view layout, whose root is a ConstraintLayout, and exposes
 * seven children: header, content text, image container with its image and long-picture flag,
 * footer, and separator. inflate loads the layout and calls bind, which looks the children up by
 * id and either returns the binding or throws naming the first absent id. It mirrors the
 * collection item binding without the children view and uses the same ids for the shared views.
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
import com.talribex.community.post.detail.CommentFooterView;
import com.talribex.community.post.detail.CommentHeaderView;

public final class CommentDetailListItemViewBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, so bind can only succeed on a root of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentContentView;

  @NonNull
  public final CommentFooterView commentFooterView;

  @NonNull
  public final CommentHeaderView commentHeaderView;

  @NonNull
  public final ConstraintLayout commentImageContainerView;

  @NonNull
  public final ImageView commentImageView;

  @NonNull
  public final TextView longPictureFlagView;

  @NonNull
  public final View separatorView;

  private CommentDetailListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentContentView, @NonNull CommentFooterView commentFooterView,
      @NonNull CommentHeaderView commentHeaderView,
      @NonNull ConstraintLayout commentImageContainerView, @NonNull ImageView commentImageView,
      @NonNull TextView longPictureFlagView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.commentContentView = commentContentView;
    this.commentFooterView = commentFooterView;
    this.commentHeaderView = commentHeaderView;
    this.commentImageContainerView = commentImageContainerView;
    this.commentImageView = commentImageView;
    this.longPictureFlagView = longPictureFlagView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the item root gets no parent layout params until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent provide layout params; when
    // attachToParent is true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.comment_detail_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailListItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The seven lookups go in alphabetical id order, so when both comment_image_view and
    // separator_view are missing the message names comment_image_view.
    missingId: {
      id = R.id.comment_content_view;
      TextView commentContentView = ViewBindings.findChildViewById(rootView, id);
      if (commentContentView == null) {
        break missingId;
      }

      id = R.id.comment_footer_view;
      CommentFooterView commentFooterView = ViewBindings.findChildViewById(rootView, id);
      if (commentFooterView == null) {
        break missingId;
      }

      id = R.id.comment_header_view;
      CommentHeaderView commentHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (commentHeaderView == null) {
        break missingId;
      }

      id = R.id.comment_image_container_view;
      ConstraintLayout commentImageContainerView = ViewBindings.findChildViewById(rootView, id);
      if (commentImageContainerView == null) {
        break missingId;
      }

      id = R.id.comment_image_view;
      ImageView commentImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentImageView == null) {
        break missingId;
      }

      id = R.id.long_picture_flag_view;
      TextView longPictureFlagView = ViewBindings.findChildViewById(rootView, id);
      if (longPictureFlagView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root of another type gives a
      // ClassCastException, not the missing-view message.
      return new CommentDetailListItemViewBinding((ConstraintLayout) rootView, commentContentView,
          commentFooterView, commentHeaderView, commentImageContainerView, commentImageView,
          longPictureFlagView, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
