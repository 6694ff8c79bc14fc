/*
 * Holds typed references to the views of the comment_input_view layout: an edit field, a
 * remaining-count label, a reply button, two add-image buttons, an attached-image preview with a
 * remove button, and two constraint containers. inflate attaches the layout's children to a given
 * parent and binds against it, which makes the parent the root. bind performs nine ID lookups in a
 * fixed order. Only when all nine succeed does it pass them to the private constructor; otherwise
 * it throws, naming the first missing ID.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class CommentInputViewBinding implements ViewBinding {
  /**
   * Not one of the nine lookups. bind takes this view as given and searches only its descendants
   * for the others.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bottomAddImageButton;

  @NonNull
  public final ConstraintLayout bottomMenuView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final ImageView commentImageView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TextView remainingCountTextView;

  @NonNull
  public final ImageView removeCommentImageButton;

  @NonNull
  public final TextView replyButton;

  @NonNull
  public final ImageView rightAddImageButton;

  /**
   * Private, and its only caller is bind, so every instance has all nine views present.
   */
  private CommentInputViewBinding(@NonNull View rootView, @NonNull ImageView bottomAddImageButton,
      @NonNull ConstraintLayout bottomMenuView, @NonNull EditText commentEditText,
      @NonNull ImageView commentImageView, @NonNull ConstraintLayout containerView,
      @NonNull TextView remainingCountTextView, @NonNull ImageView removeCommentImageButton,
      @NonNull TextView replyButton, @NonNull ImageView rightAddImageButton) {
    this.rootView = rootView;
    this.bottomAddImageButton = bottomAddImageButton;
    this.bottomMenuView = bottomMenuView;
    this.commentEditText = commentEditText;
    this.commentImageView = commentImageView;
    this.containerView = containerView;
    this.remainingCountTextView = remainingCountTextView;
    this.removeCommentImageButton = removeCommentImageButton;
    this.replyButton = replyButton;
    this.rightAddImageButton = rightAddImageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the parameter, rather than letting inflation run against a
    // null container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the children to parent directly, so bind(parent) then finds them as parent's
    // descendants.
    inflater.inflate(R.layout.comment_input_view, parent);
    return CommentInputViewBinding.bind(parent);
  }

  @NonNull
  public static CommentInputViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order and each sets id first, so a break leaves id naming exactly the
    // view that failed. For instance, if both add-image buttons are missing,
    // bottom_add_image_button is reported because it is checked first.
    missingId: {
      id = R.id.bottom_add_image_button;
      ImageView bottomAddImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomAddImageButton == null) {
        break missingId;
      }

      id = R.id.bottom_menu_view;
      ConstraintLayout bottomMenuView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuView == null) {
        break missingId;
      }

      // The variable is typed as EditText, so the view with this ID must be an EditText or a
      // subclass, or the assignment fails at run time with a ClassCastException.
      id = R.id.comment_edit_text;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.comment_image_view;
      ImageView commentImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentImageView == null) {
        break missingId;
      }

      id = R.id.container_view;
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.remaining_count_text_view;
      TextView remainingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingCountTextView == null) {
        break missingId;
      }

      id = R.id.remove_comment_image_button;
      ImageView removeCommentImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeCommentImageButton == null) {
        break missingId;
      }

      id = R.id.reply_button;
      TextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.right_add_image_button;
      ImageView rightAddImageButton = ViewBindings.findChildViewById(rootView, id);
      if (rightAddImageButton == null) {
        break missingId;
      }

      return new CommentInputViewBinding(rootView, bottomAddImageButton, bottomMenuView,
          commentEditText, commentImageView, containerView, remainingCountTextView,
          removeCommentImageButton, replyButton, rightAddImageButton);
    }
    // Only reached through a break. Converting id to its resource name gives a readable message
    // before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
