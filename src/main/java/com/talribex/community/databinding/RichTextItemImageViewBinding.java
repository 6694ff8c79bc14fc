/*
 * Binds the rich-text image item: an image, a selection shade, a progress bar and a status
 * container with its text, under a ConstraintLayout root. inflate builds the item and hands the
 * root to bind. bind resolves the five children in a fixed order and either returns a binding
 * holding them or throws, naming the first absent view.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class RichTextItemImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ImageView richTextItemImageView;

  /**
   * Declared only as View, so any widget with this id is accepted by the lookup.
   */
  @NonNull
  public final View selectedShadeView;

  @NonNull
  public final TextView statusTextView;

  /**
   * Found by the same search below the root as statusTextView, so the lookup does not depend on
   * how the two are nested.
   */
  @NonNull
  public final ConstraintLayout statusView;

  private RichTextItemImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressView, @NonNull ImageView richTextItemImageView,
      @NonNull View selectedShadeView, @NonNull TextView statusTextView,
      @NonNull ConstraintLayout statusView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.richTextItemImageView = richTextItemImageView;
    this.selectedShadeView = selectedShadeView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextItemImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the item root because attachToRoot is false. A non-null parent supplies
    // layout params, and attachToParent adds the root by hand afterwards.
    View root = inflater.inflate(R.layout.rich_text_item_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextItemImageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rich_text_item_image_view;
      ImageView richTextItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (richTextItemImageView == null) {
        break missingId;
      }

      id = R.id.selected_shade_view;
      View selectedShadeView = ViewBindings.findChildViewById(rootView, id);
      if (selectedShadeView == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.status_view;
      ConstraintLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // All five lookups succeeded here. The root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new RichTextItemImageViewBinding((ConstraintLayout) rootView, progressView,
          richTextItemImageView, selectedShadeView, statusTextView, statusView);
    }
    // The break leaves id at the failing lookup. For example, if progress_view and
    // rich_text_item_image_view exist but selected_shade_view does not, the message names
    // selected_shade_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
