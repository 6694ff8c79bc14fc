/*
 * Binds the avatar coin components dialog layout, exposing a custom AvatarCoinComponentsView and
 * an ImageView with id collapsed_arrow_button. inflate creates the tree and passes its root to
 * bind. bind resolves avatar_coin_components_view, then collapsed_arrow_button, throws naming the
 * first one absent, and otherwise builds a holder whose fields stay fixed.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarCoinComponentsView;

public final class AvatarCoinComponentsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarCoinComponentsView avatarCoinComponentsView;

  @NonNull
  public final ImageView collapsedArrowButton;

  private AvatarCoinComponentsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarCoinComponentsView avatarCoinComponentsView,
      @NonNull ImageView collapsedArrowButton) {
    this.rootView = rootView;
    this.avatarCoinComponentsView = avatarCoinComponentsView;
    this.collapsedArrowButton = collapsedArrowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCoinComponentsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout parameters from, and the
    // caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarCoinComponentsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so only the branch below can add the root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avatar_coin_components_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCoinComponentsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar_coin_components_view;
      AvatarCoinComponentsView avatarCoinComponentsView = ViewBindings.findChildViewById(rootView, id);
      if (avatarCoinComponentsView == null) {
        break missingId;
      }

      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      // Both required views exist here; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new AvatarCoinComponentsDialogBinding((ConstraintLayout) rootView,
          avatarCoinComponentsView, collapsedArrowButton);
    }
    // If both views are absent, the exception names avatar_coin_components_view, which is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
