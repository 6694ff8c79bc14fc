/*
 * Binds the domo_vip_help_activity layout: a LinearLayout root with a Toolbar and six TextViews,
 * two named as points and four named as buttons. inflate turns the layout into views and passes
 * the root to bind. bind resolves the seven children by id in a fixed order and then calls the
 * private constructor. A binding is returned only when all seven are present; otherwise bind
 * throws, naming the first id it could not find.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class DomoVipHelpActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four button fields are declared as TextView, so any TextView subclass placed under these
   * ids satisfies the lookup.
   */
  @NonNull
  public final TextView cancelAutomaticSubscriptionButton;

  @NonNull
  public final TextView contactUsButton;

  @NonNull
  public final TextView pointView0;

  @NonNull
  public final TextView pointView1;

  @NonNull
  public final TextView privacyAgreementButton;

  @NonNull
  public final TextView serviceAgreementButton;

  @NonNull
  public final Toolbar toolBar;

  private DomoVipHelpActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelAutomaticSubscriptionButton, @NonNull TextView contactUsButton,
      @NonNull TextView pointView0, @NonNull TextView pointView1,
      @NonNull TextView privacyAgreementButton, @NonNull TextView serviceAgreementButton,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.cancelAutomaticSubscriptionButton = cancelAutomaticSubscriptionButton;
    this.contactUsButton = contactUsButton;
    this.pointView0 = pointView0;
    this.pointView1 = pointView1;
    this.privacyAgreementButton = privacyAgreementButton;
    this.serviceAgreementButton = serviceAgreementButton;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, the same object rootView was cast from.
    return rootView;
  }

  @NonNull
  public static DomoVipHelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipHelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the result is the layout root; attaching happens
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.domo_vip_help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipHelpActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order written, which is alphabetical by id; those after the first miss
    // never run, so only one missing id is reported.
    missingId: {
      id = R.id.cancel_automatic_subscription_button;
      TextView cancelAutomaticSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAutomaticSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.point_view_0;
      TextView pointView0 = ViewBindings.findChildViewById(rootView, id);
      if (pointView0 == null) {
        break missingId;
      }

      id = R.id.point_view_1;
      TextView pointView1 = ViewBindings.findChildViewById(rootView, id);
      if (pointView1 == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_button;
      TextView privacyAgreementButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementButton == null) {
        break missingId;
      }

      id = R.id.service_agreement_button;
      TextView serviceAgreementButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgreementButton == null) {
        break missingId;
      }

      // This layout's toolbar id is tool_bar, while the product activity layout uses toolbar, so
      // the two ids are not interchangeable.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups succeed; a root of another type
      // throws ClassCastException here.
      return new DomoVipHelpActivityBinding((LinearLayout) rootView,
          cancelAutomaticSubscriptionButton, contactUsButton, pointView0, pointView1,
          privacyAgreementButton, serviceAgreementButton, toolBar);
    }
    // Example: if only point_view_1 is absent, the first three lookups pass, id is left at
    // point_view_1 and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
