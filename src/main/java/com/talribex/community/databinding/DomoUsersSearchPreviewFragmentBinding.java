/*
 * Holds typed references for the user search preview screen: app bar, toolbar, search field,
 * cancel button, and a tips layout with its text view. Inflation works as in the other bindings,
 * and bind resolves five child ids in order, throwing on the first missing one. The field
 * domoUsersSearchPreviewFragment is not looked up at all. It is the root ConstraintLayout itself,
 * so it and getRoot return the same object.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.talribex.community.R;
import com.talribex.uikit.SearchView;

public final class DomoUsersSearchPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout domoUsersSearchPreviewFragment;

  @NonNull
  public final Toolbar navigationBar;

  @NonNull
  public final TextView searchTipsTextView;

  @NonNull
  public final LinearLayout searchTipsView;

  @NonNull
  public final SearchView searchView;

  private DomoUsersSearchPreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView cancelButton,
      @NonNull ConstraintLayout domoUsersSearchPreviewFragment, @NonNull Toolbar navigationBar,
      @NonNull TextView searchTipsTextView, @NonNull LinearLayout searchTipsView,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.domoUsersSearchPreviewFragment = domoUsersSearchPreviewFragment;
    this.navigationBar = navigationBar;
    this.searchTipsTextView = searchTipsTextView;
    this.searchTipsView = searchTipsView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoUsersSearchPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoUsersSearchPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while false keeps the returned value the layout root.
    // With a null parent, the root gets no params from a container.
    View root = inflater.inflate(R.layout.domo_users_search_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoUsersSearchPreviewFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is updated before each lookup so the exception reports the view that failed. If app_bar
      // is present but cancel_button is not, the message carries cancel_button's resource name.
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

      // This field refers to the root view, not a child, so it needs no lookup and no break. It is
      // taken between cancel_button and navigation_bar, so a root that is not a ConstraintLayout
      // fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout domoUsersSearchPreviewFragment = (ConstraintLayout) rootView;

      id = R.id.navigation_bar;
      Toolbar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.search_tips_text_view;
      TextView searchTipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTipsTextView == null) {
        break missingId;
      }

      id = R.id.search_tips_view;
      LinearLayout searchTipsView = ViewBindings.findChildViewById(rootView, id);
      if (searchTipsView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root cast repeats the one above on the same object, so rootView and
      // domoUsersSearchPreviewFragment end up as one instance.
      return new DomoUsersSearchPreviewFragmentBinding((ConstraintLayout) rootView, appBar,
          cancelButton, domoUsersSearchPreviewFragment, navigationBar, searchTipsTextView,
          searchTipsView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
