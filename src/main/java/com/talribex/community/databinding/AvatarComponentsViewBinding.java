/*
 * Binds R.layout.avatar_components_view, which holds a color picker area and a RecyclerView, and
 * gives typed access to four of its children plus the ConstraintLayout root. Inflation and binding
 * follow one path: inflate creates the tree, bind resolves each ID in order, and the constructor
 * runs only after every lookup succeeds.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class AvatarComponentsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorBackgroundView;

  /**
   * Declared as a plain View, so any view class placed at color_content_view satisfies bind.
   */
  @NonNull
  public final View colorContentView;

  @NonNull
  public final ConstraintLayout colorPickerContainerView;

  @NonNull
  public final RecyclerView recyclerView;

  private AvatarComponentsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colorBackgroundView, @NonNull View colorContentView,
      @NonNull ConstraintLayout colorPickerContainerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.colorBackgroundView = colorBackgroundView;
    this.colorContentView = colorContentView;
    this.colorPickerContainerView = colorPickerContainerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarComponentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarComponentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only contributes layout params. The root is attached below only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.avatar_components_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarComponentsViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block keeps id set to the lookup that failed, so the throw after the
    // block can report it.
    missingId: {
      id = R.id.color_background_view;
      ImageView colorBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (colorBackgroundView == null) {
        break missingId;
      }

      id = R.id.color_content_view;
      View colorContentView = ViewBindings.findChildViewById(rootView, id);
      if (colorContentView == null) {
        break missingId;
      }

      id = R.id.color_picker_container_view;
      ConstraintLayout colorPickerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerContainerView == null) {
        break missingId;
      }

      // R.id values share one namespace across all layouts, so recycler_view is the same int used
      // by other bindings in this package. The lookup still searches only below this root.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AvatarComponentsViewBinding((ConstraintLayout) rootView, colorBackgroundView,
          colorContentView, colorPickerContainerView, recyclerView);
    }
    // If color_picker_container_view is missing, id equals R.id.color_picker_container_view when
    // the block is left. getResourceName turns that int into a readable name for the message, and
    // no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
