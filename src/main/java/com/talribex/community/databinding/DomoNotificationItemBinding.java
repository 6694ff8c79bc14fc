/*
 * Binds one notification row layout: a ConstraintLayout root with an icon, a red-dot view, a
 * container view, a separator and three text views for title, subtitle and time. Callers inflate
 * it detached or under a parent, then bind resolves the seven children by ID and returns a holder
 * whose fields stay fixed to that tree.
 */
package com.talribex.community.databinding;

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

import com.talribex.community.R;
import com.talribex.community.common.RedDotTextView;

public final class DomoNotificationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImageView;

    /**
     * Typed as RedDotTextView, so the view with this ID must be that class or a subclass; a plain
     * TextView under the same ID causes a ClassCastException when the result of findChildViewById
     * is assigned.
     */
    @NonNull
    public final RedDotTextView redDotView;

    /**
     * Found by ID anywhere under the root; bind does not check where it sits in the tree.
     */
    @NonNull
    public final ConstraintLayout rightContainerView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final TextView titleTextView;

    private DomoNotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageView,
            @NonNull RedDotTextView redDotView, @NonNull ConstraintLayout rightContainerView,
            @NonNull View separatorView, @NonNull TextView subtitleTextView, @NonNull TextView timeTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.redDotView = redDotView;
        this.rightContainerView = rightContainerView;
        this.separatorView = separatorView;
        this.subtitleTextView = subtitleTextView;
        this.timeTextView = timeTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DomoNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DomoNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the row's own root is bound; the caller adds it to parent
        // only by passing attachToParent true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.domo_notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DomoNotificationItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Lookups run icon, red dot, container, separator, subtitle, time, title, with id updated
        // before each, so the first null leaves the matching ID for the message. For example, a
        // row lacking both the time and title views reports time_text_view.
        missingId: {
            id = R.id.icon_image_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.red_dot_view;
            RedDotTextView redDotView = ViewBindings.findChildViewById(rootView, id);
            if (redDotView == null) {
                break missingId;
            }

            id = R.id.right_container_view;
            ConstraintLayout rightContainerView = ViewBindings.findChildViewById(rootView, id);
            if (rightContainerView == null) {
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

            id = R.id.time_text_view;
            TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root cast comes after all seven lookups, so a wrong root type surfaces as
            // ClassCastException rather than as a missing-view message.
            return new DomoNotificationItemBinding((ConstraintLayout) rootView, iconImageView, redDotView,
                    rightContainerView, separatorView, subtitleTextView, timeTextView, titleTextView);
        }
        // Only a break reaches this line, so id always names a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
