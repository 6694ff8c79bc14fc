/*
 * Binds the multi_image_picker_view layout, which is inflated straight into a parent the caller
 * supplies. inflate attaches the new views to parent and then runs bind on parent. The binding's
 * root is therefore that parent, and its one field is the RecyclerView found beneath it.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class MultiImagePickerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView createImagesRecyclerView;

  private MultiImagePickerViewBinding(@NonNull View rootView,
      @NonNull RecyclerView createImagesRecyclerView) {
    this.rootView = rootView;
    this.createImagesRecyclerView = createImagesRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiImagePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check rejects a null parent with the message "parent" before the inflater runs,
    // because the views are attached to it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new views to it. The returned
    // view is not kept because bind searches from parent.
    inflater.inflate(R.layout.multi_image_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MultiImagePickerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.create_images_recycler_view;
      RecyclerView createImagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (createImagesRecyclerView == null) {
        break missingId;
      }

      // rootView stays a plain View, so no cast is made and a parent of any ViewGroup type is
      // accepted.
      return new MultiImagePickerViewBinding(rootView, createImagesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
