/*
 * Maps a section header layout to typed fields for its root, its "all" button and its title text.
 * bind finds the two children by id in turn, stops at the first absent one and throws with that
 * view's resource name. The inflate overloads only create the hierarchy and delegate to bind.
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
 * Binds discover_torratix_section_view: a ConstraintLayout root holding a section title and an
 * "all" button. Both are required.
 */
public final class DiscoverTorratixSectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sectionAllButton;

  @NonNull
  public final TextView sectionTitleTextView;

  private DiscoverTorratixSectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sectionAllButton, @NonNull TextView sectionTitleTextView) {
    this.rootView = rootView;
    this.sectionAllButton = sectionAllButton;
    this.sectionTitleTextView = sectionTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixSectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; a non-null parent still
    // provides its layout parameters.
    View root = inflater.inflate(R.layout.discover_torratix_section_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixSectionViewBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception below.
    int id;
    // If section_all_button is absent, the block is left at once with id set to it, so the title
    // is never searched and the message names the button.
    missingId: {
      id = R.id.section_all_button;
      TextView sectionAllButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionAllButton == null) {
        break missingId;
      }

      id = R.id.section_title_text_view;
      TextView sectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleTextView == null) {
        break missingId;
      }

      return new DiscoverTorratixSectionViewBinding((ConstraintLayout) rootView, sectionAllButton,
          sectionTitleTextView);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
