/*
 * Binds a small ConstraintLayout layout holding two TextViews, createTimeTextView and
 * userNameTextView, to typed fields. inflate creates the tree, and bind looks up both ids in
 * order. It builds the binding only if both exist, and otherwise throws with the missing id's
 * name.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class PostShareImageUserInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final TextView userNameTextView;

  private PostShareImageUserInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createTimeTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.createTimeTextView = createTimeTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostShareImageUserInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostShareImageUserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not the parent, and bind
    // can search its children.
    View root = inflater.inflate(R.layout.post_share_image_user_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostShareImageUserInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on failure so the first missing view id is reported.
    int id;
    // If create_time_text_view is missing, break leaves id at that value, user_name_text_view is
    // never looked up, and the error names create_time_text_view.
    missingId: {
      id = R.id.create_time_text_view;
      TextView createTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new PostShareImageUserInfoViewBinding((ConstraintLayout) rootView, createTimeTextView,
          userNameTextView);
    }
    // getResourceName turns the int id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
