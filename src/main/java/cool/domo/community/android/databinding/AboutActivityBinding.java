/*
 * Binds the about_activity layout to typed fields for its root ConstraintLayout and twelve child
 * views: a logo image, three text views, five NextCell rows, two LinearLayout containers and a
 * Toolbar. Callers either inflate the layout, which always ends by calling bind on the new root,
 * or call bind on a view they already hold. bind looks up every child by id in a fixed order and
 * builds the instance only when all are found; otherwise it throws, naming the first missing id.
 * All fields are final and are set once by the private constructor.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.uikit.next.NextCell;

import cool.domo.community.android.R;

public final class AboutActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the bound view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogoImage;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView beianTextView;

  @NonNull
  public final NextCell cellContactEmail;

  @NonNull
  public final NextCell cellOfficialWebsite;

  @NonNull
  public final NextCell communityConventionCell;

  @NonNull
  public final LinearLayout domoAgreementContainerView;

  @NonNull
  public final LinearLayout domoOfficialContactContainerView;

  @NonNull
  public final NextCell privacyPolicyCell;

  @NonNull
  public final NextCell serviceAgreementCell;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView versionTextView;

  /**
   * Only bind calls this, after checking that every argument is non-null, so no field ever holds
   * null.
   */
  private AboutActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogoImage,
      @NonNull TextView appName, @NonNull TextView beianTextView,
      @NonNull NextCell cellContactEmail, @NonNull NextCell cellOfficialWebsite,
      @NonNull NextCell communityConventionCell,
      @NonNull LinearLayout domoAgreementContainerView,
      @NonNull LinearLayout domoOfficialContactContainerView,
      @NonNull NextCell privacyPolicyCell, @NonNull NextCell serviceAgreementCell,
      @NonNull Toolbar toolBar, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.appLogoImage = appLogoImage;
    this.appName = appName;
    this.beianTextView = beianTextView;
    this.cellContactEmail = cellContactEmail;
    this.cellOfficialWebsite = cellOfficialWebsite;
    this.communityConventionCell = communityConventionCell;
    this.domoAgreementContainerView = domoAgreementContainerView;
    this.domoOfficialContactContainerView = domoOfficialContactContainerView;
    this.privacyPolicyCell = privacyPolicyCell;
    this.serviceAgreementCell = serviceAgreementCell;
    this.toolBar = toolBar;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so the inflater can build layout params for the root
    // from parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: reaching the return inside it exits the method, while any break jumps past
    // the block to the error path with id still set to the lookup that failed. Lookups after a
    // failure do not run, so only the first missing view is reported.
    missingId: {
      id = R.id.app_logo_image;
      // findChildViewById searches the views below rootView and yields null when none has this id.
      ImageView appLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (appLogoImage == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.beian_text_view;
      TextView beianTextView = ViewBindings.findChildViewById(rootView, id);
      if (beianTextView == null) {
        break missingId;
      }

      id = R.id.cell_contact_email;
      NextCell cellContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (cellContactEmail == null) {
        break missingId;
      }

      id = R.id.cell_official_website;
      NextCell cellOfficialWebsite = ViewBindings.findChildViewById(rootView, id);
      if (cellOfficialWebsite == null) {
        break missingId;
      }

      id = R.id.community_convention_cell;
      NextCell communityConventionCell = ViewBindings.findChildViewById(rootView, id);
      if (communityConventionCell == null) {
        break missingId;
      }

      id = R.id.domo_agreement_container_view;
      LinearLayout domoAgreementContainerView = ViewBindings.findChildViewById(rootView, id);
      if (domoAgreementContainerView == null) {
        break missingId;
      }

      id = R.id.domo_official_contact_container_view;
      LinearLayout domoOfficialContactContainerView = ViewBindings.findChildViewById(rootView, id);
      if (domoOfficialContactContainerView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_cell;
      NextCell privacyPolicyCell = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCell == null) {
        break missingId;
      }

      id = R.id.service_agreement_cell;
      NextCell serviceAgreementCell = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgreementCell == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, so bind
      // only suits roots of that type.
      return new AboutActivityBinding((ConstraintLayout) rootView, appLogoImage, appName,
          beianTextView, cellContactEmail, cellOfficialWebsite, communityConventionCell,
          domoAgreementContainerView, domoOfficialContactContainerView, privacyPolicyCell,
          serviceAgreementCell, toolBar, versionTextView);
    }
    // Turns the numeric id into its resource name; for example, a failed tool_bar lookup yields a
    // name of the form package:id/tool_bar, so the exception message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
