/*
 * Wraps the outfit components fragment layout, giving typed access to a components view, a back
 * button, a check-all text button, an empty-state layout and a toolbar under a ConstraintLayout
 * root. inflate creates the layout and passes its root to bind. Callers with an existing root can
 * call bind directly. bind checks the five views in a fixed order and throws on the first one it
 * cannot find, so a returned binding has all five fields set.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarComponentsView;

/**
 * Every public field refers to a view inside the root returned by getRoot.
 */
public final class AvatarOutfitComponentsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarComponentsView avatarComponentsView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView checkAllButton;

  @NonNull
  public final LinearLayoutCompat emptyView;

  @NonNull
  public final Toolbar toolBar;

  private AvatarOutfitComponentsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarComponentsView avatarComponentsView, @NonNull ImageView backButton,
      @NonNull TextView checkAllButton, @NonNull LinearLayoutCompat emptyView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.avatarComponentsView = avatarComponentsView;
    this.backButton = backButton;
    this.checkAllButton = checkAllButton;
    this.emptyView = emptyView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarOutfitComponentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarOutfitComponentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater compute the root's layout params while attachToRoot false
    // keeps it unattached until the step below.
    View root = inflater.inflate(R.layout.avatar_outfit_components_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarOutfitComponentsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // The order of lookups decides which id is reported. For example, if both back_button and
    // empty_view are missing, the break happens at back_button and the message names that id only.
    missingId: {
      id = R.id.avatar_components_view;
      AvatarComponentsView avatarComponentsView = ViewBindings.findChildViewById(rootView, id);
      if (avatarComponentsView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.check_all_button;
      TextView checkAllButton = ViewBindings.findChildViewById(rootView, id);
      if (checkAllButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayoutCompat emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AvatarOutfitComponentsFragmentBinding((ConstraintLayout) rootView,
          avatarComponentsView, backButton, checkAllButton, emptyView, toolBar);
    }
    // Converts the last id assigned before the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
