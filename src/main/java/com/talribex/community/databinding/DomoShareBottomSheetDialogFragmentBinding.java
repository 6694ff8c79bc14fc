/*
 * Binds the views of the domo_share_bottom_sheet_dialog_fragment layout: two RecyclerViews, a
 * cancel TextView, a title TextView and a separator View under a ConstraintLayout root. inflate
 * builds the tree and hands the root to bind. bind looks up each child by id in a set order and
 * either builds the object or throws with the first missing id.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoShareBottomSheetDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two RecyclerViews are only found here. No adapter or layout manager is set on them, so
   * both stay empty until a caller configures them.
   */
  @NonNull
  public final RecyclerView authsWayRecyclerView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView otherOptionRecyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleTextView;

  private DomoShareBottomSheetDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView authsWayRecyclerView, @NonNull TextView cancelButton,
      @NonNull RecyclerView otherOptionRecyclerView, @NonNull View separatorView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.authsWayRecyclerView = authsWayRecyclerView;
    this.cancelButton = cancelButton;
    this.otherOptionRecyclerView = otherOptionRecyclerView;
    this.separatorView = separatorView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoShareBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoShareBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The manual addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_share_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoShareBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // For example, if other_option_recycler_view is absent, auths_way_recycler_view and
    // cancel_button are found first. The block then exits with id set to
    // R.id.other_option_recycler_view.
    missingId: {
      id = R.id.auths_way_recycler_view;
      RecyclerView authsWayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (authsWayRecyclerView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.other_option_recycler_view;
      RecyclerView otherOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DomoShareBottomSheetDialogFragmentBinding((ConstraintLayout) rootView,
          authsWayRecyclerView, cancelButton, otherOptionRecyclerView, separatorView, titleTextView);
    }
    // getResourceName turns the int id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
