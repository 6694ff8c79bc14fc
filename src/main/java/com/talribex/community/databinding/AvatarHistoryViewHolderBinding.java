/*
 * Wraps the history view holder layout, whose only bound child is an avatar view under a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind finds the
 * avatar view and either returns the binding or throws naming the missing id.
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

import cool.domo.avatar.DomoAvatarView;

public final class AvatarHistoryViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DomoAvatarView avatarView;

  private AvatarHistoryViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoAvatarView avatarView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarHistoryViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached and without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarHistoryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root can be added below only on request; the parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.avatar_history_view_holder, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarHistoryViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // With a single lookup, any break here means avatar_view was not found beneath the root.
    missingId: {
      id = R.id.avatar_view;
      DomoAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new AvatarHistoryViewHolderBinding((ConstraintLayout) rootView, avatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
