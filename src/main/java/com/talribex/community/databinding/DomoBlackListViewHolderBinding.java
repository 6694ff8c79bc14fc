/*
 * Inflates domo_black_list_view_holder, a ConstraintLayout row with an avatar, a name, an icon and
 * a move-out button, and binds those four children. inflate with a parent and attachToParent false
 * gives the row layout params from that parent without adding it. bind then resolves the ids in
 * order and throws, naming the first missing one, if any is absent. Each call builds a new binding
 * around its own view tree.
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

/**
 * Holds the views of the domo_black_list_view_holder layout.
 */
public final class DomoBlackListViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moveOutButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView torratixIconImageView;

  @NonNull
  public final ImageView userAvatarImageView;

  private DomoBlackListViewHolderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView moveOutButton, @NonNull TextView nameTextView, @NonNull ImageView torratixIconImageView, @NonNull ImageView userAvatarImageView) {
    this.rootView = rootView;
    this.moveOutButton = moveOutButton;
    this.nameTextView = nameTextView;
    this.torratixIconImageView = torratixIconImageView;
    this.userAvatarImageView = userAvatarImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoBlackListViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoBlackListViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the addView below is the only place the row
    // joins the parent, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.domo_black_list_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoBlackListViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is move_out_button, name_text_view, torratix_icon_image_view,
    // user_avatar_image_view; a row missing the last two reports torratix_icon_image_view.
    missingId: {
      id = R.id.move_out_button;
      TextView moveOutButton = ViewBindings.findChildViewById(rootView, id);
      if (moveOutButton == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.torratix_icon_image_view;
      ImageView torratixIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (torratixIconImageView == null) {
        break missingId;
      }

      id = R.id.user_avatar_image_view;
      ImageView userAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      return new DomoBlackListViewHolderBinding((ConstraintLayout) rootView, moveOutButton, nameTextView, torratixIconImageView, userAvatarImageView);
    }
    // The exception is a NullPointerException carrying the resource name, not a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
