/*
 * Wraps the content_deleted_error_view layout, exposing its ConstraintLayout root plus an error
 * image and an error text. Inflation always goes through bind, which resolves the image first and
 * then the text. It throws a NullPointerException naming whichever one is missing first.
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

public final class ContentDeletedErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentDeletedErrorImage;

  @NonNull
  public final TextView contentDeletedErrorText;

  private ContentDeletedErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentDeletedErrorImage, @NonNull TextView contentDeletedErrorText) {
    this.rootView = rootView;
    this.contentDeletedErrorImage = contentDeletedErrorImage;
    this.contentDeletedErrorText = contentDeletedErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDeletedErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDeletedErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The view is added to parent separately below when
    // attachToParent is true, and that step then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_deleted_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDeletedErrorViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If the image is found but the text is not, id was last set to
    // R.id.content_deleted_error_text, so that name appears in the exception.
    missingId: {
      id = R.id.content_deleted_error_image;
      ImageView contentDeletedErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (contentDeletedErrorImage == null) {
        break missingId;
      }

      id = R.id.content_deleted_error_text;
      TextView contentDeletedErrorText = ViewBindings.findChildViewById(rootView, id);
      if (contentDeletedErrorText == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ContentDeletedErrorViewBinding((ConstraintLayout) rootView,
          contentDeletedErrorImage, contentDeletedErrorText);
    }
    // getResourceName renders the failed id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
