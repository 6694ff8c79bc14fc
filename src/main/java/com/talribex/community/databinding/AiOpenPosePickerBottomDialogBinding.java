/*
 * Inflates or wraps the pose picker sheet and exposes its collapse arrow button and a ComposeView.
 * inflate passes the root to bind. bind finds both children by id, the arrow first, and builds the
 * holder, or throws naming the first id not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;

/**
 * Holds the views of the ai_open_pose_picker_bottom_dialog layout.
 */
public final class AiOpenPosePickerBottomDialogBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowButton;

  /**
   * This class sets no content on it; the holder's user does that.
   */
  @NonNull
  public final ComposeView composeView;

  private AiOpenPosePickerBottomDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collapsedArrowButton, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiOpenPosePickerBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiOpenPosePickerBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request, with layout params built for
    // parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_open_pose_picker_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiOpenPosePickerBottomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AiOpenPosePickerBottomDialogBinding((ConstraintLayout) rootView, collapsedArrowButton, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
