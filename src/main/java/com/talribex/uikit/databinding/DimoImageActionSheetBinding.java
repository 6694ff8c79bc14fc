/*
 * Inflates the image action sheet layout, a LinearLayout holding three TextView buttons for
 * camera, photo library and cancel, and exposes them as fields. inflate creates the root and
 * delegates to bind. bind checks the IDs in the order camera, cancel, photo library and stops at
 * the first one missing.
 */
package com.talribex.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.uikit.R;

public final class DimoImageActionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView photoLibraryButton;

  private DimoImageActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cameraButton, @NonNull TextView cancelButton,
      @NonNull TextView photoLibraryButton) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.cancelButton = cancelButton;
    this.photoLibraryButton = photoLibraryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DimoImageActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DimoImageActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params, because attachToRoot is false. When
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dimo_image_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DimoImageActionSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.camera_button;
      // View.findViewById matches rootView itself first, then searches its descendants.
      TextView cameraButton = rootView.findViewById(id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.photo_library_button;
      TextView photoLibraryButton = rootView.findViewById(id);
      if (photoLibraryButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DimoImageActionSheetBinding((LinearLayout) rootView, cameraButton, cancelButton,
          photoLibraryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
