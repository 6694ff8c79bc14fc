/*
 * Binds the network_error_help_activity layout, whose root is a ConstraintLayout holding two
 * TextViews and a Toolbar. The no-parent inflate delegates to the three-argument form with a null
 * parent. That form inflates the layout, optionally adds the root to parent, and passes the root
 * to bind. bind resolves the three children in a fixed order, then either returns a binding
 * holding all of them or throws, naming the first one not found.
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

import com.talribex.community.R;

public final class NetworkErrorHelpActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helpMainTextView;

  @NonNull
  public final TextView helpSubTextView;

  @NonNull
  public final Toolbar helpToolbar;

  private NetworkErrorHelpActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView helpMainTextView, @NonNull TextView helpSubTextView,
      @NonNull Toolbar helpToolbar) {
    this.rootView = rootView;
    this.helpMainTextView = helpMainTextView;
    this.helpSubTextView = helpSubTextView;
    this.helpToolbar = helpToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorHelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and
    // attachToParent is false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorHelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_error_help_activity, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it. The root
    // is added after inflation, so bind still receives the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorHelpActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.help_main_text_view;
      TextView helpMainTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpMainTextView == null) {
        break missingId;
      }

      id = R.id.help_sub_text_view;
      TextView helpSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpSubTextView == null) {
        break missingId;
      }

      // The Toolbar is checked last, so a layout missing both help_sub_text_view and help_toolbar
      // reports only help_sub_text_view.
      id = R.id.help_toolbar;
      Toolbar helpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpToolbar == null) {
        break missingId;
      }

      // No separate field aliases the root here, but the cast still requires the root to be a
      // ConstraintLayout.
      return new NetworkErrorHelpActivityBinding((ConstraintLayout) rootView, helpMainTextView,
          helpSubTextView, helpToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
