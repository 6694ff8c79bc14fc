/*
 * Binds the rules detail screen: inflate builds torratix_rules_detail_activity and passes its root
 * to bind. bind finds eleven child views, from the toolbar and text views to the list and its
 * loading and error containers, and hands them to the private constructor. Any missing id ends
 * bind with a NullPointerException that names it.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Typed references for torratix_rules_detail_activity. The list, the loading views and the error
 * container are all bound together, so each one must exist in the layout even if it is hidden.
 */
public final class TorratixRulesDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final ConstraintLayout knowTextContainerView;

  @NonNull
  public final TextView knowTextView;

  @NonNull
  public final ConstraintLayout loadingContainerView;

  @NonNull
  public final DomoLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView torratixNameTextView;

  @NonNull
  public final TextView torratixRulesTextView;

  /**
   * Named toolBar with id tool_bar, unlike the toolbar field and id of the rule editor binding.
   */
  @NonNull
  public final Toolbar toolBar;

  /**
   * Private; only bind calls it, after all eleven lookups have returned non-null views.
   */
  private TorratixRulesDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout errorViewContainerView,
      @NonNull ConstraintLayout knowTextContainerView, @NonNull TextView knowTextView,
      @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull View separatorView,
      @NonNull TextView torratixNameTextView, @NonNull TextView torratixRulesTextView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.errorViewContainerView = errorViewContainerView;
    this.knowTextContainerView = knowTextContainerView;
    this.knowTextView = knowTextView;
    this.loadingContainerView = loadingContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.torratixNameTextView = torratixNameTextView;
    this.torratixRulesTextView = torratixRulesTextView;
    this.toolBar = toolBar;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixRulesDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are made from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixRulesDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added below only when it is
    // true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.torratix_rules_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixRulesDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow the alphabetical order of field names, so with both recycler_view and
    // tool_bar absent, bind stops at recycler_view and the later lookups never run.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.know_text_container_view;
      ConstraintLayout knowTextContainerView = ViewBindings.findChildViewById(rootView, id);
      if (knowTextContainerView == null) {
        break missingId;
      }

      id = R.id.know_text_view;
      TextView knowTextView = ViewBindings.findChildViewById(rootView, id);
      if (knowTextView == null) {
        break missingId;
      }

      id = R.id.loading_container_view;
      ConstraintLayout loadingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // findChildViewById is generic, so the type is not checked inside it; a view with this id
      // but another class fails with ClassCastException on this assignment, not in the null test
      // below.
      DomoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.torratix_name_text_view;
      TextView torratixNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameTextView == null) {
        break missingId;
      }

      id = R.id.torratix_rules_text_view;
      TextView torratixRulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixRulesTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast is unchecked; a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have passed.
      return new TorratixRulesDetailActivityBinding((ConstraintLayout) rootView, backButton,
          errorViewContainerView, knowTextContainerView, knowTextView, loadingContainerView,
          loadingView, recyclerView, separatorView, torratixNameTextView, torratixRulesTextView,
          toolBar);
    }
    // Resolves the id held at the break into its full resource name, for example
    // com.talribex.community:id/tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
