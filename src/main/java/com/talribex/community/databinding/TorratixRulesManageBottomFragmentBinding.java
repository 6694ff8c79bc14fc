/*
 * Turns the torratix_rules_manage_bottom_fragment layout into a binding that holds typed
 * references to its fifteen child views. Both inflate overloads build the view tree and pass its
 * root to bind. bind searches for each child by id in a fixed order and stops at the first one it
 * cannot find, reporting it through a NullPointerException. Only when every search succeeds does
 * it call the private constructor. The constructor stores the views in public final fields, and
 * getRoot returns the root view.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoLoadingView;
import com.talribex.community.managerCenter.ManagerCenterBottomMenuItemView;

/**
 * Binds the views of the torratix_rules_manage_bottom_fragment layout. All fifteen child views are
 * required, and an instance is built only when every one was found.
 */
public final class TorratixRulesManageBottomFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; its ConstraintLayout type matches the cast that bind applies
   * to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ManagerCenterBottomMenuItemView bottomMenuAddRule;

  @NonNull
  public final LinearLayout bottomMenuContainerView;

  @NonNull
  public final ManagerCenterBottomMenuItemView bottomMenuDeleteRules;

  @NonNull
  public final ManagerCenterBottomMenuItemView bottomMenuSelectAll;

  /**
   * Declared as plain View, so a view of any class carrying bottom_separator_view is accepted.
   */
  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final ImageView closeReportDialogButton;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final ConstraintLayout loadingContainerView;

  @NonNull
  public final DomoLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView selectTextView;

  @NonNull
  public final TextView sortTextView;

  @NonNull
  public final ConstraintLayout titleTextContainerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, so the fields are set once and are never null on a built instance.
   */
  private TorratixRulesManageBottomFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ManagerCenterBottomMenuItemView bottomMenuAddRule,
      @NonNull LinearLayout bottomMenuContainerView,
      @NonNull ManagerCenterBottomMenuItemView bottomMenuDeleteRules,
      @NonNull ManagerCenterBottomMenuItemView bottomMenuSelectAll, @NonNull View bottomSeparatorView,
      @NonNull ImageView closeReportDialogButton, @NonNull FrameLayout errorViewContainerView,
      @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull TextView saveButton,
      @NonNull TextView selectTextView, @NonNull TextView sortTextView,
      @NonNull ConstraintLayout titleTextContainerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomMenuAddRule = bottomMenuAddRule;
    this.bottomMenuContainerView = bottomMenuContainerView;
    this.bottomMenuDeleteRules = bottomMenuDeleteRules;
    this.bottomMenuSelectAll = bottomMenuSelectAll;
    this.bottomSeparatorView = bottomSeparatorView;
    this.closeReportDialogButton = closeReportDialogButton;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingContainerView = loadingContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.selectTextView = selectTextView;
    this.sortTextView = sortTextView;
    this.titleTextContainerView = titleTextContainerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and has no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static TorratixRulesManageBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is attached here with addView only
   * when attachToParent is true. That call needs a non-null parent; with a null parent and true it
   * throws NullPointerException.
   */
  @NonNull
  public static TorratixRulesManageBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.torratix_rules_manage_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a tree that was inflated elsewhere, as long as it comes from this layout and
   * its root is a ConstraintLayout; any other root class makes the final cast throw
   * ClassCastException.
   */
  @NonNull
  public static TorratixRulesManageBottomFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each step records its id before searching, and a null result jumps past the return to the
    // throw with that id still set. Because the order is fixed, only the first missing id in this
    // sequence is reported. For example, if both save_button and toolbar were absent, the message
    // would name save_button.
    missingId: {
      id = R.id.bottom_menu_add_rule;
      // findChildViewById is generic and returns the declared type. If a view of some other class
      // carries this id, the assignment throws ClassCastException instead of returning null.
      ManagerCenterBottomMenuItemView bottomMenuAddRule = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuAddRule == null) {
        break missingId;
      }

      id = R.id.bottom_menu_container_view;
      LinearLayout bottomMenuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuContainerView == null) {
        break missingId;
      }

      id = R.id.bottom_menu_delete_rules;
      ManagerCenterBottomMenuItemView bottomMenuDeleteRules = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuDeleteRules == null) {
        break missingId;
      }

      id = R.id.bottom_menu_select_all;
      ManagerCenterBottomMenuItemView bottomMenuSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuSelectAll == null) {
        break missingId;
      }

      id = R.id.bottom_separator_view;
      View bottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.close_report_dialog_button;
      ImageView closeReportDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeReportDialogButton == null) {
        break missingId;
      }

      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.loading_container_view;
      ConstraintLayout loadingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DomoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.select_text_view;
      TextView selectTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectTextView == null) {
        break missingId;
      }

      id = R.id.sort_text_view;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      id = R.id.title_text_container_view;
      ConstraintLayout titleTextContainerView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextContainerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups found their views, so the constructor never
      // receives null.
      return new TorratixRulesManageBottomFragmentBinding((ConstraintLayout) rootView,
          bottomMenuAddRule, bottomMenuContainerView, bottomMenuDeleteRules, bottomMenuSelectAll,
          bottomSeparatorView, closeReportDialogButton, errorViewContainerView,
          loadingContainerView, loadingView, recyclerView, saveButton, selectTextView, sortTextView,
          titleTextContainerView, toolbar);
    }
    // Converts the numeric id of the first missing view into its resource name so the failure can
    // be traced to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
