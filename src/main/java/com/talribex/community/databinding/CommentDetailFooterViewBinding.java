/*
 * Wraps an inflated comment_detail_footer_view layout, exposing its comment button, moderate
 * button, their icon and text views, and the vote control as final fields. The inflate overloads
 * load the layout and defer to bind, which looks up seven children by id and either builds the
 * binding or throws with the name of the first missing id. The root RelativeLayout is kept twice,
 * privately for getRoot and publicly as rootView, and both hold the same object.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.common.VoteControl;

public final class CommentDetailFooterViewBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as the public rootView field, since bind passes the one
   * cast root for both parameters.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout commentButton;

  @NonNull
  public final ImageView commentButtonImageView;

  @NonNull
  public final TextView commentButtonTextView;

  @NonNull
  public final LinearLayout moderateButton;

  @NonNull
  public final ImageView moderateButtonImageView;

  @NonNull
  public final TextView moderateButtonTextView;

  /**
   * Holds the layout root itself rather than a looked-up child, so no id check guards it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VoteControl voteControl;

  private CommentDetailFooterViewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout commentButton, @NonNull ImageView commentButtonImageView,
      @NonNull TextView commentButtonTextView, @NonNull LinearLayout moderateButton,
      @NonNull ImageView moderateButtonImageView, @NonNull TextView moderateButtonTextView,
      @NonNull RelativeLayout rootView, @NonNull VoteControl voteControl) {
    this.rootLayout = rootLayout;
    this.commentButton = commentButton;
    this.commentButtonImageView = commentButtonImageView;
    this.commentButtonTextView = commentButtonTextView;
    this.moderateButton = moderateButton;
    this.moderateButtonImageView = moderateButtonImageView;
    this.moderateButtonTextView = moderateButtonTextView;
    this.rootView = rootView;
    this.voteControl = voteControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommentDetailFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; attaching happens below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.comment_detail_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailFooterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.comment_button;
      LinearLayout commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comment_button_image_view;
      ImageView commentButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentButtonImageView == null) {
        break missingId;
      }

      id = R.id.comment_button_text_view;
      TextView commentButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentButtonTextView == null) {
        break missingId;
      }

      id = R.id.moderate_button;
      LinearLayout moderateButton = ViewBindings.findChildViewById(rootView, id);
      if (moderateButton == null) {
        break missingId;
      }

      id = R.id.moderate_button_image_view;
      ImageView moderateButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (moderateButtonImageView == null) {
        break missingId;
      }

      id = R.id.moderate_button_text_view;
      TextView moderateButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (moderateButtonTextView == null) {
        break missingId;
      }

      // This cast runs before the vote_control lookup, so a root that is not a RelativeLayout
      // throws ClassCastException here even when vote_control is also missing, and the
      // missing-view message is never built.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.vote_control;
      VoteControl voteControl = ViewBindings.findChildViewById(rootView, id);
      if (voteControl == null) {
        break missingId;
      }

      // The constructor receives the root twice, first as rootLayout and again as rootView2, so
      // getRoot() and the rootView field return one object.
      return new CommentDetailFooterViewBinding((RelativeLayout) rootView, commentButton,
          commentButtonImageView, commentButtonTextView, moderateButton, moderateButtonImageView,
          moderateButtonTextView, rootView2, voteControl);
    }
    // A missing moderate_button, for example, stops the block at that step, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
