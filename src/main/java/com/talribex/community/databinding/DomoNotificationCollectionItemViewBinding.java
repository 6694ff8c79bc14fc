/*
 * Binds the notification collection item layout, whose views are inflated directly into a caller's
 * container rather than under a root of their own. inflate attaches the layout to the given parent
 * and then binds against that parent, so the parent becomes the holder's root. bind finds five
 * required children (icon, red dot, separator, subtitle and title) and fails on the first one
 * absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoNotificationCollectionItemViewBinding implements ViewBinding {
    /**
     * Holds whatever view was passed to bind, which is the parent container when the holder came
     * from inflate; it is never cast to a narrower type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextView redDotView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    private DomoNotificationCollectionItemViewBinding(@NonNull View rootView, @NonNull ImageView iconImageView,
            @NonNull TextView redDotView, @NonNull View separatorView, @NonNull TextView subtitleTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.redDotView = redDotView;
        this.separatorView = separatorView;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DomoNotificationCollectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with the message "parent", since there would be nothing
        // to inflate the views into or to bind against.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload adds the inflated views to parent, which is why bind receives parent and
        // not the value inflate returns.
        inflater.inflate(R.layout.domo_notification_collection_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static DomoNotificationCollectionItemViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.icon_image_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.red_dot_view;
            TextView redDotView = ViewBindings.findChildViewById(rootView, id);
            if (redDotView == null) {
                break missingId;
            }

            id = R.id.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.subtitle_text_view;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded, so every field of the new holder is
            // non-null.
            return new DomoNotificationCollectionItemViewBinding(rootView, iconImageView, redDotView, separatorView,
                    subtitleTextView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
