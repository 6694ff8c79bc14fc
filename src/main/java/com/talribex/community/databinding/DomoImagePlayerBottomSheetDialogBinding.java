/*
 * Binds the three text buttons of the domo_image_player_bottom_sheet_dialog layout under a
 * LinearLayout root. Inflation and binding of an existing view both funnel through bind. If a view
 * is missing, bind throws a NullPointerException naming the first missing id instead of returning
 * a partial binding.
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

public final class DomoImagePlayerBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView saveImageButton;

  @NonNull
  public final TextView saveToMp4Button;

  private DomoImagePlayerBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView saveImageButton,
      @NonNull TextView saveToMp4Button) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveImageButton = saveImageButton;
    this.saveToMp4Button = saveToMp4Button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoImagePlayerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller decides where it goes and no parent is available for
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoImagePlayerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so that root is always the layout's LinearLayout,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.domo_image_player_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoImagePlayerBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order cancel, save image, save to MP4; the first null jumps past the
    // return to the error path.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_image_button;
      TextView saveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (saveImageButton == null) {
        break missingId;
      }

      id = R.id.save_to_mp4_button;
      TextView saveToMp4Button = ViewBindings.findChildViewById(rootView, id);
      if (saveToMp4Button == null) {
        break missingId;
      }

      return new DomoImagePlayerBottomSheetDialogBinding((LinearLayout) rootView, cancelButton,
          saveImageButton, saveToMp4Button);
    }
    // For example, a layout lacking save_to_mp4_button reaches here with id set to that id, after
    // the other two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
