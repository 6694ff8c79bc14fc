/*
 * Binds the empty_black_list layout, exposing its image and text as typed fields over a
 * ConstraintLayout root. The inflate overloads create the tree and hand its top view to bind. bind
 * looks up both children by id and throws a NullPointerException naming the first one that is
 * absent. Its ids and field names are the same as EmptyNoneHasCommentedBinding's, so code can
 * reach either layout's views under identical names.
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

public final class EmptyBlackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyNoneHasCommentedImage;

  @NonNull
  public final TextView emptyNoneHasCommentedText;

  private EmptyBlackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyNoneHasCommentedImage, @NonNull TextView emptyNoneHasCommentedText) {
    this.rootView = rootView;
    this.emptyNoneHasCommentedImage = emptyNoneHasCommentedImage;
    this.emptyNoneHasCommentedText = emptyNoneHasCommentedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the view is not attached, and its XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by inflate, so root is the layout's top view,
    // which bind then searches.
    View root = inflater.inflate(R.layout.empty_black_list, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBlackListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.empty_none_has_commented_image;
      ImageView emptyNoneHasCommentedImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoneHasCommentedImage == null) {
        break missingId;
      }

      id = R.id.empty_none_has_commented_text;
      TextView emptyNoneHasCommentedText = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoneHasCommentedText == null) {
        break missingId;
      }

      // After both lookups succeed, this cast still requires the root to be a ConstraintLayout, or
      // it throws ClassCastException.
      return new EmptyBlackListBinding((ConstraintLayout) rootView, emptyNoneHasCommentedImage,
          emptyNoneHasCommentedText);
    }
    // id holds whichever lookup failed. If the image was found but the text was not, it is
    // R.id.empty_none_has_commented_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
