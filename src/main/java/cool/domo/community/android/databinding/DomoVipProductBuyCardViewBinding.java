/*
 * Binds the domo_vip_product_buy_card_view layout, whose root is a LinearLayout, to eight
 * children: three pay-related TextViews, a gradient View, a DomoVipProductBuyCardLoadingView, a
 * card LinearLayout, a RecyclerView and a subscription TextView. inflate builds the tree and bind
 * resolves each child by id. bind then passes the root twice to the private constructor. The root
 * returned by getRoot is stored in rootView_, and the public rootView field holds the same object.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;
import cool.domo.community.android.vip.DomoVipProductBuyCardLoadingView;

public final class DomoVipProductBuyCardViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView alipayPayButton;

  @NonNull
  public final View bugCardGradient;

  @NonNull
  public final TextView confirmPayButton;

  @NonNull
  public final DomoVipProductBuyCardLoadingView loadingView;

  @NonNull
  public final LinearLayout productBugCard;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field is not looked up by id: bind fills it by casting the root itself, so it and
   * rootView_ are always the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView subscriptionText;

  @NonNull
  public final TextView wechatPayButton;

  private DomoVipProductBuyCardViewBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView alipayPayButton, @NonNull View bugCardGradient,
      @NonNull TextView confirmPayButton, @NonNull DomoVipProductBuyCardLoadingView loadingView,
      @NonNull LinearLayout productBugCard, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rootView, @NonNull TextView subscriptionText,
      @NonNull TextView wechatPayButton) {
    this.rootView_ = rootView_;
    this.alipayPayButton = alipayPayButton;
    this.bugCardGradient = bugCardGradient;
    this.confirmPayButton = confirmPayButton;
    this.loadingView = loadingView;
    this.productBugCard = productBugCard;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.subscriptionText = subscriptionText;
    this.wechatPayButton = wechatPayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootView_, which is identical to the public rootView field.
    return rootView_;
  }

  @NonNull
  public static DomoVipProductBuyCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipProductBuyCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only added to parent when attachToParent is true; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.domo_vip_product_buy_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipProductBuyCardViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Eight id lookups run in the order written; rootView is filled between recycler_view and
    // subscription_text without a lookup, so it can never cause the missing-id error.
    missingId: {
      id = R.id.alipay_pay_button;
      TextView alipayPayButton = ViewBindings.findChildViewById(rootView, id);
      if (alipayPayButton == null) {
        break missingId;
      }

      id = R.id.bug_card_gradient;
      View bugCardGradient = ViewBindings.findChildViewById(rootView, id);
      if (bugCardGradient == null) {
        break missingId;
      }

      id = R.id.confirm_pay_button;
      TextView confirmPayButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmPayButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DomoVipProductBuyCardLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.product_bug_card;
      LinearLayout productBugCard = ViewBindings.findChildViewById(rootView, id);
      if (productBugCard == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, before the
      // subscription_text and wechat_pay_button lookups run, so for a wrong root type those two
      // ids are never checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.subscription_text;
      TextView subscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionText == null) {
        break missingId;
      }

      id = R.id.wechat_pay_button;
      TextView wechatPayButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayButton == null) {
        break missingId;
      }

      // The root is cast a second time for rootView_, while rootLayout passes the same object as
      // the public rootView.
      return new DomoVipProductBuyCardViewBinding((LinearLayout) rootView, alipayPayButton,
          bugCardGradient, confirmPayButton, loadingView, productBugCard, recyclerView, rootLayout,
          subscriptionText, wechatPayButton);
    }
    // Example: if every view but wechat_pay_button is found, id ends at that id and the message
    // names it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
