/*
 * Wraps the notification empty-state layout, whose root is a FrameLayout with no child views that
 * the code needs to reach. Both inflate overloads funnel into bind, which only checks for null and
 * casts the root.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

public final class DomoNotificationEmptyViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DomoNotificationEmptyViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DomoNotificationEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DomoNotificationEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned root, not parent, is bound; if attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.domo_notification_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DomoNotificationEmptyViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new DomoNotificationEmptyViewBinding((FrameLayout) rootView);
    }
}
