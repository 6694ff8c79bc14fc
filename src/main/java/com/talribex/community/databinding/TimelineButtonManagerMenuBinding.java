/*
 * Binds the timeline manager menu layout: a ConstraintLayout root with delete, pass and report
 * count text buttons, a tag image button and a Guideline. inflate builds the view tree, optionally
 * attaching it, and hands it to bind, which looks up the five children in a fixed order and only
 * then casts the root and builds the binding. A caller therefore gets either an object with every
 * field set or an exception naming the first absent child.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class TimelineButtonManagerMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteButton;

  /**
   * Guideline is a ConstraintLayout helper that is not drawn; it is still bound like the other
   * children, so it must also be present.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView passButton;

  @NonNull
  public final TextView reportCountButton;

  @NonNull
  public final ImageView tagButton;

  private TimelineButtonManagerMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteButton, @NonNull Guideline guide, @NonNull TextView passButton,
      @NonNull TextView reportCountButton, @NonNull ImageView tagButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.guide = guide;
    this.passButton = passButton;
    this.reportCountButton = reportCountButton;
    this.tagButton = tagButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineButtonManagerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineButtonManagerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout parameters on the root;
    // attachment happens only in the branch below.
    View root = inflater.inflate(R.layout.timeline_button_manager_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineButtonManagerMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.pass_button;
      TextView passButton = ViewBindings.findChildViewById(rootView, id);
      if (passButton == null) {
        break missingId;
      }

      id = R.id.report_count_button;
      TextView reportCountButton = ViewBindings.findChildViewById(rootView, id);
      if (reportCountButton == null) {
        break missingId;
      }

      id = R.id.tag_button;
      ImageView tagButton = ViewBindings.findChildViewById(rootView, id);
      if (tagButton == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all five children were found.
      return new TimelineButtonManagerMenuBinding((ConstraintLayout) rootView, deleteButton, guide,
          passButton, reportCountButton, tagButton);
    }
    // id is left at the failed lookup; if pass_button is missing while delete_button and guide
    // exist, the message names pass_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
