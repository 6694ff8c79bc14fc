/*
 * Wraps the contacts_user_view_holder layout so callers get its ConstraintLayout root and four
 * typed child views: an add-friend text, an avatar image, a remove-follower image and a user-name
 * text. Both inflate overloads end in bind, which looks up each child by id in a fixed order. It
 * either builds the binding or throws, naming the first id it could not find.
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

public final class ContactsUserViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addFriendButton;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView removeFollowerButton;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Private, so each instance comes from bind, which has already checked every argument for null.
   */
  private ContactsUserViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFriendButton, @NonNull ImageView avatarImageView,
      @NonNull ImageView removeFollowerButton, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.avatarImageView = avatarImageView;
    this.removeFollowerButton = removeFollowerButton;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsUserViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsUserViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without adding the view. Attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.contacts_user_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsUserViewHolderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup overwrites id before searching, so at a break it holds the id that failed. For
    // example, if the add-friend button is found but the avatar view is not, id is
    // R.id.avatar_image_view and the error names it.
    missingId: {
      id = R.id.add_friend_button;
      TextView addFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.remove_follower_button;
      ImageView removeFollowerButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFollowerButton == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ContactsUserViewHolderBinding((ConstraintLayout) rootView, addFriendButton,
          avatarImageView, removeFollowerButton, userNameTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
