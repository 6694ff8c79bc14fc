/*
 * Inflates the ai_open_pose_scene_view layout directly into a caller-supplied parent and wraps the
 * action view and the poses container in one object. inflate attaches the layout's children to
 * parent and then calls bind on parent, so the parent itself becomes the root. bind can also be
 * called on its own, on a view that already holds these children. If a child is missing, bind
 * throws instead of returning a partial binding.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;
import com.talribex.community.createPost.velmeZa.openpose.AIOpenPoseActionView;
import com.talribex.community.createPost.velmeZa.openpose.AIOpenPosePosesContainerView;

/**
 * Holds the views of the ai_open_pose_scene_view layout (a merge layout: its views are added to the parent).
 */
public final class AiOpenPoseSceneViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AIOpenPoseActionView actionView;

  @NonNull
  public final AIOpenPosePosesContainerView posesContainer;

  private AiOpenPoseSceneViewBinding(@NonNull View rootView, @NonNull AIOpenPoseActionView actionView, @NonNull AIOpenPosePosesContainerView posesContainer) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.posesContainer = posesContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AiOpenPoseSceneViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating, because the merged views have nowhere to go without a parent; a
    // null fails here with the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ai_open_pose_scene_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AiOpenPoseSceneViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run in declaration order, so if both views are missing the message names action_view.
    missingId: {
      id = R.id.action_view;
      AIOpenPoseActionView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.poses_container;
      AIOpenPosePosesContainerView posesContainer = ViewBindings.findChildViewById(rootView, id);
      if (posesContainer == null) {
        break missingId;
      }

      return new AiOpenPoseSceneViewBinding(rootView, actionView, posesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
