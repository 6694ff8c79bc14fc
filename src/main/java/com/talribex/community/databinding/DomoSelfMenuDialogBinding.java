/*
 * Binds the views of the domo_self_menu_dialog layout, whose root is a LinearLayout. inflate
 * builds the view tree and passes its root to bind. bind finds five NextCell views and one arrow
 * ImageView by id before building the object. Once constructed, every field refers to a view
 * inside the same tree as getRoot.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.uikit.next.NextCell;

public final class DomoSelfMenuDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NextCell accountCell;

  @NonNull
  public final ImageView collapsedArrowButton;

  @NonNull
  public final NextCell helpCenterCell;

  @NonNull
  public final NextCell qrCodeCell;

  @NonNull
  public final NextCell settingsCell;

  @NonNull
  public final NextCell vipCell;

  private DomoSelfMenuDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NextCell accountCell, @NonNull ImageView collapsedArrowButton,
      @NonNull NextCell helpCenterCell, @NonNull NextCell qrCodeCell,
      @NonNull NextCell settingsCell, @NonNull NextCell vipCell) {
    this.rootView = rootView;
    this.accountCell = accountCell;
    this.collapsedArrowButton = collapsedArrowButton;
    this.helpCenterCell = helpCenterCell;
    this.qrCodeCell = qrCodeCell;
    this.settingsCell = settingsCell;
    this.vipCell = vipCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoSelfMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and its root has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoSelfMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate itself. The view is added below instead, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.domo_self_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoSelfMenuDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookup order follows the fields, with account_cell first and vip_cell last. A layout missing
    // both qr_code_cell and vip_cell therefore reports only qr_code_cell.
    missingId: {
      id = R.id.account_cell;
      NextCell accountCell = ViewBindings.findChildViewById(rootView, id);
      if (accountCell == null) {
        break missingId;
      }

      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.help_center_cell;
      NextCell helpCenterCell = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterCell == null) {
        break missingId;
      }

      id = R.id.qr_code_cell;
      NextCell qrCodeCell = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeCell == null) {
        break missingId;
      }

      id = R.id.settings_cell;
      NextCell settingsCell = ViewBindings.findChildViewById(rootView, id);
      if (settingsCell == null) {
        break missingId;
      }

      id = R.id.vip_cell;
      NextCell vipCell = ViewBindings.findChildViewById(rootView, id);
      if (vipCell == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast needs the root to be a LinearLayout.
      return new DomoSelfMenuDialogBinding((LinearLayout) rootView, accountCell,
          collapsedArrowButton, helpCenterCell, qrCodeCell, settingsCell, vipCell);
    }
    // Builds the message from the id left by the failed lookup, turned into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
