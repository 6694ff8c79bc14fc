/*
 * Binds the tag detail layout: a back button, a name text, an androidx Toolbar and a ViewPager2.
 * Callers obtain a binding through either inflate overload, or by passing an existing root to
 * bind. In all three routes, bind checks the four ids in order and fails on the first missing one.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talribex.community.R;

/**
 * Holds the views of torratix_tag_detail_fragment: back button, name text, toolbar and ViewPager2.
 * All four are required.
 */
public final class TorratixTagDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView torratixNameTextView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, so every argument has been checked for null first.
   */
  private TorratixTagDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView torratixNameTextView,
      @NonNull Toolbar toolBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.torratixNameTextView = torratixNameTextView;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixTagDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixTagDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. attachToRoot false keeps
    // the return value as the inflated root.
    View root = inflater.inflate(R.layout.torratix_tag_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixTagDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.torratix_name_text_view;
      TextView torratixNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Toolbar here is the appcompat class. A framework android.widget.Toolbar with this id would
      // fail the cast at this assignment.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The same holds for ViewPager2: the view must be that class or a subclass. Otherwise a
      // ClassCastException is thrown instead of a missing-view error.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TorratixTagDetailFragmentBinding((ConstraintLayout) rootView, backButton,
          torratixNameTextView, toolBar, viewPager);
    }
    // Example: with back_button and torratix_name_text_view present but tool_bar absent, id is
    // R.id.tool_bar here, and view_pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
