/*
 * Binds the photo_picker_activity layout, a ConstraintLayout whose one required child is a
 * FragmentContainerView, to typed fields. The one-argument inflate builds a detached view that the
 * caller must attach itself. bind resolves the container by id and throws a NullPointerException
 * with its resource name if it is absent.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.photopicker.R;

public final class PhotoPickerActivityBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView photoPickerFragmentContainer;
    @NonNull
    private final ConstraintLayout rootView;

    private PhotoPickerActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView photoPickerFragmentContainer) {
        this.rootView = rootView;
        this.photoPickerFragmentContainer = photoPickerFragmentContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PhotoPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoPickerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but adding the view to parent is a separate step taken
        // only when attachToParent is true. With a null parent, that flag must be false.
        View root = inflater.inflate(R.layout.photo_picker_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoPickerActivityBinding bind(@NonNull View rootView) {
        int id = R.id.photo_picker_fragment_container;
        FragmentContainerView photoPickerFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (photoPickerFragmentContainer != null) {
            // The root is cast to ConstraintLayout, so a layout with another root element fails
            // here with a ClassCastException.
            return new PhotoPickerActivityBinding((ConstraintLayout) rootView, photoPickerFragmentContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
