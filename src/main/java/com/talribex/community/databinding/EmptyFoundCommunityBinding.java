/*
 * Binds the empty_found_community layout: a ConstraintLayout root holding an image, a text, and a
 * TextView named as a button. inflate builds the tree and defers to bind. bind checks the three
 * ids in field order, starting with the button, and stops at the first absent one with a
 * NullPointerException carrying its resource name. The fields are final and set once, so a binding
 * stays tied to the tree it was built from.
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

public final class EmptyFoundCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not Button, so any click behaviour is set on it as on a plain view.
   */
  @NonNull
  public final TextView emptyFoundCommunityButton;

  @NonNull
  public final ImageView emptyFoundCommunityImage;

  @NonNull
  public final TextView emptyFoundCommunityText;

  private EmptyFoundCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyFoundCommunityButton, @NonNull ImageView emptyFoundCommunityImage,
      @NonNull TextView emptyFoundCommunityText) {
    this.rootView = rootView;
    this.emptyFoundCommunityButton = emptyFoundCommunityButton;
    this.emptyFoundCommunityImage = emptyFoundCommunityImage;
    this.emptyFoundCommunityText = emptyFoundCommunityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFoundCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container's layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFoundCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is asked not to attach, so it returns this layout's top view and not the parent.
    // bind needs that top view.
    View root = inflater.inflate(R.layout.empty_found_community, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFoundCommunityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.empty_found_community_button;
      TextView emptyFoundCommunityButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyFoundCommunityButton == null) {
        break missingId;
      }

      id = R.id.empty_found_community_image;
      ImageView emptyFoundCommunityImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyFoundCommunityImage == null) {
        break missingId;
      }

      id = R.id.empty_found_community_text;
      TextView emptyFoundCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (emptyFoundCommunityText == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException even though every
      // view was found.
      return new EmptyFoundCommunityBinding((ConstraintLayout) rootView, emptyFoundCommunityButton,
          emptyFoundCommunityImage, emptyFoundCommunityText);
    }
    // For example, when the button and image exist but the text does not, id is
    // R.id.empty_found_community_text here, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
