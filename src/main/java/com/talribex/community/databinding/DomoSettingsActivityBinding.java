/*
 * Binds the views of the domo_settings_activity layout: three LinearLayout containers, four
 * NextCell rows and a Toolbar, all found by id under a ConstraintLayout root. inflate creates the
 * tree and forwards its root to bind. bind can also be called alone to wrap a root created
 * elsewhere. bind either returns an object whose eight view fields are all set, or throws naming
 * the first id it could not find.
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

public final class DomoSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three container fields and the four cell fields are looked up independently. bind does not
   * check that a cell sits inside any given container.
   */
  @NonNull
  public final LinearLayout aboutDomoCellContainerView;

  @NonNull
  public final LinearLayout accountAndSecurityCellContainer;

  @NonNull
  public final LinearLayout blackListCellContainer;

  @NonNull
  public final NextCell cellAboutDomo;

  @NonNull
  public final NextCell cellAccountAndSecurity;

  @NonNull
  public final NextCell cellBlackList;

  @NonNull
  public final NextCell cellPrivacy;

  /**
   * Found by id like the other views; nothing in this class configures it further.
   */
  @NonNull
  public final Toolbar toolbar;

  private DomoSettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutDomoCellContainerView,
      @NonNull LinearLayout accountAndSecurityCellContainer,
      @NonNull LinearLayout blackListCellContainer, @NonNull NextCell cellAboutDomo,
      @NonNull NextCell cellAccountAndSecurity, @NonNull NextCell cellBlackList,
      @NonNull NextCell cellPrivacy, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutDomoCellContainerView = aboutDomoCellContainerView;
    this.accountAndSecurityCellContainer = accountAndSecurityCellContainer;
    this.blackListCellContainer = blackListCellContainer;
    this.cellAboutDomo = cellAboutDomo;
    this.cellAccountAndSecurity = cellAccountAndSecurity;
    this.cellBlackList = cellBlackList;
    this.cellPrivacy = cellPrivacy;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root unattached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so that the attach step below happens only once. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.domo_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoSettingsActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Eight lookups run in field order, each setting id first. For example, a layout whose
    // cell_privacy is missing passes the first six lookups and exits with id equal to
    // R.id.cell_privacy, leaving toolbar unchecked.
    missingId: {
      id = R.id.about_domo_cell_container_view;
      LinearLayout aboutDomoCellContainerView = ViewBindings.findChildViewById(rootView, id);
      if (aboutDomoCellContainerView == null) {
        break missingId;
      }

      id = R.id.account_and_security_cell_container;
      LinearLayout accountAndSecurityCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountAndSecurityCellContainer == null) {
        break missingId;
      }

      id = R.id.black_list_cell_container;
      LinearLayout blackListCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (blackListCellContainer == null) {
        break missingId;
      }

      id = R.id.cell_about_domo;
      NextCell cellAboutDomo = ViewBindings.findChildViewById(rootView, id);
      if (cellAboutDomo == null) {
        break missingId;
      }

      id = R.id.cell_account_and_security;
      NextCell cellAccountAndSecurity = ViewBindings.findChildViewById(rootView, id);
      if (cellAccountAndSecurity == null) {
        break missingId;
      }

      id = R.id.cell_black_list;
      NextCell cellBlackList = ViewBindings.findChildViewById(rootView, id);
      if (cellBlackList == null) {
        break missingId;
      }

      id = R.id.cell_privacy;
      NextCell cellPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cellPrivacy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All eight lookups returned non-null views. The root cast to ConstraintLayout throws
      // ClassCastException if the layout's top view is another type.
      return new DomoSettingsActivityBinding((ConstraintLayout) rootView,
          aboutDomoCellContainerView, accountAndSecurityCellContainer, blackListCellContainer,
          cellAboutDomo, cellAccountAndSecurity, cellBlackList, cellPrivacy, toolbar);
    }
    // Only reached through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
