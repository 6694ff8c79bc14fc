/*
 * Binds the domo_action_sheet_ai_animate_intensity layout, whose LinearLayout root holds a cancel
 * text view and three intensity text views: high, low and medium. bind looks up the four children
 * by ID and reuses the root itself for fragmentHistoryMenuBottom. It returns the binding only when
 * all four lookups succeed.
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

public final class DomoActionSheetAiAnimateIntensityBinding implements ViewBinding {
  /**
   * Same object as fragmentHistoryMenuBottom; bind passes the root for both fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * This field is not looked up by ID: bind assigns the root view here, so it can never cause a
   * missing-view error.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final TextView intensityHigh;

  @NonNull
  public final TextView intensityLow;

  @NonNull
  public final TextView intensityMedium;

  private DomoActionSheetAiAnimateIntensityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull LinearLayout fragmentHistoryMenuBottom,
      @NonNull TextView intensityHigh, @NonNull TextView intensityLow,
      @NonNull TextView intensityMedium) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.intensityHigh = intensityHigh;
    this.intensityLow = intensityLow;
    this.intensityMedium = intensityMedium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoActionSheetAiAnimateIntensityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoActionSheetAiAnimateIntensityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done by addView below, so bind always
    // gets the LinearLayout root.
    View root = inflater.inflate(R.layout.domo_action_sheet_ai_animate_intensity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoActionSheetAiAnimateIntensityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // No lookup is made: the root is cast and stored directly. id is left at cancel_button,
      // which has no effect because the next step reassigns it before any further break.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.intensity_high;
      TextView intensityHigh = ViewBindings.findChildViewById(rootView, id);
      if (intensityHigh == null) {
        break missingId;
      }

      id = R.id.intensity_low;
      TextView intensityLow = ViewBindings.findChildViewById(rootView, id);
      if (intensityLow == null) {
        break missingId;
      }

      // This is checked after intensity_low, so with both missing the error names intensity_low.
      id = R.id.intensity_medium;
      TextView intensityMedium = ViewBindings.findChildViewById(rootView, id);
      if (intensityMedium == null) {
        break missingId;
      }

      return new DomoActionSheetAiAnimateIntensityBinding((LinearLayout) rootView, cancelButton,
          fragmentHistoryMenuBottom, intensityHigh, intensityLow, intensityMedium);
    }
    // The exception carries the resource name, for example one ending in id/intensity_high when
    // only the high option is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
