/*
 * Binds the five views of a list row layout. inflate creates the row from
 * domo_search_torratix_view_holder and hands its root to bind, which looks each child up by id and
 * builds the holder object. bind can also be called alone on a root inflated elsewhere. Lookups
 * run in a fixed order and stop at the first missing id with an exception.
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
 * Holds the views of the domo_search_torratix_view_holder layout. Every field is non-null once bind
 * returns.
 */
public final class DomoSearchTorratixViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class with the id separator_view satisfies the lookup.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView torratixDescriptionTextView;

  @NonNull
  public final ImageView torratixIconImageView;

  @NonNull
  public final TextView torratixNameTextView;

  @NonNull
  public final TextView torratixSearchInfoTextView;

  private DomoSearchTorratixViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separatorView, @NonNull TextView torratixDescriptionTextView,
      @NonNull ImageView torratixIconImageView, @NonNull TextView torratixNameTextView,
      @NonNull TextView torratixSearchInfoTextView) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.torratixDescriptionTextView = torratixDescriptionTextView;
    this.torratixIconImageView = torratixIconImageView;
    this.torratixNameTextView = torratixNameTextView;
    this.torratixSearchInfoTextView = torratixSearchInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoSearchTorratixViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the returned
    // root has no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoSearchTorratixViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attaching is done below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.domo_search_torratix_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoSearchTorratixViewHolderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // For example, a row layout that lacks torratix_icon_image_view finds the separator and
    // description first, then leaves the block with id set to R.id.torratix_icon_image_view.
    missingId: {
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.torratix_description_text_view;
      TextView torratixDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.torratix_icon_image_view;
      ImageView torratixIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (torratixIconImageView == null) {
        break missingId;
      }

      id = R.id.torratix_name_text_view;
      TextView torratixNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameTextView == null) {
        break missingId;
      }

      id = R.id.torratix_search_info_text_view;
      TextView torratixSearchInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixSearchInfoTextView == null) {
        break missingId;
      }

      // The root is cast without an id check, so the layout's top view must be a ConstraintLayout.
      // Otherwise ClassCastException is thrown instead of the missing-view error.
      return new DomoSearchTorratixViewHolderBinding((ConstraintLayout) rootView, separatorView,
          torratixDescriptionTextView, torratixIconImageView, torratixNameTextView,
          torratixSearchInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
