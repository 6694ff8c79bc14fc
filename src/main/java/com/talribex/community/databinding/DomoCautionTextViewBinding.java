/*
 * Binds the domo_caution_text_view layout, a ConstraintLayout holding a content TextView and a
 * plain View, to two public fields. inflate produces the tree and delegates to bind, which fails
 * with a NullPointerException naming the first id not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoCautionTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final View separationPointView;

  private DomoCautionTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull View separationPointView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.separationPointView = separationPointView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCautionTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCautionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_caution_text_view, parent, false);
    // The view was inflated with attachToRoot false, so the local root is the inflated layout
    // itself. It is added here only on request.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCautionTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups guard this block. If content_text_view is not found, the block is left at
    // once and the second lookup is never made.
    missingId: {
      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.separation_point_view;
      // Typed as View, so any widget carrying this id satisfies the lookup.
      View separationPointView = ViewBindings.findChildViewById(rootView, id);
      if (separationPointView == null) {
        break missingId;
      }

      return new DomoCautionTextViewBinding((ConstraintLayout) rootView, contentTextView,
          separationPointView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
