/*
 * Binds the domo_vip_product_activity layout, a RelativeLayout root with nine children: a
 * DomoVipProductBuyCardView, a DomoVipFeaturesView, a ScrollView, a plain View, a header
 * LinearLayout, two TextViews, a Toolbar and an ImageView. inflate creates the tree, and bind
 * resolves every child by id before building the instance through the private constructor. Callers
 * can therefore use any field without a null check. A missing child stops bind at that lookup with
 * an exception that names it.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;
import cool.domo.community.android.vip.DomoVipFeaturesView;
import cool.domo.community.android.vip.DomoVipProductBuyCardView;

public final class DomoVipProductActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DomoVipProductBuyCardView buyCardView;

  @NonNull
  public final DomoVipFeaturesView featuresView;

  @NonNull
  public final TextView helpTextView;

  @NonNull
  public final LinearLayout productHeaderRootView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as plain View, so any view class under scroll_view_background satisfies the lookup.
   */
  @NonNull
  public final View scrollViewBackground;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView vipTopBannerImageView;

  private DomoVipProductActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull DomoVipProductBuyCardView buyCardView, @NonNull DomoVipFeaturesView featuresView,
      @NonNull TextView helpTextView, @NonNull LinearLayout productHeaderRootView,
      @NonNull ScrollView scrollView, @NonNull View scrollViewBackground,
      @NonNull TextView subtitleTextView, @NonNull Toolbar toolbar,
      @NonNull ImageView vipTopBannerImageView) {
    this.rootView = rootView;
    this.buyCardView = buyCardView;
    this.featuresView = featuresView;
    this.helpTextView = helpTextView;
    this.productHeaderRootView = productHeaderRootView;
    this.scrollView = scrollView;
    this.scrollViewBackground = scrollViewBackground;
    this.subtitleTextView = subtitleTextView;
    this.toolbar = toolbar;
    this.vipTopBannerImageView = vipTopBannerImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the RelativeLayout that bind cast from its argument, not one of the nine child
    // fields.
    return rootView;
  }

  @NonNull
  public static DomoVipProductActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipProductActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then optionally calling addView keeps the return value the layout
    // root; attachToParent true with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.domo_vip_product_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipProductActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Children are fetched in the order written; lookups after the first miss never run, so only
    // one missing id is reported even if several are absent.
    missingId: {
      id = R.id.buy_card_view;
      DomoVipProductBuyCardView buyCardView = ViewBindings.findChildViewById(rootView, id);
      if (buyCardView == null) {
        break missingId;
      }

      id = R.id.features_view;
      // Both custom view types are checked at assignment: a view of a different class under
      // buy_card_view or features_view causes ClassCastException rather than the missing-id error.
      DomoVipFeaturesView featuresView = ViewBindings.findChildViewById(rootView, id);
      if (featuresView == null) {
        break missingId;
      }

      id = R.id.help_text_view;
      TextView helpTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpTextView == null) {
        break missingId;
      }

      id = R.id.product_header_root_view;
      LinearLayout productHeaderRootView = ViewBindings.findChildViewById(rootView, id);
      if (productHeaderRootView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_background;
      View scrollViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewBackground == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vip_top_banner_image_view;
      ImageView vipTopBannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipTopBannerImageView == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-id error.
      return new DomoVipProductActivityBinding((RelativeLayout) rootView, buyCardView, featuresView,
          helpTextView, productHeaderRootView, scrollView, scrollViewBackground, subtitleTextView,
          toolbar, vipTopBannerImageView);
    }
    // getResourceName turns the int id into a readable name, for example
    // package:id/subtitle_text_view when that is the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
