/*
 * Finds the rectangular crop screen's views once by their ids: the crop image view, the rotate,
 * reset, confirm, recapture and close buttons, and the centre frame. A binding is built by inflate
 * from the resizable_rect_crop_activity layout, or by bind on an inflated view. bind requires all
 * seven child views, so a binding that exists has every field set.
 */
package com.talribex.camera.databinding;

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
import com.talribex.camera.R;
import com.theartofdev.edmodo.domo_cropper.CropImageView;

/**
 * Holds the views of the resizable_rect_crop_activity layout.
 */
public final class ResizableRectCropActivityBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so only that root type binds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout centerFrameLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * The cropper library's view that holds the image and its crop rectangle.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView recaptureButton;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final ImageView rotationButton;

  /**
   * Only bind calls this, once each view has been found.
   */
  private ResizableRectCropActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout centerFrameLayout, @NonNull ImageView closeButton, @NonNull TextView confirmButton, @NonNull CropImageView cropImageView, @NonNull TextView recaptureButton, @NonNull TextView resetButton, @NonNull ImageView rotationButton) {
    this.rootView = rootView;
    this.centerFrameLayout = centerFrameLayout;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.cropImageView = cropImageView;
    this.recaptureButton = recaptureButton;
    this.resetButton = resetButton;
    this.rotationButton = rotationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResizableRectCropActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root takes no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResizableRectCropActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens below by hand; attachToParent true
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.resizable_rect_crop_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResizableRectCropActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id on the missing view, e.g.
      // reset_button if only that view is absent.
      id = R.id.center_frame_layout;
      FrameLayout centerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerFrameLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.recapture_button;
      TextView recaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (recaptureButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.rotation_button;
      ImageView rotationButton = ViewBindings.findChildViewById(rootView, id);
      if (rotationButton == null) {
        break missingId;
      }

      // All seven child views were found at this point, and they are passed in constructor order.
      return new ResizableRectCropActivityBinding((ConstraintLayout) rootView, centerFrameLayout, closeButton, confirmButton, cropImageView, recaptureButton, resetButton, rotationButton);
    }
    // The id becomes its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
