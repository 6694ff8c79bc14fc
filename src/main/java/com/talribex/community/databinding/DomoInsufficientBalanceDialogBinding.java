/*
 * Binds nine views of the domo_insufficient_balance_dialog layout, rooted at a LinearLayout: a
 * title and subtitle, recharge and VIP buttons that are TextViews, a view-video button with its
 * two texts, a collapse arrow and a separator. Either inflate method produces the view tree and
 * hands it to bind. bind checks each id in turn and builds the binding only after all nine
 * resolve. A failure surfaces as a NullPointerException carrying the resource name of the missing
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoInsufficientBalanceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collapsedArrowButton;

  /**
   * Declared as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View horizontalSeparator;

  @NonNull
  public final TextView rechargeButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Unlike the recharge and VIP buttons, this one is a LinearLayout container; its texts are the
   * two fields below.
   */
  @NonNull
  public final LinearLayout viewVideoButton;

  @NonNull
  public final TextView viewVideoSubtitleText;

  @NonNull
  public final TextView viewVideoTextView;

  @NonNull
  public final TextView vipButton;

  private DomoInsufficientBalanceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collapsedArrowButton, @NonNull View horizontalSeparator,
      @NonNull TextView rechargeButton, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout viewVideoButton, @NonNull TextView viewVideoSubtitleText,
      @NonNull TextView viewVideoTextView, @NonNull TextView vipButton) {
    this.rootView = rootView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.horizontalSeparator = horizontalSeparator;
    this.rechargeButton = rechargeButton;
    this.subtitle = subtitle;
    this.title = title;
    this.viewVideoButton = viewVideoButton;
    this.viewVideoSubtitleText = viewVideoSubtitleText;
    this.viewVideoTextView = viewVideoTextView;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoInsufficientBalanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; without a parent, no layout params are generated from the root's
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoInsufficientBalanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted for layout params here; attaching happens in the next step when
    // requested, which keeps root equal to the layout's LinearLayout.
    View root = inflater.inflate(R.layout.domo_insufficient_balance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoInsufficientBalanceDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so on a break the variable names exactly the
    // view that was not found.
    missingId: {
      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.horizontal_separator;
      View horizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeparator == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      TextView rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_video_button;
      LinearLayout viewVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoButton == null) {
        break missingId;
      }

      id = R.id.view_video_subtitle_text;
      TextView viewVideoSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoSubtitleText == null) {
        break missingId;
      }

      id = R.id.view_video_text_view;
      TextView viewVideoTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoTextView == null) {
        break missingId;
      }

      id = R.id.vip_button;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      // Every argument here was checked non-null above; rootView must be a LinearLayout or the
      // cast throws.
      return new DomoInsufficientBalanceDialogBinding((LinearLayout) rootView, collapsedArrowButton,
          horizontalSeparator, rechargeButton, subtitle, title, viewVideoButton,
          viewVideoSubtitleText, viewVideoTextView, vipButton);
    }
    // If subtitle is missing, collapsed_arrow_button, horizontal_separator and recharge_button
    // have already been found and discarded, and the message ends in id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
