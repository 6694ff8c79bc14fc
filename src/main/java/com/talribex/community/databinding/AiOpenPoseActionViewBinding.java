/*
 * Inflates the pose action buttons into a given parent and exposes the copy, delete and rotation
 * buttons. inflate fills parent, then bind searches parent for the three ids and builds the
 * holder, or throws naming the first id not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;

/**
 * Holds the views of the ai_open_pose_action_view layout (a merge layout: its views are added to the parent).
 */
public final class AiOpenPoseActionViewBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView rotationButton;

  private AiOpenPoseActionViewBinding(@NonNull View rootView, @NonNull ImageView copyButton, @NonNull ImageView deleteButton, @NonNull ImageView rotationButton) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.deleteButton = deleteButton;
    this.rotationButton = rotationButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AiOpenPoseActionViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which this layout requires.
    inflater.inflate(R.layout.ai_open_pose_action_view, parent);
    // Binds parent itself, because the layout adds no root view of its own.
    return bind(parent);
  }

  @NonNull
  public static AiOpenPoseActionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.copy_button;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.rotation_button;
      ImageView rotationButton = ViewBindings.findChildViewById(rootView, id);
      if (rotationButton == null) {
        break missingId;
      }

      // There is no cast here, so any View can serve as the root.
      return new AiOpenPoseActionViewBinding(rootView, copyButton, deleteButton, rotationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
