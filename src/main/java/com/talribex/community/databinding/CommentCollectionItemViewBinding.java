/*
 * Wraps one inflated comment_collection_item_view layout and exposes its eight child views as
 * final fields, each found once by id so callers never repeat lookups. Both inflate overloads load
 * the layout and pass its root to bind. bind resolves every child in a fixed order and either
 * builds the instance or throws with the name of the first id it could not find. getRoot returns
 * the RelativeLayout that bind received, so one binding always points at one layout tree.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.post.detail.CommentCollectionChildrenView;
import com.talribex.community.post.detail.CommentFooterView;
import com.talribex.community.post.detail.CommentHeaderView;

/**
 * Instances come only from bind, because the constructor is private; every field is assigned once
 * there and never changes afterwards.
 */
public final class CommentCollectionItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommentCollectionChildrenView commentChildrenView;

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

  /**
   * Takes views that bind has already resolved and checks nothing itself, so the non-null contract
   * of the fields rests entirely on bind.
   */
  private CommentCollectionItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CommentCollectionChildrenView commentChildrenView,
      @NonNull TextView commentContentView, @NonNull CommentFooterView commentFooterView,
      @NonNull CommentHeaderView commentHeaderView,
      @NonNull ConstraintLayout commentImageContainerView, @NonNull ImageView commentImageView,
      @NonNull TextView longPictureFlagView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.commentChildrenView = commentChildrenView;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentCollectionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentCollectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params while
    // attaching is left to the explicit addView below. When attachToParent is true the parent must
    // be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.comment_collection_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentCollectionItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in alphabetical id order, so when several children are absent the message names
    // the first of them in this order; a layout lacking both the content and the footer views
    // reports comment_content_view.
    missingId: {
      id = R.id.comment_children_view;
      CommentCollectionChildrenView commentChildrenView = ViewBindings.findChildViewById(rootView, id);
      if (commentChildrenView == null) {
        break missingId;
      }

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

      // The cast comes only after all eight children were found, so a root that is not a
      // RelativeLayout fails with a ClassCastException rather than the missing-view message.
      return new CommentCollectionItemViewBinding((RelativeLayout) rootView, commentChildrenView,
          commentContentView, commentFooterView, commentHeaderView, commentImageContainerView,
          commentImageView, longPictureFlagView, separatorView);
    }
    // getResourceName turns the int id into its package:type/entry text, so the message shows a
    // readable id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
