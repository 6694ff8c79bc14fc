/*
 * Inflates or wraps the pose editor screen and exposes its scene view and bottom menu. inflate
 * passes the root to bind. bind finds both children by id, the menu first, and builds the holder,
 * or throws naming the first id not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;
import com.talribex.community.createPost.velmeZa.openpose.AIOpenPoseBottomMenuAndroidView;
import com.talribex.community.createPost.velmeZa.openpose.AIOpenPoseSceneView;

/**
 * Holds the views of the ai_open_pose_editor_activity layout.
 */
public final class AiOpenPoseEditorActivityBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottom_menu_view must be declared as AIOpenPoseBottomMenuAndroidView, because the view found
   * there is cast to that type.
   */
  @NonNull
  public final AIOpenPoseBottomMenuAndroidView bottomMenuView;

  /**
   * The same type rule applies to scene_view and AIOpenPoseSceneView.
   */
  @NonNull
  public final AIOpenPoseSceneView sceneView;

  private AiOpenPoseEditorActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AIOpenPoseBottomMenuAndroidView bottomMenuView, @NonNull AIOpenPoseSceneView sceneView) {
    this.rootView = rootView;
    this.bottomMenuView = bottomMenuView;
    this.sceneView = sceneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiOpenPoseEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiOpenPoseEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request, with layout params built for
    // parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_open_pose_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiOpenPoseEditorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottom_menu_view;
      AIOpenPoseBottomMenuAndroidView bottomMenuView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuView == null) {
        break missingId;
      }

      id = R.id.scene_view;
      AIOpenPoseSceneView sceneView = ViewBindings.findChildViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AiOpenPoseEditorActivityBinding((ConstraintLayout) rootView, bottomMenuView, sceneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
