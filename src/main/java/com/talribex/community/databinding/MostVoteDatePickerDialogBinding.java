/*
 * Binds the most_vote_date_picker_dialog layout, a LinearLayout root holding a cancel TextView and
 * four option TextViews for today, this week, this month and this year. inflate builds the tree
 * and calls bind, which finds the TextViews by id and throws with the first missing view's
 * resource name. The root is exposed twice, through getRoot and through fragmentHistoryMenuBottom.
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

public final class MostVoteDatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Refers to the same LinearLayout object as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final TextView thisMonthItem;

  @NonNull
  public final TextView thisWeekItem;

  @NonNull
  public final TextView thisYearItem;

  @NonNull
  public final TextView todayItem;

  private MostVoteDatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull LinearLayout fragmentHistoryMenuBottom,
      @NonNull TextView thisMonthItem, @NonNull TextView thisWeekItem,
      @NonNull TextView thisYearItem, @NonNull TextView todayItem) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.thisMonthItem = thisMonthItem;
    this.thisWeekItem = thisWeekItem;
    this.thisYearItem = thisYearItem;
    this.todayItem = todayItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MostVoteDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MostVoteDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.most_vote_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MostVoteDatePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, month, week, year, today. For example, if this_week_item is
    // absent, id is left at R.id.this_week_item and the last two lookups are skipped.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Taken from rootView itself by a cast rather than found by id, so it can never fail the
      // missing-id check. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.this_month_item;
      TextView thisMonthItem = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthItem == null) {
        break missingId;
      }

      id = R.id.this_week_item;
      TextView thisWeekItem = ViewBindings.findChildViewById(rootView, id);
      if (thisWeekItem == null) {
        break missingId;
      }

      id = R.id.this_year_item;
      TextView thisYearItem = ViewBindings.findChildViewById(rootView, id);
      if (thisYearItem == null) {
        break missingId;
      }

      id = R.id.today_item;
      TextView todayItem = ViewBindings.findChildViewById(rootView, id);
      if (todayItem == null) {
        break missingId;
      }

      return new MostVoteDatePickerDialogBinding((LinearLayout) rootView, cancelButton,
          fragmentHistoryMenuBottom, thisMonthItem, thisWeekItem, thisYearItem, todayItem);
    }
    // getResourceName turns the stored numeric id into its resource name, so the message says
    // which view in the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
