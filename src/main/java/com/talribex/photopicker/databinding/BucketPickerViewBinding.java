/*
 * Binds the bucket_picker_view layout, a background mask plus a RecyclerView of buckets, to typed
 * fields. inflate puts the layout's views directly into the required parent and then binds that
 * parent, so getRoot returns the caller's own view group rather than a newly created view.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.photopicker.R;

public final class BucketPickerViewBinding implements ViewBinding {
    @NonNull
    public final View backgroundMaskView;
    @NonNull
    public final RecyclerView bucketRecyclerView;
    @NonNull
    private final View rootView;

    private BucketPickerViewBinding(@NonNull View rootView, @NonNull View backgroundMaskView, @NonNull RecyclerView bucketRecyclerView) {
        this.rootView = rootView;
        this.backgroundMaskView = backgroundMaskView;
        this.bucketRecyclerView = bucketRecyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The parent must be non-null because the children are always added to it; a null parent fails
     * before any inflation happens.
     */
    @NonNull
    public static BucketPickerViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.bucket_picker_view, parent);
        return bind(parent);
    }

    @NonNull
    public static BucketPickerViewBinding bind(@NonNull View rootView) {
        int id = R.id.background_mask_view;
        // The mask is looked up as a plain View with no cast, so any view type with this id is
        // accepted. The RecyclerView lookup below is cast and must match its type.
        View backgroundMaskView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundMaskView != null) {
            int id2 = R.id.bucket_recycler_view;
            RecyclerView bucketRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id2);
            if (bucketRecyclerView != null) {
                return new BucketPickerViewBinding(rootView, backgroundMaskView, bucketRecyclerView);
            }
            String resourceName = rootView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }
}
