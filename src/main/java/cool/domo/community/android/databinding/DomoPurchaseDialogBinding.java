/*
 * Gives typed access to the eight named child views of the purchase dialog layout, so callers need
 * not look up ids again. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which resolves every
 * child once and builds the binding. The binding's fields are final, so the binding keeps the same
 * view objects for its whole life.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.custom.DomoLoadingView;

import cool.domo.community.android.R;
import cool.domo.community.android.purchase.PurchaseDialogPayWaySelector;

public final class DomoPurchaseDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers get the concrete root without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout amountTextContainerView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final ImageView collapsedArrowButton;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final ConstraintLayout loadingContainerView;

  /**
   * Typed as a custom view class, so bind's cast succeeds only if the layout declares that class,
   * or a subclass of it, for this id.
   */
  @NonNull
  public final DomoLoadingView loadingView;

  /**
   * Same rule as the loading view: the view found under pay_way_selector_view must be a
   * PurchaseDialogPayWaySelector, or bind throws ClassCastException.
   */
  @NonNull
  public final PurchaseDialogPayWaySelector payWaySelectorView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to create an instance, and bind calls this only after all
   * eight lookups return non-null views.
   */
  private DomoPurchaseDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout amountTextContainerView, @NonNull TextView amountTextView,
      @NonNull ImageView collapsedArrowButton, @NonNull FrameLayout errorViewContainerView,
      @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
      @NonNull PurchaseDialogPayWaySelector payWaySelectorView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.amountTextContainerView = amountTextContainerView;
    this.amountTextView = amountTextView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingContainerView = loadingContainerView;
    this.loadingView = loadingView;
    this.payWaySelectorView = payWaySelectorView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a parent. Nothing
    // is attached, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attachToRoot is false. That way the call returns the layout's own root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.domo_purchase_dialog, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoPurchaseDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each step stores the id before its lookup, so after any break the variable still holds the
    // id that failed. The lookup order decides which view is reported when several are missing.
    missingId: {
      id = R.id.amount_text_container_view;
      LinearLayout amountTextContainerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountTextContainerView == null) {
        break missingId;
      }

      id = R.id.amount_text_view;
      TextView amountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.loading_container_view;
      ConstraintLayout loadingContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DomoLoadingView loadingView = (DomoLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pay_way_selector_view;
      PurchaseDialogPayWaySelector payWaySelectorView = (PurchaseDialogPayWaySelector) ViewBindings.findChildViewById(rootView, id);
      if (payWaySelectorView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to ConstraintLayout only here,
      // so a root of another type fails with ClassCastException after all children were found.
      return new DomoPurchaseDialogBinding((ConstraintLayout) rootView, amountTextContainerView,
          amountTextView, collapsedArrowButton, errorViewContainerView, loadingContainerView,
          loadingView, payWaySelectorView, titleTextView);
    }
    // getResourceName returns the package:type/entry form, so the message names the view as it
    // appears in the layout rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
