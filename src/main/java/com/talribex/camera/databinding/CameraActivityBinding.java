/*
 * Finds the camera screen's views once by their ids and holds them as fields. Callers then reach
 * the camera preview, the captured image, the crop selector, the mode tabs and the buttons without
 * looking them up again. A binding comes from inflate, which inflates the camera_activity layout,
 * or from bind on a view that is already inflated. bind needs every listed view to be present and
 * fails otherwise, so every field is non-null once a binding exists.
 */
package com.talribex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.camera.CameraTabToolBar;
import com.talribex.camera.PreviewImageView;
import com.talribex.camera.R;
import com.talribex.camera.crop.MultiCropSelectorView;
import io.fotoapparat.view.CameraView;

/**
 * Holds the views of the camera_activity layout.
 */
public final class CameraActivityBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the given view to ConstraintLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final FrameLayout bottomTipsContainerView;

  /**
   * The live camera preview from the fotoapparat library.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MultiCropSelectorView cropView;

  @NonNull
  public final ImageView faceRecognizeImageView;

  @NonNull
  public final ImageView flashButton;

  /**
   * The captured or picked image; its cropBitmap cuts out the part under a crop path.
   */
  @NonNull
  public final PreviewImageView previewImageView;

  @NonNull
  public final TextView recaptureButton;

  @NonNull
  public final ImageView rightButton;

  /**
   * The switcher between the capture and text-recognition modes.
   */
  @NonNull
  public final CameraTabToolBar tabToolbar;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final TextView tipsTextView;

  @NonNull
  public final LinearLayout topToolbar;

  @NonNull
  public final TextView undoButton;

  /**
   * Only bind calls this, after every view was found, which is what keeps the NonNull fields
   * non-null.
   */
  private CameraActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumButton, @NonNull FrameLayout bottomTipsContainerView, @NonNull CameraView cameraView, @NonNull ImageView closeButton, @NonNull MultiCropSelectorView cropView, @NonNull ImageView faceRecognizeImageView, @NonNull ImageView flashButton, @NonNull PreviewImageView previewImageView, @NonNull TextView recaptureButton, @NonNull ImageView rightButton, @NonNull CameraTabToolBar tabToolbar, @NonNull ImageView takePhotoButton, @NonNull TextView tipsTextView, @NonNull LinearLayout topToolbar, @NonNull TextView undoButton) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.bottomTipsContainerView = bottomTipsContainerView;
    this.cameraView = cameraView;
    this.closeButton = closeButton;
    this.cropView = cropView;
    this.faceRecognizeImageView = faceRecognizeImageView;
    this.flashButton = flashButton;
    this.previewImageView = previewImageView;
    this.recaptureButton = recaptureButton;
    this.rightButton = rightButton;
    this.tabToolbar = tabToolbar;
    this.takePhotoButton = takePhotoButton;
    this.tipsTextView = tipsTextView;
    this.topToolbar = topToolbar;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root the layout was bound to; adding it to a window or parent is left to the
    // caller.
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type, while attaching is
    // done by hand below. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.camera_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Views are looked up in a fixed order. Each lookup stores its id in id first, so on a break
      // id names exactly the view that was not found.
      id = R.id.album_button;
      ImageView albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.bottom_tips_container_view;
      FrameLayout bottomTipsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipsContainerView == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.crop_view;
      MultiCropSelectorView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.face_recognize_image_view;
      ImageView faceRecognizeImageView = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognizeImageView == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.preview_image_view;
      PreviewImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.recapture_button;
      TextView recaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (recaptureButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tab_toolbar;
      CameraTabToolBar tabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tabToolbar == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.tips_text_view;
      TextView tipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      LinearLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.undo_button;
      TextView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; they go to the constructor in its
      // parameter order.
      return new CameraActivityBinding((ConstraintLayout) rootView, albumButton, bottomTipsContainerView, cameraView, closeButton, cropView, faceRecognizeImageView, flashButton, previewImageView, recaptureButton, rightButton, tabToolbar, takePhotoButton, tipsTextView, topToolbar, undoButton);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
