/*
 * Binds the avatar closet components layout: a custom AvatarComponentsView plus an included
 * empty-closet layout, exposed as its own nested binding rather than a raw view. inflate builds
 * the tree and calls bind. bind finds both children in order and throws naming the first one
 * absent. It then wraps the included view through EmptyClosetComponentsBinding.bind and only after
 * that builds the holder.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarComponentsView;

public final class AvatarClosetComponentsViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarComponentsView avatarComponentsView;

  /**
   * Nested binding for the included layout, so its children are reached through this field's own
   * members.
   */
  @NonNull
  public final EmptyClosetComponentsBinding emptyClosetView;

  private AvatarClosetComponentsViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarComponentsView avatarComponentsView,
      @NonNull EmptyClosetComponentsBinding emptyClosetView) {
    this.rootView = rootView;
    this.avatarComponentsView = avatarComponentsView;
    this.emptyClosetView = emptyClosetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarClosetComponentsViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarClosetComponentsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the branch below does, and it requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.avatar_closet_components_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarClosetComponentsViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar_components_view;
      AvatarComponentsView avatarComponentsView = ViewBindings.findChildViewById(rootView, id);
      if (avatarComponentsView == null) {
        break missingId;
      }

      id = R.id.empty_closet_view;
      // Looked up as a plain View because it is only handed on to the nested binding.
      View emptyClosetView = ViewBindings.findChildViewById(rootView, id);
      if (emptyClosetView == null) {
        break missingId;
      }
      // Runs only after both lookups succeed, so the nested bind receives a non-null view;
      // anything it throws propagates out of this bind.
      EmptyClosetComponentsBinding binding_emptyClosetView = EmptyClosetComponentsBinding.bind(emptyClosetView);

      return new AvatarClosetComponentsViewHolderBinding((ConstraintLayout) rootView,
          avatarComponentsView, binding_emptyClosetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
