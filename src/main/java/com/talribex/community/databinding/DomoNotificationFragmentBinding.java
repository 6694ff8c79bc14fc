/*
 * Binds the notification screen layout: a ConstraintLayout root with ten required child views,
 * namely a toolbar, a title, three image buttons, an open-in-app button, a list, a refresh layout,
 * and refresh header and footer views. inflate builds the tree with or without a parent and passes
 * its root to bind, which resolves all ten children by ID before constructing the holder. The
 * holder is all-or-nothing: either every field refers to a view in the tree or bind throws.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.talribex.community.share.OpenInAppButtonView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DomoNotificationFragmentBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to it; getRoot returns this same
     * object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar actionBar;

    @NonNull
    public final ImageView addFriendButton;

    @NonNull
    public final ImageView contactsButton;

    @NonNull
    public final ImageView createPostButton;

    @NonNull
    public final OpenInAppButtonView openInAppButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RefreshFooterView refreshFooterView;

    @NonNull
    public final RefreshHeaderView refreshHeaderView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleTextView;

    private DomoNotificationFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar actionBar,
            @NonNull ImageView addFriendButton, @NonNull ImageView contactsButton, @NonNull ImageView createPostButton,
            @NonNull OpenInAppButtonView openInAppButton, @NonNull RecyclerView recyclerView,
            @NonNull RefreshFooterView refreshFooterView, @NonNull RefreshHeaderView refreshHeaderView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.addFriendButton = addFriendButton;
        this.contactsButton = contactsButton;
        this.createPostButton = createPostButton;
        this.openInAppButton = openInAppButton;
        this.recyclerView = recyclerView;
        this.refreshFooterView = refreshFooterView;
        this.refreshHeaderView = refreshHeaderView;
        this.refreshLayout = refreshLayout;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent, which leaves the root without parent layout params
     * until the caller adds it somewhere.
     */
    @NonNull
    public static DomoNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DomoNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent provide layout params while
        // keeping the layout's root as the returned view; the optional addView then attaches it. A
        // true attachToParent with a null parent throws NullPointerException from addView.
        View root = inflater.inflate(R.layout.domo_notification_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DomoNotificationFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Each lookup stores its ID in id before checking the result, so a break leaves id naming
        // the failed lookup. Checks run in a fixed order from action_bar to title_text_view; for
        // example, if only refresh_layout is absent, the first eight lookups succeed, the ninth
        // fails, and title_text_view is never looked up.
        missingId: {
            id = R.id.action_bar;
            Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.add_friend_button;
            ImageView addFriendButton = ViewBindings.findChildViewById(rootView, id);
            if (addFriendButton == null) {
                break missingId;
            }

            id = R.id.contacts_button;
            ImageView contactsButton = ViewBindings.findChildViewById(rootView, id);
            if (contactsButton == null) {
                break missingId;
            }

            id = R.id.create_post_button;
            ImageView createPostButton = ViewBindings.findChildViewById(rootView, id);
            if (createPostButton == null) {
                break missingId;
            }

            id = R.id.open_in_app_button;
            OpenInAppButtonView openInAppButton = ViewBindings.findChildViewById(rootView, id);
            if (openInAppButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_footer_view;
            RefreshFooterView refreshFooterView = ViewBindings.findChildViewById(rootView, id);
            if (refreshFooterView == null) {
                break missingId;
            }

            id = R.id.refresh_header_view;
            RefreshHeaderView refreshHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (refreshHeaderView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // All ten views are found at this point, and the cast of rootView happens last, so a
            // root that is not a ConstraintLayout still throws ClassCastException even with every
            // child present.
            return new DomoNotificationFragmentBinding((ConstraintLayout) rootView, actionBar, addFriendButton,
                    contactsButton, createPostButton, openInAppButton, recyclerView, refreshFooterView,
                    refreshHeaderView, refreshLayout, titleTextView);
        }
        // Converts the numeric ID to its package:type/entry resource name so the exception says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
