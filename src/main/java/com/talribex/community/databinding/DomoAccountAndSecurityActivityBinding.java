/*
 * Binds the domo_account_and_security_activity layout: a Toolbar, and two NextCell rows, each with
 * a LinearLayout container. Either inflate overload inflates the resource and forwards the root to
 * bind. bind resolves the five children by ID and stores them with the root in one immutable
 * object.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.uikit.next.NextCell;

public final class DomoAccountAndSecurityActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NextCell cancelAccountCell;

  @NonNull
  public final LinearLayout cancelAccountContainerView;

  @NonNull
  public final NextCell phoneCell;

  @NonNull
  public final LinearLayout phoneContainerView;

  @NonNull
  public final Toolbar toolBar;

  private DomoAccountAndSecurityActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NextCell cancelAccountCell,
      @NonNull LinearLayout cancelAccountContainerView, @NonNull NextCell phoneCell,
      @NonNull LinearLayout phoneContainerView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.cancelAccountCell = cancelAccountCell;
    this.cancelAccountContainerView = cancelAccountContainerView;
    this.phoneCell = phoneCell;
    this.phoneContainerView = phoneContainerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoAccountAndSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoAccountAndSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, with attach forced to false, so bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.domo_account_and_security_activity, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoAccountAndSecurityActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If phone_cell and tool_bar are both absent, the error names phone_cell, since it is
      // checked third and the block exits there.
      id = R.id.cancel_account_cell;
      NextCell cancelAccountCell = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountCell == null) {
        break missingId;
      }

      id = R.id.cancel_account_container_view;
      LinearLayout cancelAccountContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountContainerView == null) {
        break missingId;
      }

      id = R.id.phone_cell;
      NextCell phoneCell = ViewBindings.findChildViewById(rootView, id);
      if (phoneCell == null) {
        break missingId;
      }

      id = R.id.phone_container_view;
      LinearLayout phoneContainerView = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainerView == null) {
        break missingId;
      }

      // This tool_bar ID is resolved only inside this root's tree, because findChildViewById
      // searches the descendants of the given view.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast runs after all five lookups; a root that is not a ConstraintLayout throws a
      // ClassCastException, not the missing-view error.
      return new DomoAccountAndSecurityActivityBinding((ConstraintLayout) rootView,
          cancelAccountCell, cancelAccountContainerView, phoneCell, phoneContainerView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
