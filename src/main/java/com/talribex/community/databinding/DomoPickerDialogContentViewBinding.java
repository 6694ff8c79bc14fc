/*
 * Binds the domo_picker_dialog_content_view layout: a ConstraintLayout root holding an arrow image
 * and a LinearLayout for items. Both inflate overloads end in bind. bind checks the two children
 * in order and either returns a complete binding or throws, naming the first id it could not find.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoPickerDialogContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowButton;

  /**
   * Only held here; this class adds no children to it.
   */
  @NonNull
  public final LinearLayout itemsContainerView;

  private DomoPickerDialogContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collapsedArrowButton, @NonNull LinearLayout itemsContainerView) {
    this.rootView = rootView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.itemsContainerView = itemsContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoPickerDialogContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoPickerDialogContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params. addView attaches the view when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_picker_dialog_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoPickerDialogContentViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // collapsed_arrow_button is checked first, so when both children are missing, only that id
    // appears in the exception message.
    missingId: {
      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.items_container_view;
      LinearLayout itemsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainerView == null) {
        break missingId;
      }

      // Reached only when both lookups return non-null views. The root cast throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new DomoPickerDialogContentViewBinding((ConstraintLayout) rootView,
          collapsedArrowButton, itemsContainerView);
    }
    // Builds the message from the id left over from the failed lookup, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
