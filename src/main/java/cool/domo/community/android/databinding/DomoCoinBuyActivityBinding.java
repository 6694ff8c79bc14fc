/*
 * Binds the domo_coin_buy_activity layout to typed fields for its root ConstraintLayout and
 * fourteen child views, including a RecyclerView, a DomoCoinBuyActivityLoadingView, an error
 * FrameLayout, three NextCell rows, two LinearLayout containers, a recharge text view and a
 * Toolbar. Inflating always ends by calling bind on the new root. bind looks up all fourteen
 * children by id in a fixed order and either builds the instance or throws, naming the first id it
 * could not find. Every field is final and is set once.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.uikit.next.NextCell;

import cool.domo.community.android.R;
import cool.domo.community.android.purchase.DomoCoinBuyActivityLoadingView;

public final class DomoCoinBuyActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is distinct from mallContainerView, a second ConstraintLayout
   * that bind finds by id below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinCountTextView;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final NextCell helpCell;

  /**
   * Typed as the app's own loading view class, so if the view with the loading_view id is of
   * another type, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DomoCoinBuyActivityLoadingView loadingView;

  @NonNull
  public final ConstraintLayout mallContainerView;

  @NonNull
  public final LinearLayout menuCellContainer;

  @NonNull
  public final NextCell purchaseOrderCell;

  @NonNull
  public final TextView rechargeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final NextCell vipCell;

  @NonNull
  public final LinearLayout vipCellContainer;

  /**
   * Receives the root plus fourteen child views in the same order bind finds them; only bind calls
   * it.
   */
  private DomoCoinBuyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coinCountTextView, @NonNull FrameLayout errorViewContainerView,
      @NonNull NextCell helpCell, @NonNull DomoCoinBuyActivityLoadingView loadingView,
      @NonNull ConstraintLayout mallContainerView, @NonNull LinearLayout menuCellContainer,
      @NonNull NextCell purchaseOrderCell, @NonNull TextView rechargeButton,
      @NonNull RecyclerView recyclerView, @NonNull View separatorView,
      @NonNull TextView titleTextView, @NonNull Toolbar toolBar, @NonNull NextCell vipCell,
      @NonNull LinearLayout vipCellContainer) {
    this.rootView = rootView;
    this.coinCountTextView = coinCountTextView;
    this.errorViewContainerView = errorViewContainerView;
    this.helpCell = helpCell;
    this.loadingView = loadingView;
    this.mallContainerView = mallContainerView;
    this.menuCellContainer = menuCellContainer;
    this.purchaseOrderCell = purchaseOrderCell;
    this.rechargeButton = rechargeButton;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.vipCell = vipCell;
    this.vipCellContainer = vipCellContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCoinBuyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCoinBuyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.domo_coin_buy_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCoinBuyActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id set. For example, if only
    // vip_cell_container is missing, the thirteen lookups before it succeed and id ends as
    // R.id.vip_cell_container for the message.
    missingId: {
      id = R.id.coin_count_text_view;
      TextView coinCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinCountTextView == null) {
        break missingId;
      }

      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.help_cell;
      NextCell helpCell = ViewBindings.findChildViewById(rootView, id);
      if (helpCell == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DomoCoinBuyActivityLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mall_container_view;
      ConstraintLayout mallContainerView = ViewBindings.findChildViewById(rootView, id);
      if (mallContainerView == null) {
        break missingId;
      }

      id = R.id.menu_cell_container;
      LinearLayout menuCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuCellContainer == null) {
        break missingId;
      }

      id = R.id.purchase_order_cell;
      NextCell purchaseOrderCell = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOrderCell == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      TextView rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The assignment checks the found view's type, so a view of another class under
      // recycler_view throws ClassCastException instead of being treated as missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.vip_cell;
      NextCell vipCell = ViewBindings.findChildViewById(rootView, id);
      if (vipCell == null) {
        break missingId;
      }

      id = R.id.vip_cell_container;
      LinearLayout vipCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipCellContainer == null) {
        break missingId;
      }

      // The root cast requires bind to be given a ConstraintLayout; any other view type throws
      // ClassCastException here, even after all lookups have passed.
      return new DomoCoinBuyActivityBinding((ConstraintLayout) rootView, coinCountTextView,
          errorViewContainerView, helpCell, loadingView, mallContainerView, menuCellContainer,
          purchaseOrderCell, rechargeButton, recyclerView, separatorView, titleTextView, toolBar,
          vipCell, vipCellContainer);
    }
    // getResourceName maps the failed id to its full resource name, such as one ending in
    // id/help_cell, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
