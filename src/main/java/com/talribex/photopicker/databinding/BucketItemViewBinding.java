/*
 * Binds the bucket_item_view layout, a ConstraintLayout row with a bucket image, its name, an
 * image count and a selection marker, to typed fields. Callers can use either inflate method or
 * bind a view they already inflated. Every path ends in bind, which resolves the four children in
 * a fixed order and stops at the first one that is absent. The root is cast to ConstraintLayout,
 * so a layout with a different root element fails with a ClassCastException.
 */
package com.talribex.photopicker.databinding;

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

import com.talribex.photopicker.R;

public final class BucketItemViewBinding implements ViewBinding {
    @NonNull
    public final TextView bucketImageCountTextView;
    @NonNull
    public final ImageView bucketImageView;
    @NonNull
    public final TextView bucketNameTextView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView selectedView;

    private BucketItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bucketImageCountTextView, @NonNull ImageView bucketImageView, @NonNull TextView bucketNameTextView, @NonNull ImageView selectedView) {
        this.rootView = rootView;
        this.bucketImageCountTextView = bucketImageCountTextView;
        this.bucketImageView = bucketImageView;
        this.bucketNameTextView = bucketNameTextView;
        this.selectedView = selectedView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form with no parent: the view is inflated detached, and the caller must add
     * getRoot to a hierarchy itself.
     */
    @NonNull
    public static BucketItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BucketItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view yet. The add happens below only when attachToParent is
        // true, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.bucket_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BucketItemViewBinding bind(@NonNull View rootView) {
        // Children are checked in this order: count text, image, name, selection marker. The
        // exception names only the first missing id, so a layout lacking several of them reports
        // just the earliest.
        int id = R.id.bucket_image_count_text_view;
        TextView bucketImageCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (bucketImageCountTextView != null) {
            int id2 = R.id.bucket_image_view;
            ImageView bucketImageView = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (bucketImageView != null) {
                int id3 = R.id.bucket_name_text_view;
                TextView bucketNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (bucketNameTextView != null) {
                    int id4 = R.id.selected_view;
                    ImageView selectedView = (ImageView) ViewBindings.findChildViewById(rootView, id4);
                    if (selectedView != null) {
                        return new BucketItemViewBinding((ConstraintLayout) rootView, bucketImageCountTextView, bucketImageView, bucketNameTextView, selectedView);
                    }
                    String resourceName = rootView.getResources().getResourceName(id4);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                String resourceName2 = rootView.getResources().getResourceName(id3);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
            }
            String resourceName3 = rootView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        String resourceName4 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
    }
}
