/*
 * Connects the torratix_rules_manage_activity layout to typed view references. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each required child by id
 * in a fixed order and then either builds the binding or throws NullPointerException naming the
 * first id it could not find. After that, the child views are read through public final fields
 * that the private constructor sets once, and the root is read through getRoot.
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
 * Binds the views of the torratix_rules_manage_activity layout. Every field is a required view, so
 * an instance exists only when all seven child views were found.
 */
public final class TorratixRulesManageActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires; it is
   * typed ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final ConstraintLayout loadingContainerView;

  @NonNull
  public final DomoLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so the only way to get an instance is bind, once every lookup has succeeded.
   */
  private TorratixRulesManageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorViewContainerView, @NonNull ImageView helpButton,
      @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.errorViewContainerView = errorViewContainerView;
    this.helpButton = helpButton;
    this.loadingContainerView = loadingContainerView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere, so
   * the caller must place getRoot itself.
   */
  @NonNull
  public static TorratixRulesManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build layout params for the root, and attaching
   * is always deferred to addView. When attachToParent is true, parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static TorratixRulesManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.torratix_rules_manage_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already built from this layout. If the root is not a ConstraintLayout, the
   * cast below throws ClassCastException.
   */
  @NonNull
  public static TorratixRulesManageActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block while id still holds that view's id. If help_button
    // and tool_bar were both absent, checking stops at help_button and only that id is reported.
    missingId: {
      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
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

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new TorratixRulesManageActivityBinding((ConstraintLayout) rootView,
          errorViewContainerView, helpButton, loadingContainerView, loadingView, recyclerView,
          titleTextView, toolBar);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
