/*
 * Binds the preview_item_view layout, whose root is itself a PhotoView, so the binding holds only
 * that root and looks up no children.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.talribex.photopicker.R;

public final class PreviewItemViewBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  private PreviewItemViewBinding(@NonNull PhotoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the PhotoView that bind casts. The parent is only attached to when
    // attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.preview_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewItemViewBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself. A view that is not a
    // PhotoView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PreviewItemViewBinding((PhotoView) rootView);
  }
}
