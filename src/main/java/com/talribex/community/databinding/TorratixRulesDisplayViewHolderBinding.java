/*
 * Binds one row of the rules display list: inflate builds torratix_rules_display_view_holder, and
 * bind gathers the arrow, the rule title and description text views, and the separator under the
 * root. If any id is absent, bind throws a NullPointerException naming it, so a returned binding
 * always holds four non-null children.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Typed references for torratix_rules_display_view_holder. Unlike the other rule bindings, its root
 * is a LinearLayout, and getRoot returns that type.
 */
public final class TorratixRulesDisplayViewHolderBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the layout's root; code that treats this getRoot result as a
   * ConstraintLayout, as the other rule bindings allow, would not compile.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView ruleDescriptionTextView;

  @NonNull
  public final TextView ruleTitleTextView;

  @NonNull
  public final View separatorView;

  private TorratixRulesDisplayViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowView, @NonNull TextView ruleDescriptionTextView,
      @NonNull TextView ruleTitleTextView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.ruleDescriptionTextView = ruleDescriptionTextView;
    this.ruleTitleTextView = ruleTitleTextView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixRulesDisplayViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from its layout_ attributes yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixRulesDisplayViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.torratix_rules_display_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixRulesDisplayViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // rule_description_text_view is checked before rule_title_text_view, so if both are missing
    // the message names the description view.
    missingId: {
      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.rule_description_text_view;
      TextView ruleDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.rule_title_text_view;
      TextView ruleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitleTextView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, for example a
      // ConstraintLayout from another rule layout.
      return new TorratixRulesDisplayViewHolderBinding((LinearLayout) rootView, arrowView,
          ruleDescriptionTextView, ruleTitleTextView, separatorView);
    }
    // Converts the id of the failed lookup into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
