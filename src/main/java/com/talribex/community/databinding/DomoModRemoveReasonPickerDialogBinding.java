/*
 * Connects the remove-reason picker dialog layout to typed references for its root and eight child
 * views. Either inflate overload creates the view tree and hands its root to bind, which looks up
 * each child by ID and builds the holder only when all are found. The fields are final and set
 * once in the constructor, so a holder always points at the views of the one tree it was built
 * from.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoLoadingView;
import com.talribex.community.managerCenter.RemoveReasonPickerView;

public final class DomoModRemoveReasonPickerDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout
     * because bind casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView collapsedArrowButton;

    @NonNull
    public final FrameLayout errorViewContainerView;

    @NonNull
    public final ConstraintLayout loadingContainerView;

    @NonNull
    public final DomoLoadingView loadingView;

    @NonNull
    public final ImageView removeReasonHelpButton;

    @NonNull
    public final RemoveReasonPickerView removeReasonPickerView;

    @NonNull
    public final LinearLayout subtitleTextContainerView;

    @NonNull
    public final TextView titleTextView;

    private DomoModRemoveReasonPickerDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView collapsedArrowButton, @NonNull FrameLayout errorViewContainerView,
            @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
            @NonNull ImageView removeReasonHelpButton, @NonNull RemoveReasonPickerView removeReasonPickerView,
            @NonNull LinearLayout subtitleTextContainerView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.collapsedArrowButton = collapsedArrowButton;
        this.errorViewContainerView = errorViewContainerView;
        this.loadingContainerView = loadingContainerView;
        this.loadingView = loadingView;
        this.removeReasonHelpButton = removeReasonHelpButton;
        this.removeReasonPickerView = removeReasonPickerView;
        this.subtitleTextContainerView = subtitleTextContainerView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached tree by passing a null parent and false, so the root gets no layout
     * params from a parent and is not added anywhere.
     */
    @NonNull
    public static DomoModRemoveReasonPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DomoModRemoveReasonPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
        // the returned View is the layout's own root rather than the parent; the root is then
        // added by hand. If attachToParent is true and parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.domo_mod_remove_reason_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DomoModRemoveReasonPickerDialogBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code with id still
        // holding the missing ID; reaching the return means all eight were found. The lookup order
        // decides which name is reported when several are missing: if both the arrow button and
        // the loading view are absent, the arrow button's ID is the one named.
        missingId: {
            id = R.id.collapsed_arrow_button;
            ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
            if (collapsedArrowButton == null) {
                break missingId;
            }

            id = R.id.error_view_container_view;
            FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
            if (errorViewContainerView == null) {
                break missingId;
            }

            id = R.id.loading_container_view;
            ConstraintLayout loadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainerView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            DomoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.remove_reason_help_button;
            ImageView removeReasonHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (removeReasonHelpButton == null) {
                break missingId;
            }

            id = R.id.remove_reason_picker_view;
            RemoveReasonPickerView removeReasonPickerView = ViewBindings.findChildViewById(rootView, id);
            if (removeReasonPickerView == null) {
                break missingId;
            }

            id = R.id.subtitle_text_container_view;
            LinearLayout subtitleTextContainerView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextContainerView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, even
            // when every child was found.
            return new DomoModRemoveReasonPickerDialogBinding((ConstraintLayout) rootView, collapsedArrowButton,
                    errorViewContainerView, loadingContainerView, loadingView, removeReasonHelpButton,
                    removeReasonPickerView, subtitleTextContainerView, titleTextView);
        }
        // Only a break reaches this line, so id is always the last ID tried; getResourceName turns
        // it into the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
