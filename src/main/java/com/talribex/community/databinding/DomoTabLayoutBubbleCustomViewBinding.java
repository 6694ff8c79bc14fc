/*
 * Binds a dot text view and a label text view that are inflated directly into a caller-supplied
 * container, so the container itself serves as the binding's root. Inflation adds the layout's
 * views to the parent, and bind then searches that parent for both ids, failing with the first
 * missing resource name.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoTabLayoutBubbleCustomViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dotView;

  @NonNull
  public final TextView textView;

  private DomoTabLayoutBubbleCustomViewBinding(@NonNull View rootView, @NonNull TextView dotView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoTabLayoutBubbleCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated views and becomes the binding's root, so
    // a null parent fails here with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // kept because the lookups run on parent.
    inflater.inflate(R.layout.domo_tab_layout_bubble_custom_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DomoTabLayoutBubbleCustomViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.dot_view;
      TextView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DomoTabLayoutBubbleCustomViewBinding(rootView, dotView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
