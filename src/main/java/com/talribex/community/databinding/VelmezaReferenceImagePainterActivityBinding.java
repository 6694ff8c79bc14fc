/*
 * Wraps a screen layout with a ConstraintLayout root and seven required children. They are a paint
 * board, a paint menu, a stroke-weight display row with its text and view, a seek bar and the seek
 * bar's container. The inflate overloads inflate detached, attach by hand if asked, and delegate
 * to bind. Bind is the only place the children are resolved, and it builds the binding only once
 * all seven lookups have succeeded.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;
import com.talribex.community.createPost.velmeZa.VelmeZaBoardPaintMenuView;
import com.talribex.community.createPost.velmeZa.VelmeZaPaintBoardView;

/**
 * Holds the views of the velmeza_reference_image_painter_activity layout.
 */
public final class VelmezaReferenceImagePainterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VelmeZaPaintBoardView paintBoardView;

  @NonNull
  public final VelmeZaBoardPaintMenuView paintMenuView;

  @NonNull
  public final LinearLayout paintStrokeWeightProgressDisplayView;

  @NonNull
  public final SeekBar painterSeekbar;

  @NonNull
  public final FrameLayout seekbarContainerView;

  @NonNull
  public final TextView strokeWeightProgressTextView;

  @NonNull
  public final View strokeWeightProgressView;

  /**
   * The private constructor is reached only from bind, after every lookup succeeded, so each field
   * is non-null.
   */
  private VelmezaReferenceImagePainterActivityBinding(@NonNull ConstraintLayout rootView, @NonNull VelmeZaPaintBoardView paintBoardView, @NonNull VelmeZaBoardPaintMenuView paintMenuView, @NonNull LinearLayout paintStrokeWeightProgressDisplayView, @NonNull SeekBar painterSeekbar, @NonNull FrameLayout seekbarContainerView, @NonNull TextView strokeWeightProgressTextView, @NonNull View strokeWeightProgressView) {
    this.rootView = rootView;
    this.paintBoardView = paintBoardView;
    this.paintMenuView = paintMenuView;
    this.paintStrokeWeightProgressDisplayView = paintStrokeWeightProgressDisplayView;
    this.painterSeekbar = painterSeekbar;
    this.seekbarContainerView = seekbarContainerView;
    this.strokeWeightProgressTextView = strokeWeightProgressTextView;
    this.strokeWeightProgressView = strokeWeightProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelmezaReferenceImagePainterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelmezaReferenceImagePainterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the attach argument, inflate returns the inflated root instead of the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.velmeza_reference_image_painter_activity, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelmezaReferenceImagePainterActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in field order: paint board, paint menu, display row, seek bar, seek bar
      // container, progress text, progress view. Id is reassigned before each lookup, so a break
      // carries the id of the first view not found.
      id = R.id.paint_board_view;
      VelmeZaPaintBoardView paintBoardView = ViewBindings.findChildViewById(rootView, id);
      if (paintBoardView == null) {
        break missingId;
      }

      id = R.id.paint_menu_view;
      VelmeZaBoardPaintMenuView paintMenuView = ViewBindings.findChildViewById(rootView, id);
      if (paintMenuView == null) {
        break missingId;
      }

      id = R.id.paint_stroke_weight_progress_display_view;
      LinearLayout paintStrokeWeightProgressDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (paintStrokeWeightProgressDisplayView == null) {
        break missingId;
      }

      // A missing seek bar ends the search here, so the three views after it are never looked up.
      // The error names painter_seekbar even if those are missing too.
      id = R.id.painter_seekbar;
      SeekBar painterSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (painterSeekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_container_view;
      FrameLayout seekbarContainerView = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainerView == null) {
        break missingId;
      }

      id = R.id.stroke_weight_progress_text_view;
      TextView strokeWeightProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (strokeWeightProgressTextView == null) {
        break missingId;
      }

      id = R.id.stroke_weight_progress_view;
      View strokeWeightProgressView = ViewBindings.findChildViewById(rootView, id);
      if (strokeWeightProgressView == null) {
        break missingId;
      }

      // Every child has been found at this point. The cast throws if the root is not a
      // ConstraintLayout.
      return new VelmezaReferenceImagePainterActivityBinding((ConstraintLayout) rootView, paintBoardView, paintMenuView, paintStrokeWeightProgressDisplayView, painterSeekbar, seekbarContainerView, strokeWeightProgressTextView, strokeWeightProgressView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
