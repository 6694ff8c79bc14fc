/*
 * Binds the select_preview_provider_view layout. inflate builds the tree, bind resolves seven
 * required children under a ConstraintLayout root, and the constructor stores them in public final
 * fields. Because bind checks each lookup before constructing, every field is non-null on any
 * instance, and the first absent child aborts with a NullPointerException carrying its resource
 * name. Two ids also used by photo_picker_fragment bind to different types here: bottom_toolbar
 * and complete_button are FrameLayouts, not a Toolbar and a TextView.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.photopicker.R;

public final class SelectPreviewProviderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Same id as PhotoPickerFragmentBinding.bottomToolbar, but in this layout the view is a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final FrameLayout checkbox;

  /**
   * A FrameLayout here, unlike the TextView bound under the same id in PhotoPickerFragmentBinding.
   */
  @NonNull
  public final FrameLayout completeButton;

  @NonNull
  public final TextView completeButtonTextView;

  @NonNull
  public final ImageView selectedView;

  @NonNull
  public final TextView titleTextView;

  private SelectPreviewProviderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout bottomToolbar,
      @NonNull FrameLayout checkbox, @NonNull FrameLayout completeButton,
      @NonNull TextView completeButtonTextView, @NonNull ImageView selectedView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomToolbar = bottomToolbar;
    this.checkbox = checkbox;
    this.completeButton = completeButton;
    this.completeButtonTextView = completeButtonTextView;
    this.selectedView = selectedView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPreviewProviderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPreviewProviderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root stays this layout's own top view for bind. The parent only shapes
    // layout params until addView, which requires it to be non-null.
    View root = inflater.inflate(R.layout.select_preview_provider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPreviewProviderViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // Lookups run in field order, back_button first and title_text_view last, so the reported id
    // is the earliest missing one. With checkbox and selected_view both absent, the message names
    // checkbox.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.checkbox;
      FrameLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.complete_button;
      // The assignment casts the found view to FrameLayout. A view of another type under
      // complete_button therefore throws ClassCastException instead of reaching the null check.
      FrameLayout completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.complete_button_text_view;
      TextView completeButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeButtonTextView == null) {
        break missingId;
      }

      id = R.id.selected_view;
      ImageView selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast needs a ConstraintLayout, or
      // it throws ClassCastException.
      return new SelectPreviewProviderViewBinding((ConstraintLayout) rootView, backButton,
          bottomToolbar, checkbox, completeButton, completeButtonTextView, selectedView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
