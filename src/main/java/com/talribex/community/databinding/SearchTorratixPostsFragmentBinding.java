/*
 * Binds the search_torratix_posts_fragment layout: a ConstraintLayout root with an app bar, a
 * cancel button, a toolbar, a SearchView and a ViewPager2. Inflation always happens detached, with
 * the parent used only for layout params, and the root is added to the parent only on request
 * before bind runs. bind looks up every required child in turn, builds the binding once all are
 * present, and otherwise throws a NullPointerException naming the first ID that is absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.talribex.community.R;
import com.talribex.uikit.SearchView;

public final class SearchTorratixPostsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Toolbar navigationBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ViewPager2 viewPager;

  private SearchTorratixPostsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView cancelButton,
      @NonNull Toolbar navigationBar, @NonNull SearchView searchView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.navigationBar = navigationBar;
    this.searchView = searchView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTorratixPostsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTorratixPostsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works when attachToParent is false; with true, the addView call below needs a
    // real parent.
    View root = inflater.inflate(R.layout.search_torratix_posts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTorratixPostsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order app_bar, cancel_button, navigation_bar, search_view, view_pager; if
    // both cancel_button and view_pager are absent, only cancel_button is reported, because the
    // break leaves before view_pager is searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      Toolbar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SearchTorratixPostsFragmentBinding((ConstraintLayout) rootView, appBar,
          cancelButton, navigationBar, searchView, viewPager);
    }
    // id still holds the failing lookup's value, and getResourceName turns it into a readable
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
