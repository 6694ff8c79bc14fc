/*
 * Gives typed access to the domo_about_activity layout's Toolbar, its two LinearLayout containers
 * and its five NextCell rows. inflate builds the tree and passes it to bind. bind searches for the
 * eight children one after another and constructs the binding only when all are present, so a
 * caller never receives a binding with a null field.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.uikit.next.NextCell;

/**
 * Immutable holder: the root and the eight child references are set once by the private
 * constructor, which is called only from bind.
 */
public final class DomoAboutActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Arguments arrive in the order bind looks them up, which is alphabetical by resource ID name,
   * from cell_contact_email to tool_bar.
   */
  private DomoAboutActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NextCell cellContactEmail, @NonNull NextCell cellOfficialWebsite,
      @NonNull NextCell communityConventionCell,
      @NonNull LinearLayout domoAgreementContainerView,
      @NonNull LinearLayout domoOfficialContactContainerView,
      @NonNull NextCell privacyPolicyCell, @NonNull NextCell serviceAgreementCell,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.cellContactEmail = cellContactEmail;
    this.cellOfficialWebsite = cellOfficialWebsite;
    this.communityConventionCell = communityConventionCell;
    this.domoAgreementContainerView = domoAgreementContainerView;
    this.domoOfficialContactContainerView = domoOfficialContactContainerView;
    this.privacyPolicyCell = privacyPolicyCell;
    this.serviceAgreementCell = serviceAgreementCell;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoAboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attach stays false here so the returned
    // view is the layout root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.domo_about_activity, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoAboutActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If every child is missing, the block exits here and the message names cell_contact_email,
      // the first ID checked.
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

      // tool_bar is checked last, so a layout missing only its toolbar still runs the seven
      // earlier lookups before failing.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all lookups; a root of another type throws a
      // ClassCastException instead of the missing-view error.
      return new DomoAboutActivityBinding((ConstraintLayout) rootView, cellContactEmail,
          cellOfficialWebsite, communityConventionCell, domoAgreementContainerView,
          domoOfficialContactContainerView, privacyPolicyCell, serviceAgreementCell, toolBar);
    }
    // getResourceName turns the integer ID into package:id/entry text, so a missing toolbar yields
    // Missing required view with ID: followed by a name ending in id/tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
