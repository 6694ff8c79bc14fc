/*
 * Binds the four views of the tab bar item layout for callers that already hold a parent view
 * group. Here inflate adds the layout's contents straight into the given parent and then binds
 * that parent, so the parent becomes the root and the child lookups run inside it. bind alone can
 * also be applied to any view that already contains these ids.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class TabbarItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dotView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View weakDotView;

  private TabbarItemViewBinding(@NonNull View rootView, @NonNull TextView dotView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull View weakDotView) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.imageView = imageView;
    this.textView = textView;
    this.weakDotView = weakDotView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbarItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why the binding
    // is built from parent rather than from a returned child view.
    inflater.inflate(R.layout.tabbar_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TabbarItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.dot_view;
      TextView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.weak_dot_view;
      View weakDotView = ViewBindings.findChildViewById(rootView, id);
      if (weakDotView == null) {
        break missingId;
      }

      return new TabbarItemViewBinding(rootView, dotView, imageView, textView, weakDotView);
    }
    // Reached only through a break, with id holding the first missing view; if dot_view is present
    // but image_view is not, the message names image_view and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
