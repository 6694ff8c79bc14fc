/*
 * Binds the domo_options_item_view layout: a ConstraintLayout root holding an image view, a
 * separator view and a text view, each looked up by id and stored in a public final field. Both
 * inflate overloads end in bind. bind either returns a binding with all three children found or
 * throws before any binding exists, so code holding an instance can read the fields without null
 * checks.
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

public final class DomoOptionsItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final View separationView;

  @NonNull
  public final TextView textView;

  private DomoOptionsItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedImageView, @NonNull View separationView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.selectedImageView = selectedImageView;
    this.separationView = separationView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoOptionsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoOptionsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the layout params. Attaching is done
    // by addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_options_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoOptionsItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // On a failed lookup, the break skips the constructor and falls through to the shared error
    // path. At that point id still holds the id just searched: if separation_view is absent, id
    // equals R.id.separation_view when the block exits.
    missingId: {
      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.separation_view;
      View separationView = ViewBindings.findChildViewById(rootView, id);
      if (separationView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found. A root of the wrong type
      // therefore surfaces as a ClassCastException only when every child exists.
      return new DomoOptionsItemViewBinding((ConstraintLayout) rootView, selectedImageView,
          separationView, textView);
    }
    // getResourceName gives the package:type/entry form, so the message names the missing entry
    // rather than a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
