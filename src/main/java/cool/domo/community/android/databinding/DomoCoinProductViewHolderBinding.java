/*
 * Binds the coin product layout: a root ConstraintLayout holding a card, a price text, an icon,
 * two coin amount texts and a countdown text. inflate inflates the layout and passes the root to
 * bind, which resolves the six children in a fixed order. bind stops at the first absent child and
 * throws a NullPointerException naming its resource. The private constructor only stores what bind
 * found, so every public field is non-null once a binding exists.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

/**
 * A view binding class for the domo_coin_product_view_holder.xml layout file.
 */
public final class DomoCoinProductViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by its own id, separate from rootView even though both share
   * the type.
   */
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final TextView coinProductPriceTextView;

  @NonNull
  public final ImageView firstChargeDoubleIcon;

  @NonNull
  public final TextView giftedCoinsAmountTextView;

  @NonNull
  public final TextView originCoinsAmountTextView;

  @NonNull
  public final TextView timeCountdownTextView;

  /**
   * Private, so a binding can only come from bind after all six lookups succeed.
   */
  private DomoCoinProductViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardView, @NonNull TextView coinProductPriceTextView,
      @NonNull ImageView firstChargeDoubleIcon, @NonNull TextView giftedCoinsAmountTextView,
      @NonNull TextView originCoinsAmountTextView, @NonNull TextView timeCountdownTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.coinProductPriceTextView = coinProductPriceTextView;
    this.firstChargeDoubleIcon = firstChargeDoubleIcon;
    this.giftedCoinsAmountTextView = giftedCoinsAmountTextView;
    this.originCoinsAmountTextView = originCoinsAmountTextView;
    this.timeCountdownTextView = timeCountdownTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCoinProductViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCoinProductViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; a true attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.domo_coin_product_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCoinProductViewHolderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error path after the block can name the view that
    // was missing.
    int id;
    // Any null lookup breaks out of this block and skips the return, so the code after it runs
    // only on failure.
    missingId: {
      id = R.id.card_view;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.coin_product_price_text_view;
      TextView coinProductPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinProductPriceTextView == null) {
        break missingId;
      }

      id = R.id.first_charge_double_icon;
      ImageView firstChargeDoubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstChargeDoubleIcon == null) {
        break missingId;
      }

      id = R.id.gifted_coins_amount_text_view;
      TextView giftedCoinsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (giftedCoinsAmountTextView == null) {
        break missingId;
      }

      id = R.id.origin_coins_amount_text_view;
      TextView originCoinsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (originCoinsAmountTextView == null) {
        break missingId;
      }

      id = R.id.time_countdown_text_view;
      TextView timeCountdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeCountdownTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this is checked only
      // after every child was found.
      return new DomoCoinProductViewHolderBinding((ConstraintLayout) rootView, cardView,
          coinProductPriceTextView, firstChargeDoubleIcon, giftedCoinsAmountTextView,
          originCoinsAmountTextView, timeCountdownTextView);
    }
    // Example: if the card and price text exist but first_charge_double_icon is absent, the break
    // leaves id at that icon's id. Only its name appears in the message, and the three later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
