/*
 * Binds the notification header layout, a LinearLayout root with two
 * NotificationCollectionItemView children found under the IDs comment_collection_item_view and
 * vote_collection_item_view. inflate creates the tree, and bind looks up both children, building
 * the holder only if both exist.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.notification.NotificationCollectionItemView;

public final class DomoNotificationHeaderViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both children share one type, so only the ID tells them apart; swapping the IDs in the
     * layout would swap these fields without any error.
     */
    @NonNull
    public final NotificationCollectionItemView commentCollectionItemView;

    @NonNull
    public final NotificationCollectionItemView voteCollectionItemView;

    private DomoNotificationHeaderViewBinding(@NonNull LinearLayout rootView,
            @NonNull NotificationCollectionItemView commentCollectionItemView,
            @NonNull NotificationCollectionItemView voteCollectionItemView) {
        this.rootView = rootView;
        this.commentCollectionItemView = commentCollectionItemView;
        this.voteCollectionItemView = voteCollectionItemView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DomoNotificationHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DomoNotificationHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root, not parent, is returned from inflate and bound; a true attachToParent
        // adds it afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.domo_notification_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DomoNotificationHeaderViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // With only two lookups, the error names comment_collection_item_view whenever it is
        // missing, and vote_collection_item_view only when the first was found.
        missingId: {
            id = R.id.comment_collection_item_view;
            NotificationCollectionItemView commentCollectionItemView = ViewBindings.findChildViewById(rootView, id);
            if (commentCollectionItemView == null) {
                break missingId;
            }

            id = R.id.vote_collection_item_view;
            NotificationCollectionItemView voteCollectionItemView = ViewBindings.findChildViewById(rootView, id);
            if (voteCollectionItemView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DomoNotificationHeaderViewBinding((LinearLayout) rootView, commentCollectionItemView,
                    voteCollectionItemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
