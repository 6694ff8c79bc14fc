/*
 * Binds the bucket_checked_view layout, an icon and a name label, to typed fields. inflate places
 * the layout's views directly into the caller's parent, and bind then treats that parent as the
 * root, so getRoot returns the caller's own view group. bind looks up both children by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.photopicker.R;

public final class BucketCheckedViewBinding implements ViewBinding {
    @NonNull
    public final ImageView bucketCheckedIconImageView;
    @NonNull
    public final TextView bucketCheckedNameTextView;
    @NonNull
    private final View rootView;

    /**
     * Private, so instances come only from bind, which has already confirmed that both children
     * exist.
     */
    private BucketCheckedViewBinding(@NonNull View rootView, @NonNull ImageView bucketCheckedIconImageView, @NonNull TextView bucketCheckedNameTextView) {
        this.rootView = rootView;
        this.bucketCheckedIconImageView = bucketCheckedIconImageView;
        this.bucketCheckedNameTextView = bucketCheckedNameTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * There is no attachToParent flag because the views are always added to the parent, so a null
     * parent is rejected before anything is inflated.
     */
    @NonNull
    public static BucketCheckedViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.bucket_checked_view, parent);
        // Binds the parent itself rather than a separate inflated root, because the layout's views
        // now sit directly inside parent.
        return bind(parent);
    }

    @NonNull
    public static BucketCheckedViewBinding bind(@NonNull View rootView) {
        int id = R.id.bucket_checked_icon_image_view;
        ImageView bucketCheckedIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (bucketCheckedIconImageView != null) {
            int id2 = R.id.bucket_checked_name_text_view;
            TextView bucketCheckedNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (bucketCheckedNameTextView != null) {
                return new BucketCheckedViewBinding(rootView, bucketCheckedIconImageView, bucketCheckedNameTextView);
            }
            // Reached when the icon was found but the name label was not; the message carries the
            // full resource name of the missing id.
            String resourceName = rootView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }
}
