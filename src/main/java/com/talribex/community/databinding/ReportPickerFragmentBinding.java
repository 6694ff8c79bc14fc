/*
 * Binds the report picker screen: a toolbar with a close image, a list, an error container and a
 * loading container holding a loading view, all under a ConstraintLayout root. inflate builds the
 * tree and hands its root to bind, which looks up six children in order and throws, naming the
 * first absent one. The root is exposed twice, through getRoot and the public rootView field, and
 * both point to the same object.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoLoadingView;

public final class ReportPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView closeReportDialogButton;

  @NonNull
  public final FrameLayout errorViewContainerView;

  /**
   * The container and the loadingView inside it are looked up separately from the root, since the
   * child search reaches views nested anywhere below the root.
   */
  @NonNull
  public final ConstraintLayout loadingContainerView;

  @NonNull
  public final DomoLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as getRoot() returns, taken from the root by a cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ReportPickerFragmentBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView closeReportDialogButton, @NonNull FrameLayout errorViewContainerView,
      @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.closeReportDialogButton = closeReportDialogButton;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingContainerView = loadingContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ReportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so it returns this layout's root, not the parent; the parent only shapes
    // layout params. attachToParent then adds the root by hand.
    View root = inflater.inflate(R.layout.report_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportPickerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close_report_dialog_button;
      ImageView closeReportDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeReportDialogButton == null) {
        break missingId;
      }

      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.loading_container_view;
      ConstraintLayout loadingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DomoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself needs no lookup and cannot break out of the block; a root of another type
      // throws ClassCastException here.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ReportPickerFragmentBinding((ConstraintLayout) rootView, closeReportDialogButton,
          errorViewContainerView, loadingContainerView, loadingView, recyclerView, rootView0,
          toolbar);
    }
    // Reached only through a break. For example, if the first three views are found but
    // loading_view is absent, id is R.id.loading_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
