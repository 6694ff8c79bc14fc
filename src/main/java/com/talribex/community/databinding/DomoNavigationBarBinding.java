/*
 * Binds the navigation bar layout by inflating it straight into a caller's container and reading
 * four child views back out of that container. Unlike layouts with their own root, the holder's
 * root is the parent passed in, so getRoot returns that parent and bind does no cast.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoNavigationBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout containerView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final Toolbar toolbar;

    private DomoNavigationBarBinding(@NonNull View rootView, @NonNull LinearLayout containerView,
            @NonNull ImageView iconImageView, @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.iconImageView = iconImageView;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only this two-argument form exists because the layout's views are placed directly into
     * parent; the explicit null check makes a null parent fail with the message "parent" before
     * any inflation.
     */
    @NonNull
    public static DomoNavigationBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root this overload attaches the inflated views to parent, and bind then
        // searches parent itself for the four IDs.
        inflater.inflate(R.layout.domo_navigation_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static DomoNavigationBarBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // As in the other bindings, id tracks the ID being tried so the code after the block can
        // name the first one missing, in the order container, icon, title, toolbar.
        missingId: {
            id = R.id.container_view;
            LinearLayout containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }

            id = R.id.icon_image_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new DomoNavigationBarBinding(rootView, containerView, iconImageView, titleTextView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
