/*
 * Turns the layout R.layout.domo_custom_color_picker_base_fragment into an object with a typed,
 * non-null reference for each of its sixteen required child views, plus its ConstraintLayout root.
 * Both inflate overloads lead into bind, which looks up each child by id in a fixed order. bind
 * calls the private constructor only when every lookup succeeds, so no instance ever holds a
 * missing view. The instance keeps no state beyond these references, and getRoot returns the same
 * root that bind received.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.avatar.SaturationBrightnessPickerView;

public final class DomoCustomColorPickerBaseFragmentBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to ConstraintLayout; that cast throws ClassCastException if
   * the layout's root is any other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowButton;

  @NonNull
  public final ConstraintLayout colorPickerContainerView;

  @NonNull
  public final ConstraintLayout colorTextContainerView;

  @NonNull
  public final TextView colorTextView;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final LinearLayout historyGridView;

  /**
   * historyItem0 through historyItem5 are six separate required views, and bind fails if any one
   * of them is absent. Removing a slot from the layout therefore also means removing its field and
   * its lookup.
   */
  @NonNull
  public final View historyItem0;

  @NonNull
  public final View historyItem1;

  @NonNull
  public final View historyItem2;

  @NonNull
  public final View historyItem3;

  @NonNull
  public final View historyItem4;

  @NonNull
  public final View historyItem5;

  @NonNull
  public final SeekBar hueSeekBar;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final SaturationBrightnessPickerView sbPickerView;

  @NonNull
  public final FrameLayout topContainerView;

  /**
   * Private, so bind is the only way to get an instance; it stores views that have already been
   * checked for null.
   */
  private DomoCustomColorPickerBaseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collapsedArrowButton, @NonNull ConstraintLayout colorPickerContainerView,
      @NonNull ConstraintLayout colorTextContainerView, @NonNull TextView colorTextView,
      @NonNull Guideline guide, @NonNull LinearLayout historyGridView, @NonNull View historyItem0,
      @NonNull View historyItem1, @NonNull View historyItem2, @NonNull View historyItem3,
      @NonNull View historyItem4, @NonNull View historyItem5, @NonNull SeekBar hueSeekBar,
      @NonNull TextView saveButton, @NonNull SaturationBrightnessPickerView sbPickerView,
      @NonNull FrameLayout topContainerView) {
    this.rootView = rootView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.colorPickerContainerView = colorPickerContainerView;
    this.colorTextContainerView = colorTextContainerView;
    this.colorTextView = colorTextView;
    this.guide = guide;
    this.historyGridView = historyGridView;
    this.historyItem0 = historyItem0;
    this.historyItem1 = historyItem1;
    this.historyItem2 = historyItem2;
    this.historyItem3 = historyItem3;
    this.historyItem4 = historyItem4;
    this.historyItem5 = historyItem5;
    this.hueSeekBar = hueSeekBar;
    this.saveButton = saveButton;
    this.sbPickerView = sbPickerView;
    this.topContainerView = topContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static DomoCustomColorPickerBaseFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the parent only supplies layout params, and
   * addView attaches the root afterwards when asked. Passing attachToParent true therefore
   * requires a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static DomoCustomColorPickerBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_custom_color_picker_base_fragment, parent, false);
    // Attaching after inflation lets bind work on the same root either way; the binding's getRoot
    // returns this root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCustomColorPickerBaseFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set, skipping the
    // constructor and reaching the throw below. findChildViewById searches only the views beneath
    // rootView, never rootView itself, and returns null when rootView is not a ViewGroup. For such
    // a root, the reported id is collapsed_arrow_button, the first one tried.
    missingId: {
      id = R.id.collapsed_arrow_button;
      // The result is assigned to the declared type without a check, so a view with this id but a
      // different class raises ClassCastException instead of the missing-view error.
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.color_picker_container_view;
      ConstraintLayout colorPickerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerContainerView == null) {
        break missingId;
      }

      id = R.id.color_text_container_view;
      ConstraintLayout colorTextContainerView = ViewBindings.findChildViewById(rootView, id);
      if (colorTextContainerView == null) {
        break missingId;
      }

      id = R.id.color_text_view;
      TextView colorTextView = ViewBindings.findChildViewById(rootView, id);
      if (colorTextView == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.history_grid_view;
      LinearLayout historyGridView = ViewBindings.findChildViewById(rootView, id);
      if (historyGridView == null) {
        break missingId;
      }

      id = R.id.history_item_0;
      View historyItem0 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem0 == null) {
        break missingId;
      }

      id = R.id.history_item_1;
      View historyItem1 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem1 == null) {
        break missingId;
      }

      id = R.id.history_item_2;
      View historyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem2 == null) {
        break missingId;
      }

      id = R.id.history_item_3;
      View historyItem3 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem3 == null) {
        break missingId;
      }

      id = R.id.history_item_4;
      View historyItem4 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem4 == null) {
        break missingId;
      }

      id = R.id.history_item_5;
      View historyItem5 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem5 == null) {
        break missingId;
      }

      id = R.id.hue_seek_bar;
      SeekBar hueSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (hueSeekBar == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sb_picker_view;
      SaturationBrightnessPickerView sbPickerView = ViewBindings.findChildViewById(rootView, id);
      if (sbPickerView == null) {
        break missingId;
      }

      id = R.id.top_container_view;
      FrameLayout topContainerView = ViewBindings.findChildViewById(rootView, id);
      if (topContainerView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new DomoCustomColorPickerBaseFragmentBinding((ConstraintLayout) rootView,
          collapsedArrowButton, colorPickerContainerView, colorTextContainerView, colorTextView,
          guide, historyGridView, historyItem0, historyItem1, historyItem2, historyItem3,
          historyItem4, historyItem5, hueSeekBar, saveButton, sbPickerView, topContainerView);
    }
    // Example: if the first five lookups succeed and history_grid_view is absent, id still equals
    // R.id.history_grid_view. getResourceName then returns its full name in
    // package:id/history_grid_view form, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
