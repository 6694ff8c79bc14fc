/*
 * Binds the empty_not_join_community layout: a ConstraintLayout root with an image, a text, and a
 * TextView named as a button. inflate builds the view tree and passes its top view to bind. bind
 * checks the button, image and text ids in that order. It returns an instance only when all three
 * are found; otherwise it throws a NullPointerException naming the first one that is missing. The
 * three final fields are set once, so the binding stays tied to the tree it was built from.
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

public final class EmptyNotJoinCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView rather than Button, so callers attach click handling to it as to any
   * plain view.
   */
  @NonNull
  public final TextView emptyNotJoinCommunityButton;

  @NonNull
  public final ImageView emptyNotJoinCommunityImage;

  @NonNull
  public final TextView emptyNotJoinCommunityText;

  private EmptyNotJoinCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyNotJoinCommunityButton, @NonNull ImageView emptyNotJoinCommunityImage,
      @NonNull TextView emptyNotJoinCommunityText) {
    this.rootView = rootView;
    this.emptyNotJoinCommunityButton = emptyNotJoinCommunityButton;
    this.emptyNotJoinCommunityImage = emptyNotJoinCommunityImage;
    this.emptyNotJoinCommunityText = emptyNotJoinCommunityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyNotJoinCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with a null parent and no attach, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyNotJoinCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's own top view rather than the
    // parent, and bind needs that view as its search root.
    View root = inflater.inflate(R.layout.empty_not_join_community, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNotJoinCommunityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.empty_not_join_community_button;
      TextView emptyNotJoinCommunityButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotJoinCommunityButton == null) {
        break missingId;
      }

      id = R.id.empty_not_join_community_image;
      ImageView emptyNotJoinCommunityImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotJoinCommunityImage == null) {
        break missingId;
      }

      id = R.id.empty_not_join_community_text;
      TextView emptyNotJoinCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotJoinCommunityText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three lookups succeed.
      return new EmptyNotJoinCommunityBinding((ConstraintLayout) rootView,
          emptyNotJoinCommunityButton, emptyNotJoinCommunityImage, emptyNotJoinCommunityText);
    }
    // id is left at the lookup that broke out. For example, a missing button stops the search at
    // once, so the message names R.id.empty_not_join_community_button without checking the image
    // or text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
