/*
 * Binds R.layout.empty_torratix_rules to typed fields for its container and create button. Both
 * inflate overloads end in bind, so the check that each child exists runs before the private
 * constructor on every path.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Binding for R.layout.empty_torratix_rules. containerView and createButton are both present once
 * bind returns.
 */
public final class EmptyTorratixRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView createButton;

  private EmptyTorratixRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerView, @NonNull TextView createButton) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.createButton = createButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTorratixRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyTorratixRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the inflated root, not parent. The manual
    // addView then attaches it only on request, and fails with a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.empty_torratix_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyTorratixRulesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the first child that was
    // not found, and the code after the block turns that into the error message.
    missingId: {
      id = R.id.container_view;
      LinearLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type makes it throw
      // a ClassCastException.
      return new EmptyTorratixRulesBinding((ConstraintLayout) rootView, containerView, createButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
