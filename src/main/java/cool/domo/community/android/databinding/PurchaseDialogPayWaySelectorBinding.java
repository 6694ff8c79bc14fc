/*
 * Binds the purchase_dialog_pay_way_selector layout, which has two
 * PurchaseDialogPayWaySelectorItemView cells and a TextView button under a ConstraintLayout root.
 * Inflation always yields the unattached layout root, which is added to a parent afterwards only
 * when asked. bind then resolves the three children by ID. If any is absent, it throws a
 * NullPointerException carrying that child's resource name.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;
import cool.domo.community.android.purchase.PurchaseDialogPayWaySelectorItemView;

public final class PurchaseDialogPayWaySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PurchaseDialogPayWaySelectorItemView alipayCell;

  @NonNull
  public final TextView purchaseButton;

  @NonNull
  public final PurchaseDialogPayWaySelectorItemView wechatCell;

  private PurchaseDialogPayWaySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PurchaseDialogPayWaySelectorItemView alipayCell,
      @NonNull TextView purchaseButton, @NonNull PurchaseDialogPayWaySelectorItemView wechatCell) {
    this.rootView = rootView;
    this.alipayCell = alipayCell;
    this.purchaseButton = purchaseButton;
    this.wechatCell = wechatCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogPayWaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDialogPayWaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view equal to the layout root. Attaching happens on
    // the next line when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_dialog_pay_way_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDialogPayWaySelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alipay_cell, then purchase_button, then wechat_cell. If several are missing,
    // only the first in that order is reported, because id holds it at the break.
    missingId: {
      id = R.id.alipay_cell;
      // The generic result is checked against PurchaseDialogPayWaySelectorItemView on assignment.
      // A different view class under this ID throws ClassCastException rather than taking the
      // missing-ID path.
      PurchaseDialogPayWaySelectorItemView alipayCell = ViewBindings.findChildViewById(rootView, id);
      if (alipayCell == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      TextView purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.wechat_cell;
      PurchaseDialogPayWaySelectorItemView wechatCell = ViewBindings.findChildViewById(rootView, id);
      if (wechatCell == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The layout root must be a ConstraintLayout
      // for this cast to succeed.
      return new PurchaseDialogPayWaySelectorBinding((ConstraintLayout) rootView, alipayCell,
          purchaseButton, wechatCell);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
