/*
 * Binds the torratix_rules_manage_view_holder layout, one row with five required child views.
 * Either inflate overload builds the row and passes its root to bind. bind finds each child by id
 * in a fixed order, builds the binding only if all five are present, and otherwise throws
 * NullPointerException naming the first missing id.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Each instance holds references to one inflated row. The views are looked up once, in bind, and
 * read later through the fields.
 */
public final class TorratixRulesManageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView ruleTitleTextView;

  @NonNull
  public final ImageView selectButton;

  @NonNull
  public final View separatorView;

  /**
   * Like the other fields, this is set only by the private constructor and is never null on a
   * built instance.
   */
  @NonNull
  public final ImageView sortButton;

  private TorratixRulesManageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editButton, @NonNull TextView ruleTitleTextView,
      @NonNull ImageView selectButton, @NonNull View separatorView,
      @NonNull ImageView sortButton) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.ruleTitleTextView = ruleTitleTextView;
    this.selectButton = selectButton;
    this.separatorView = separatorView;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixRulesManageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only for layout params and never lets the inflater attach. Attaching happens
   * through addView when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static TorratixRulesManageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.torratix_rules_manage_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static TorratixRulesManageViewHolderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    // A null result exits this block with id naming the view that failed. For example, if
    // select_button is missing, sort_button is never searched for and only select_button is
    // reported.
    missingId: {
      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.rule_title_text_view;
      TextView ruleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitleTextView == null) {
        break missingId;
      }

      id = R.id.select_button;
      ImageView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      return new TorratixRulesManageViewHolderBinding((ConstraintLayout) rootView, editButton,
          ruleTitleTextView, selectButton, separatorView, sortButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
