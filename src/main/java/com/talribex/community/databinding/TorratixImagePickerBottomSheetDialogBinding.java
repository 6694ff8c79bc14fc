/*
 * Binds torratix_image_picker_bottom_sheet_dialog: camera, photo library, material download and
 * cancel text buttons, plus a separator view. inflate creates the tree, attaches it to a parent if
 * asked, and passes the root to bind. bind looks up the children in a fixed order. It returns a
 * binding only when all are present, and otherwise throws with the resource name of the first one
 * missing.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Binding for torratix_image_picker_bottom_sheet_dialog. Unlike most bindings here, its root is a
 * LinearLayout, and five children are required.
 */
public final class TorratixImagePickerBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView domoIconMaterialDownloadButton;

  @NonNull
  public final TextView photoLibraryButton;

  /**
   * Typed as plain View, so separation_view_0 may be any view class.
   */
  @NonNull
  public final View separationView0;

  private TorratixImagePickerBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cameraButton, @NonNull TextView cancelButton,
      @NonNull TextView domoIconMaterialDownloadButton, @NonNull TextView photoLibraryButton,
      @NonNull View separationView0) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.cancelButton = cancelButton;
    this.domoIconMaterialDownloadButton = domoIconMaterialDownloadButton;
    this.photoLibraryButton = photoLibraryButton;
    this.separationView0 = separationView0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixImagePickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixImagePickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, since attachToRoot is false; the addView below
    // attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.torratix_image_picker_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixImagePickerBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each assignment carries an implicit cast from the generic lookup, so a camera_button that
      // is not a TextView throws ClassCastException instead of counting as missing.
      id = R.id.camera_button;
      TextView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.domo_icon_material_download_button;
      TextView domoIconMaterialDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (domoIconMaterialDownloadButton == null) {
        break missingId;
      }

      id = R.id.photo_library_button;
      TextView photoLibraryButton = ViewBindings.findChildViewById(rootView, id);
      if (photoLibraryButton == null) {
        break missingId;
      }

      id = R.id.separation_view_0;
      View separationView0 = ViewBindings.findChildViewById(rootView, id);
      if (separationView0 == null) {
        break missingId;
      }

      // Reached only after all five children are found; the LinearLayout cast of the root comes
      // last.
      return new TorratixImagePickerBottomSheetDialogBinding((LinearLayout) rootView, cameraButton,
          cancelButton, domoIconMaterialDownloadButton, photoLibraryButton, separationView0);
    }
    // Example: with camera_button and cancel_button present but domo_icon_material_download_button
    // absent, the exception names domo_icon_material_download_button and photo_library_button is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
