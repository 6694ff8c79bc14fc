/*
 * Binds the settings_activity layout to typed final fields, all under a ConstraintLayout root.
 * These are a Toolbar, a title TextView, four LinearLayout containers, seven NextCell rows and a
 * logout TextView. The inflate overloads produce the unattached layout root, add it to a parent
 * only on request, and pass it to bind. bind resolves the fourteen children by ID in a fixed order
 * and hands them to the private constructor. The first ID that cannot be found aborts binding with
 * a NullPointerException naming it, so no partially bound instance is ever returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.uikit.next.NextCell;

import cool.domo.community.android.R;

public final class SettingsActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the cast root view passed into bind,
   * not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four LinearLayout fields are separate children found by their own IDs. Nothing in this
   * class ties any of them to a particular NextCell.
   */
  @NonNull
  public final LinearLayout aboutDomoCellContainerView;

  @NonNull
  public final LinearLayout accountAndSecurityCellContainer;

  @NonNull
  public final LinearLayout blackListCellContainer;

  /**
   * The seven NextCell fields are typed by their declared class. A view of another class under one
   * of these IDs makes bind throw ClassCastException instead of the missing-ID exception.
   */
  @NonNull
  public final NextCell cellAboutDomo;

  @NonNull
  public final NextCell cellAccountAndSecurity;

  @NonNull
  public final NextCell cellBlackList;

  @NonNull
  public final NextCell cellPrivacy;

  @NonNull
  public final NextCell cellRateDomo;

  @NonNull
  public final NextCell checkUpdateCell;

  @NonNull
  public final NextCell clearCacheCell;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final LinearLayout systemCellContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as the AndroidX appcompat Toolbar, so the view under the toolbar ID must be that class
   * or a subclass of it.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are positional, and several share a type. Swapping two NextCell or LinearLayout
   * arguments at the call in bind would still compile but would bind the wrong views.
   */
  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutDomoCellContainerView,
      @NonNull LinearLayout accountAndSecurityCellContainer,
      @NonNull LinearLayout blackListCellContainer, @NonNull NextCell cellAboutDomo,
      @NonNull NextCell cellAccountAndSecurity, @NonNull NextCell cellBlackList,
      @NonNull NextCell cellPrivacy, @NonNull NextCell cellRateDomo,
      @NonNull NextCell checkUpdateCell, @NonNull NextCell clearCacheCell,
      @NonNull TextView logoutButton, @NonNull LinearLayout systemCellContainer,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutDomoCellContainerView = aboutDomoCellContainerView;
    this.accountAndSecurityCellContainer = accountAndSecurityCellContainer;
    this.blackListCellContainer = blackListCellContainer;
    this.cellAboutDomo = cellAboutDomo;
    this.cellAccountAndSecurity = cellAccountAndSecurity;
    this.cellBlackList = cellBlackList;
    this.cellPrivacy = cellPrivacy;
    this.cellRateDomo = cellRateDomo;
    this.checkUpdateCell = checkUpdateCell;
    this.clearCacheCell = clearCacheCell;
    this.logoutButton = logoutButton;
    this.systemCellContainer = systemCellContainer;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is always the layout root. Any parent only supplies
    // layout parameters at this point.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so a break out of this labeled block leaves id
    // naming the first child not found. If both about_domo_cell_container_view and toolbar were
    // absent, for example, only about_domo_cell_container_view is reported.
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
      // Each NextCell lookup follows the same pattern: search beneath the root, and on null break
      // out with id still set.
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

      id = R.id.cell_rate_domo;
      NextCell cellRateDomo = ViewBindings.findChildViewById(rootView, id);
      if (cellRateDomo == null) {
        break missingId;
      }

      id = R.id.check_update_cell;
      NextCell checkUpdateCell = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateCell == null) {
        break missingId;
      }

      id = R.id.clear_cache_cell;
      NextCell clearCacheCell = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheCell == null) {
        break missingId;
      }

      id = R.id.logout_button;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.system_cell_container;
      LinearLayout systemCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (systemCellContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor call requires this and all thirteen earlier
      // lookups to have succeeded.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All fourteen children are non-null here. The cast requires the layout root to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new SettingsActivityBinding((ConstraintLayout) rootView, aboutDomoCellContainerView,
          accountAndSecurityCellContainer, blackListCellContainer, cellAboutDomo,
          cellAccountAndSecurity, cellBlackList, cellPrivacy, cellRateDomo, checkUpdateCell,
          clearCacheCell, logoutButton, systemCellContainer, titleTextView, toolbar);
    }
    // Reached only through a break. The ID left in id is converted to its resource name so the
    // message identifies which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
