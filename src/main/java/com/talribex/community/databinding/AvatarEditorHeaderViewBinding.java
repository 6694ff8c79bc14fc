/*
 * Wraps the avatar editor header layout so callers get typed references to its avatar view, editor
 * control and three image buttons. Both inflate methods create the layout and then pass its root
 * to bind. Callers that already hold an inflated root can call bind directly. bind looks up each
 * child in a fixed order and either returns a fully populated binding or throws naming the first
 * view it could not find.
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
import com.talribex.community.avatar.AvatarEditorControl;

import cool.domo.avatar.DomoAvatarView;

/**
 * An instance exists only after bind has found all five child views, so every public field is
 * non-null for the life of the binding.
 */
public final class AvatarEditorHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DomoAvatarView avatarView;

  @NonNull
  public final AvatarEditorControl editorControl;

  @NonNull
  public final ImageView randomButton;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final ImageView shareButton;

  private AvatarEditorHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoAvatarView avatarView, @NonNull AvatarEditorControl editorControl,
      @NonNull ImageView randomButton, @NonNull ImageView resetButton,
      @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.editorControl = editorControl;
    this.randomButton = randomButton;
    this.resetButton = resetButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEditorHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarEditorHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent without adding it yet, so a null parent is accepted here.
    View root = inflater.inflate(R.layout.avatar_editor_header_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarEditorHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // A null lookup breaks out of this block before the constructor runs, leaving id set to that
    // view's id; for example, a missing reset_button stops the search before share_button is
    // tried.
    missingId: {
      id = R.id.avatar_view;
      DomoAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.editor_control;
      AvatarEditorControl editorControl = ViewBindings.findChildViewById(rootView, id);
      if (editorControl == null) {
        break missingId;
      }

      id = R.id.random_button;
      ImageView randomButton = ViewBindings.findChildViewById(rootView, id);
      if (randomButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      ImageView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AvatarEditorHeaderViewBinding((ConstraintLayout) rootView, avatarView,
          editorControl, randomButton, resetButton, shareButton);
    }
    // getResourceName turns the numeric id into its resource name, such as the name for
    // editor_control, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
