/*
 * Binds the network_error_view layout: a ConstraintLayout root with five required children, namely
 * three TextViews, an ImageView and a LinearLayout. inflate builds the tree from that layout,
 * optionally adds the root to a parent, and hands it to bind. bind looks up the five ids one at a
 * time, storing each id in a shared local before its lookup. That lets a labelled break report
 * exactly which view was absent. The immutable binding is constructed only when all five are
 * found, with the root cast to ConstraintLayout.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class NetworkErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById is generic, so the assignment in bind casts to TextView. If the layout's
   * view under this id is of another type, that assignment throws ClassCastException.
   */
  @NonNull
  public final TextView emptySignalAnomalyButton;

  @NonNull
  public final ImageView emptySignalAnomalyImage;

  @NonNull
  public final TextView emptySignalAnomalyText;

  @NonNull
  public final LinearLayout emptySignalAnomalyTextContainer;

  @NonNull
  public final TextView travelToHelp;

  private NetworkErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptySignalAnomalyButton, @NonNull ImageView emptySignalAnomalyImage,
      @NonNull TextView emptySignalAnomalyText,
      @NonNull LinearLayout emptySignalAnomalyTextContainer, @NonNull TextView travelToHelp) {
    this.rootView = rootView;
    this.emptySignalAnomalyButton = emptySignalAnomalyButton;
    this.emptySignalAnomalyImage = emptySignalAnomalyImage;
    this.emptySignalAnomalyText = emptySignalAnomalyText;
    this.emptySignalAnomalyTextContainer = emptySignalAnomalyTextContainer;
    this.travelToHelp = travelToHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, gives the root its layout params even though attachment is
    // deferred to the addView call below.
    View root = inflater.inflate(R.layout.network_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before every lookup. After a break it therefore holds the first id, in
      // this order, whose view was not found.
      id = R.id.empty_signal_anomaly_button;
      TextView emptySignalAnomalyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptySignalAnomalyButton == null) {
        break missingId;
      }

      id = R.id.empty_signal_anomaly_image;
      ImageView emptySignalAnomalyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptySignalAnomalyImage == null) {
        break missingId;
      }

      id = R.id.empty_signal_anomaly_text;
      TextView emptySignalAnomalyText = ViewBindings.findChildViewById(rootView, id);
      if (emptySignalAnomalyText == null) {
        break missingId;
      }

      id = R.id.empty_signal_anomaly_text_container;
      // The same pattern applies to the container: if it and travel_to_help are both absent, only
      // empty_signal_anomaly_text_container is named.
      LinearLayout emptySignalAnomalyTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptySignalAnomalyTextContainer == null) {
        break missingId;
      }

      id = R.id.travel_to_help;
      TextView travelToHelp = ViewBindings.findChildViewById(rootView, id);
      if (travelToHelp == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order and the
      // lookup order above.
      return new NetworkErrorViewBinding((ConstraintLayout) rootView, emptySignalAnomalyButton,
          emptySignalAnomalyImage, emptySignalAnomalyText, emptySignalAnomalyTextContainer,
          travelToHelp);
    }
    // getResourceName turns the integer id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
