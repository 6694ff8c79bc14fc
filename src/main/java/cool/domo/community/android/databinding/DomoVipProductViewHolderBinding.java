/*
 * Binds the children of the domo_vip_product_view_holder layout to typed final fields so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child by ID in a fixed order, then passes them all
 * to the private constructor. If any lookup comes back null, binding stops with a
 * NullPointerException naming the missing ID, so an instance exists only when every child was
 * found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class DomoVipProductViewHolderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind puts the same cast root view into both
   * this field and the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView convertedPrice;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final FrameLayout discountBanner;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final LinearLayout priceContainer;

  /**
   * Refers to the same LinearLayout as rootView_, not to a child. bind supplies its local
   * rootView_, which is the cast root, for this parameter.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  private DomoVipProductViewHolderBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView amountText, @NonNull TextView bottomText,
      @NonNull ConstraintLayout contentView, @NonNull TextView convertedPrice,
      @NonNull TextView currencyText, @NonNull FrameLayout discountBanner,
      @NonNull TextView discountTextView, @NonNull LinearLayout priceContainer,
      @NonNull LinearLayout rootView, @NonNull TextView titleText) {
    this.rootView_ = rootView_;
    this.amountText = amountText;
    this.bottomText = bottomText;
    this.contentView = contentView;
    this.convertedPrice = convertedPrice;
    this.currencyText = currencyText;
    this.discountBanner = discountBanner;
    this.discountTextView = discountTextView;
    this.priceContainer = priceContainer;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DomoVipProductViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipProductViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout root rather than the
    // parent. The parent, if given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.domo_vip_product_view_holder, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipProductViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search for in id first. Breaking out of this labeled
    // block therefore leaves id holding the first ID not found, in the order listed below.
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.converted_price;
      TextView convertedPrice = ViewBindings.findChildViewById(rootView, id);
      if (convertedPrice == null) {
        break missingId;
      }

      id = R.id.currency_text;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.discount_banner;
      FrameLayout discountBanner = ViewBindings.findChildViewById(rootView, id);
      if (discountBanner == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      // This cast runs before the title_text lookup. A root that is not a LinearLayout fails with
      // ClassCastException here, even if title_text is also missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DomoVipProductViewHolderBinding((LinearLayout) rootView, amountText, bottomText,
          contentView, convertedPrice, currencyText, discountBanner, discountTextView,
          priceContainer, rootView_, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so a missing price_container, for example, is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
