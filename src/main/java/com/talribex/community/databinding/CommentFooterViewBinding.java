/*
 * Holds typed references to the views of the comment_footer_view layout: a vote control, a
 * moderation button, and a comment button made of a container, an icon and a label. inflate adds
 * the layout's children straight into the given parent and binds against that parent, so getRoot
 * returns the caller's container. bind checks each of the five children in a fixed order. It
 * either returns a fully populated holder or throws, naming the first missing ID.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.common.VoteControl;

public final class CommentFooterViewBinding implements ViewBinding {
  /**
   * The root supplied to bind. For instances made by inflate, it is the parent that received the
   * inflated children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout commentButtonContainerView;

  @NonNull
  public final ImageView commentButtonImageView;

  @NonNull
  public final TextView commentButtonTextView;

  @NonNull
  public final ImageView moderateButton;

  @NonNull
  public final VoteControl voteControl;

  private CommentFooterViewBinding(@NonNull View rootView,
      @NonNull LinearLayout commentButtonContainerView, @NonNull ImageView commentButtonImageView,
      @NonNull TextView commentButtonTextView, @NonNull ImageView moderateButton,
      @NonNull VoteControl voteControl) {
    this.rootView = rootView;
    this.commentButtonContainerView = commentButtonContainerView;
    this.commentButtonImageView = commentButtonImageView;
    this.commentButtonTextView = commentButtonTextView;
    this.moderateButton = moderateButton;
    this.voteControl = voteControl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the annotation alone does not stop one and inflation
    // needs a container to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, so parent is the only root that
    // bind can search.
    inflater.inflate(R.layout.comment_footer_view, parent);
    return CommentFooterViewBinding.bind(parent);
  }

  @NonNull
  public static CommentFooterViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor call. id is reassigned before every lookup,
    // so after a break it names the view that came back null.
    missingId: {
      id = R.id.comment_button_container_view;
      LinearLayout commentButtonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (commentButtonContainerView == null) {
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
      ImageView moderateButton = ViewBindings.findChildViewById(rootView, id);
      if (moderateButton == null) {
        break missingId;
      }

      id = R.id.vote_control;
      VoteControl voteControl = ViewBindings.findChildViewById(rootView, id);
      if (voteControl == null) {
        break missingId;
      }

      return new CommentFooterViewBinding(rootView, commentButtonContainerView,
          commentButtonImageView, commentButtonTextView, moderateButton, voteControl);
    }
    // Reached only through a break, so id here is an ID from the layout and its resource name
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
