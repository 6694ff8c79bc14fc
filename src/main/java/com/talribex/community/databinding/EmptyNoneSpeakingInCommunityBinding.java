/*
 * Binds the empty_none_speaking_in_community layout, exposing an image and a main text over a
 * ConstraintLayout root. Either inflate overload creates the tree and calls bind on its top view;
 * callers with a tree already inflated call bind directly. bind resolves the image id first and
 * then the text id. If either is absent, it throws a NullPointerException naming it instead of
 * returning a partly set binding.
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

public final class EmptyNoneSpeakingInCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyNoneSpeakingInCommunityImage;

  @NonNull
  public final TextView emptyNoneSpeakingInCommunityMainText;

  private EmptyNoneSpeakingInCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyNoneSpeakingInCommunityImage,
      @NonNull TextView emptyNoneSpeakingInCommunityMainText) {
    this.rootView = rootView;
    this.emptyNoneSpeakingInCommunityImage = emptyNoneSpeakingInCommunityImage;
    this.emptyNoneSpeakingInCommunityMainText = emptyNoneSpeakingInCommunityMainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyNoneSpeakingInCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the view comes back detached and its XML layout
    // params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyNoneSpeakingInCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate. This keeps root as the layout's top view, which
    // bind searches, and attaching happens below.
    View root = inflater.inflate(R.layout.empty_none_speaking_in_community, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNoneSpeakingInCommunityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.empty_none_speaking_in_community_image;
      ImageView emptyNoneSpeakingInCommunityImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoneSpeakingInCommunityImage == null) {
        break missingId;
      }

      id = R.id.empty_none_speaking_in_community_main_text;
      TextView emptyNoneSpeakingInCommunityMainText = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoneSpeakingInCommunityMainText == null) {
        break missingId;
      }

      // Even after both lookups pass, a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      return new EmptyNoneSpeakingInCommunityBinding((ConstraintLayout) rootView,
          emptyNoneSpeakingInCommunityImage, emptyNoneSpeakingInCommunityMainText);
    }
    // Reached only through a break. If the image exists but the main text does not, id is
    // R.id.empty_none_speaking_in_community_main_text and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
