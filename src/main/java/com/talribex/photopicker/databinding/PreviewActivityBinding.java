/*
 * Binds the preview_activity layout, holding its ConstraintLayout root and two required children:
 * a FrameLayout and a FragmentContainerView. inflate builds the tree and passes it to bind, which
 * finds both children under the root and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.photopicker.R;

public final class PreviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout coverLoaderLayout;

  @NonNull
  public final FragmentContainerView previewFragmentContainerView;

  private PreviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout coverLoaderLayout,
      @NonNull FragmentContainerView previewFragmentContainerView) {
    this.rootView = rootView;
    this.coverLoaderLayout = coverLoaderLayout;
    this.previewFragmentContainerView = previewFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own view, which bind casts. The
    // parent, if given, only shapes layout params until addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // cover_loader_Layout is checked before preview_fragment_container_view, so if both are absent
    // the error names cover_loader_Layout.
    missingId: {
      id = R.id.cover_loader_Layout;
      FrameLayout coverLoaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLoaderLayout == null) {
        break missingId;
      }

      id = R.id.preview_fragment_container_view;
      FragmentContainerView previewFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (previewFragmentContainerView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new PreviewActivityBinding((ConstraintLayout) rootView, coverLoaderLayout,
          previewFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
