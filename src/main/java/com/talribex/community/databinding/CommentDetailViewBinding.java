/*
 * Holds typed references to the views of the comment_detail_view layout: a user header, the
 * comment text, an image with its container, a long-picture flag and a footer menu. inflate adds
 * the layout's children to a parent supplied by the caller and then hands that parent to bind.
 * bind looks up each child by ID and builds the holder only once all six are found. The parent,
 * not a new view, becomes the root, so inflate must be given the container the children should
 * live in.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.post.detail.commentDetail.CommentDetailFooterView;
import com.talribex.community.userDetail.UserInfoHeaderView;

public final class CommentDetailViewBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view passed to bind. The six public fields are
   * its descendants, and none of them is null once construction succeeds.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CommentDetailFooterView commentDetailBottomMenu;

  @NonNull
  public final ConstraintLayout commentImageContainerView;

  @NonNull
  public final ImageView commentImageView;

  @NonNull
  public final UserInfoHeaderView commentTopMenu;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView longPictureFlagView;

  /**
   * Private so that instances come only from bind, which checks each argument for null before
   * passing it in.
   */
  private CommentDetailViewBinding(@NonNull View rootView,
      @NonNull CommentDetailFooterView commentDetailBottomMenu,
      @NonNull ConstraintLayout commentImageContainerView, @NonNull ImageView commentImageView,
      @NonNull UserInfoHeaderView commentTopMenu, @NonNull TextView contentTextView,
      @NonNull TextView longPictureFlagView) {
    this.rootView = rootView;
    this.commentDetailBottomMenu = commentDetailBottomMenu;
    this.commentImageContainerView = commentImageContainerView;
    this.commentImageView = commentImageView;
    this.commentTopMenu = commentTopMenu;
    this.contentTextView = contentTextView;
    this.longPictureFlagView = longPictureFlagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here before
    // any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent.
    // That is why bind is given parent rather than the inflater's return value.
    inflater.inflate(R.layout.comment_detail_view, parent);
    return CommentDetailViewBinding.bind(parent);
  }

  @NonNull
  public static CommentDetailViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and id still holds the ID of
    // the view that was not found. If several are missing, the earliest one in this order is the
    // one named.
    missingId: {
      id = R.id.comment_detail_bottom_menu;
      CommentDetailFooterView commentDetailBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (commentDetailBottomMenu == null) {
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

      id = R.id.comment_top_menu;
      UserInfoHeaderView commentTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (commentTopMenu == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.long_picture_flag_view;
      TextView longPictureFlagView = ViewBindings.findChildViewById(rootView, id);
      if (longPictureFlagView == null) {
        break missingId;
      }

      return new CommentDetailViewBinding(rootView, commentDetailBottomMenu,
          commentImageContainerView, commentImageView, commentTopMenu, contentTextView,
          longPictureFlagView);
    }
    // Turns the numeric ID into its full resource name in the package:type/entry form, which reads
    // better in the exception message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
