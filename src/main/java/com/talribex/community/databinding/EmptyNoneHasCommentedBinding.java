/*
 * Binds the empty_none_has_commented layout by adding its content under a required parent and then
 * binding the parent itself. Because of this, getRoot returns the caller's container and not a
 * view from the layout. bind looks up the image and then the text, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class EmptyNoneHasCommentedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyNoneHasCommentedImage;

  @NonNull
  public final TextView emptyNoneHasCommentedText;

  private EmptyNoneHasCommentedBinding(@NonNull View rootView,
      @NonNull ImageView emptyNoneHasCommentedImage, @NonNull TextView emptyNoneHasCommentedText) {
    this.rootView = rootView;
    this.emptyNoneHasCommentedImage = emptyNoneHasCommentedImage;
    this.emptyNoneHasCommentedText = emptyNoneHasCommentedText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has only this parent-taking form, since the content is attached under parent and has no
   * standalone root.
   */
  @NonNull
  public static EmptyNoneHasCommentedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so a null parent is rejected here by name before
    // inflate runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.empty_none_has_commented, parent);
    // Searches parent for the ids, so views elsewhere under parent that share these ids could be
    // matched as well.
    return bind(parent);
  }

  @NonNull
  public static EmptyNoneHasCommentedBinding bind(@NonNull View rootView) {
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

      // No cast is applied, so the root may be any View, in contrast to the
      // ConstraintLayout-rooted bindings.
      return new EmptyNoneHasCommentedBinding(rootView, emptyNoneHasCommentedImage,
          emptyNoneHasCommentedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
