/*
 * Binds the header layout of the rule list: inflate builds torratix_rule_header_view_holder, and
 * bind looks up add_button and edit_button. It returns a binding only when both exist, and
 * otherwise throws a NullPointerException that names the first missing id.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Typed references for torratix_rule_header_view_holder: two text buttons under a ConstraintLayout
 * root.
 */
public final class TorratixRuleHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView editButton;

  private TorratixRuleHeaderViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull TextView editButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixRuleHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixRuleHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the root is added afterwards, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.torratix_rule_header_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixRuleHeaderViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // add_button is checked first, so if both buttons are missing the message names add_button.
    missingId: {
      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new TorratixRuleHeaderViewHolderBinding((ConstraintLayout) rootView, addButton,
          editButton);
    }
    // getResourceName gives the full package:type/entry name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
