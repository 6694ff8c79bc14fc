/*
 * Binds the photo_picker_fragment layout to typed references. inflate builds the view tree, bind
 * looks up the seven required children under the root, and the private constructor stores them so
 * callers reach each view through a public final field. Every path to an instance goes through
 * bind, so each field is non-null once construction succeeds. A missing child instead ends in a
 * NullPointerException naming its id, and the root must be a ConstraintLayout because bind casts
 * it to one.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.photopicker.BucketCheckedView;
import com.talribex.photopicker.BucketPickerView;
import com.talribex.photopicker.R;

public final class PhotoPickerFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout rather than plain
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final Toolbar bottomToolbar;

  @NonNull
  public final BucketCheckedView bucketCheckedView;

  @NonNull
  public final BucketPickerView bucketPickerView;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final FragmentContainerView galleryContainerView;

  @NonNull
  public final TextView previewButton;

  private PhotoPickerFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar actionBar,
      @NonNull Toolbar bottomToolbar, @NonNull BucketCheckedView bucketCheckedView,
      @NonNull BucketPickerView bucketPickerView, @NonNull TextView completeButton,
      @NonNull FragmentContainerView galleryContainerView, @NonNull TextView previewButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomToolbar = bottomToolbar;
    this.bucketCheckedView = bucketCheckedView;
    this.bucketPickerView = bucketPickerView;
    this.completeButton = completeButton;
    this.galleryContainerView = galleryContainerView;
    this.previewButton = previewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static PhotoPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than parent, which is
    // what bind needs, while parent still supplies layout params. Attaching happens next, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPickerFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // Children are checked in field order, so the first absent one is reported. If bottom_toolbar
    // and preview_button were both missing, the message would name bottom_toolbar.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      Toolbar bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.bucket_checked_view;
      BucketCheckedView bucketCheckedView = ViewBindings.findChildViewById(rootView, id);
      if (bucketCheckedView == null) {
        break missingId;
      }

      id = R.id.bucket_picker_view;
      BucketPickerView bucketPickerView = ViewBindings.findChildViewById(rootView, id);
      if (bucketPickerView == null) {
        break missingId;
      }

      id = R.id.complete_button;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.gallery_container_view;
      FragmentContainerView galleryContainerView = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainerView == null) {
        break missingId;
      }

      id = R.id.preview_button;
      TextView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new PhotoPickerFragmentBinding((ConstraintLayout) rootView, actionBar, bottomToolbar,
          bucketCheckedView, bucketPickerView, completeButton, galleryContainerView,
          previewButton);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the id by
    // name and not only by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
