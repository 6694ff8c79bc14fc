/*
 * Inflates the pop-menu item layout and holds typed references to its two image views, separator
 * and text view under a ConstraintLayout root. Both inflate overloads lead into bind, which looks
 * up each child by ID and builds the binding only when all four are present. Otherwise it fails
 * with the resource name of the first missing ID.
 */
package com.talribex.popmenu.databinding;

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

import com.talribex.popmenu.R;

public final class PopMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  private PopMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftImageView,
      @NonNull ImageView rightImageView, @NonNull View separatorView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.leftImageView = leftImageView;
    this.rightImageView = rightImageView;
    this.separatorView = separatorView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout_ attributes are not turned into layout params, and
   * the returned view is attached nowhere.
   */
  @NonNull
  public static PopMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses the parent only to build layout params. The root is
    // then added by hand when asked, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pop_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.left_image_view;
      // findChildViewById searches only the descendants of rootView, so a matching ID on the root
      // itself is never found.
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.right_image_view;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new PopMenuItemBinding((ConstraintLayout) rootView, leftImageView, rightImageView,
          separatorView, textView);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the exception names
    // the exact view that stopped the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
