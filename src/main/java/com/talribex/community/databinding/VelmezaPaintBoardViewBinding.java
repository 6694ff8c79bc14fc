/*
 * Wraps a layout whose root is a FrameLayout holding a background image and two
 * VelmeZaPaintLayerView children. Inflate creates the layout detached and passes it to bind,
 * attaching it first only when asked. Bind resolves the three children by id in order and throws,
 * naming the first absent one, if any lookup fails.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;
import com.talribex.community.createPost.velmeZa.VelmeZaPaintLayerView;

/**
 * Holds the views of the velmeza_paint_board_view layout.
 */
public final class VelmezaPaintBoardViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final VelmeZaPaintLayerView drawAreaLayerView;

  @NonNull
  public final VelmeZaPaintLayerView penLayerView;

  private VelmezaPaintBoardViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImageView, @NonNull VelmeZaPaintLayerView drawAreaLayerView, @NonNull VelmeZaPaintLayerView penLayerView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.drawAreaLayerView = drawAreaLayerView;
    this.penLayerView = penLayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelmezaPaintBoardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelmezaPaintBoardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root is returned, and bind can cast it to FrameLayout.
    View root = inflater.inflate(R.layout.velmeza_paint_board_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelmezaPaintBoardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.draw_area_layer_view;
      // The draw-area and pen layers share one type. Only their ids tell them apart, so swapping
      // the ids in the layout would swap these fields without any error.
      VelmeZaPaintLayerView drawAreaLayerView = ViewBindings.findChildViewById(rootView, id);
      if (drawAreaLayerView == null) {
        break missingId;
      }

      id = R.id.pen_layer_view;
      VelmeZaPaintLayerView penLayerView = ViewBindings.findChildViewById(rootView, id);
      if (penLayerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws.
      return new VelmezaPaintBoardViewBinding((FrameLayout) rootView, backgroundImageView, drawAreaLayerView, penLayerView);
    }
    // Id holds the first id that failed, in the order background, draw area, pen, and its resource
    // name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
