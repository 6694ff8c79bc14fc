/*
 * Inflates a screen layout rooted at a RelativeLayout that holds a NavigationBar and a DWebView,
 * and exposes both. inflate builds the root and passes it to bind. bind resolves the navigation
 * bar first and the web view second, and throws a NullPointerException with the first missing ID's
 * name.
 */
package com.talribex.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.uikit.NavigationBar;
import com.talribex.uikit.R;

import wendu.dsbridge.DWebView;

public final class DimoWebActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final DWebView webview;

  private DimoWebActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull DWebView webview) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DimoWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DimoWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is attached below only when asked, so a null parent is
    // fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.dimo_web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DimoWebActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationBar navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.webview;
      // Assigning to DWebView casts the found view, so a view with this ID of another type throws
      // ClassCastException instead of reaching the null check.
      DWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new DimoWebActivityBinding((RelativeLayout) rootView, navigationBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
