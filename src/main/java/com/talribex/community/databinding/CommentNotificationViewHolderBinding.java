/*
 * Binds the comment-notification row layout to typed view references. inflate builds the tree from
 * R.layout.comment_notification_view_holder and passes its root to bind. bind resolves eight
 * required children by ID and casts the root to ConstraintLayout. Callers keep the returned object
 * and read its public final fields instead of calling findViewById again. Every reference is fixed
 * at construction, so the binding stays tied to the one view tree it was built from and must be
 * rebuilt if that tree is re-inflated.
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
import com.talribex.community.notification.NotificationCardView;

public final class CommentNotificationViewHolderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationCardView cardView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final View redDotView;

  @NonNull
  public final TextView replyButton;

  @NonNull
  public final ImageView userAvatarImageView;

  @NonNull
  public final ConstraintLayout userInfoContainerView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private CommentNotificationViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationCardView cardView, @NonNull TextView createTimeTextView,
      @NonNull TextView descriptionTextView, @NonNull View redDotView,
      @NonNull TextView replyButton, @NonNull ImageView userAvatarImageView,
      @NonNull ConstraintLayout userInfoContainerView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.createTimeTextView = createTimeTextView;
    this.descriptionTextView = descriptionTextView;
    this.redDotView = redDotView;
    this.replyButton = replyButton;
    this.userAvatarImageView = userAvatarImageView;
    this.userInfoContainerView = userInfoContainerView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentNotificationViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentNotificationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving it unattached; the next step attaches it only when asked. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.comment_notification_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentNotificationViewHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.card_view;
      NotificationCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.create_time_text_view;
      TextView createTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.red_dot_view;
      View redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.reply_button;
      TextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.user_avatar_image_view;
      ImageView userAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      id = R.id.user_info_container_view;
      ConstraintLayout userInfoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainerView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind must
      // receive the layout's own root, not a wrapper around it.
      return new CommentNotificationViewHolderBinding((ConstraintLayout) rootView, cardView,
          createTimeTextView, descriptionTextView, redDotView, replyButton, userAvatarImageView,
          userInfoContainerView, userNameTextView);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null. For
    // example, if reply_button is absent, the four earlier lookups pass, id is R.id.reply_button,
    // and the message ends with its full resource name; the three later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
