/*
 * Gives typed access to the views of the domo_web_activity layout, with one final field per
 * required child over a ConstraintLayout root, including a DWebView from the dsbridge library.
 * Both inflate overloads build the view tree and pass its top view to bind, and callers can also
 * call bind on a tree that is already inflated. bind looks up seven child ids in field order and
 * builds an instance only when every one is found; otherwise it throws. The fields are set once in
 * the private constructor, so an instance stays tied to the single tree it was bound to.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.web.WebNavigationView;

import wendu.dsbridge.DWebView;

public final class DomoWebActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final WebNavigationView navigationView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView webProviderTextView;

  @NonNull
  public final DWebView webView;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private DomoWebActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar actionBar,
      @NonNull ProgressBar loadingView, @NonNull ImageView moreButton,
      @NonNull WebNavigationView navigationView, @NonNull TextView titleTextView,
      @NonNull TextView webProviderTextView, @NonNull DWebView webView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.loadingView = loadingView;
    this.moreButton = moreButton;
    this.navigationView = navigationView;
    this.titleTextView = titleTextView;
    this.webProviderTextView = webProviderTextView;
    this.webView = webView;
  }

  /**
   * Returns the same view bind received, narrowed to ConstraintLayout by the cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params in the XML have no container to resolve against
   * and nothing is attached.
   */
  @NonNull
  public static DomoWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate even when the caller asked to attach. This makes inflate return the
    // layout's own top view rather than the parent, which is the view bind must search. The parent
    // is still used to build layout params.
    View root = inflater.inflate(R.layout.domo_web_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoWebActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      // The generic lookup searches the root's descendants by id. If it finds a view of another
      // type, this assignment throws ClassCastException rather than breaking out.
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      WebNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.web_provider_text_view;
      TextView webProviderTextView = ViewBindings.findChildViewById(rootView, id);
      if (webProviderTextView == null) {
        break missingId;
      }

      id = R.id.web_view;
      DWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Even when all seven ids are found, a root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      return new DomoWebActivityBinding((ConstraintLayout) rootView, actionBar, loadingView,
          moreButton, navigationView, titleTextView, webProviderTextView, webView);
    }
    // Only reached through a break. id still holds the last id tried, so getResourceName turns it
    // into a readable name in the package:type/entry form. For example, if only the web view is
    // missing, id equals R.id.web_view at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
