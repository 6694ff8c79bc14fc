/*
 * Binds the post_remove_reason_description_fragment layout, a ConstraintLayout root, to seven
 * typed child references, including a DomoCountingEditTextView. inflate builds the tree from the
 * layout resource and hands its root to bind. bind looks up the seven ids in field order and
 * creates the binding only if every one is present. The first missing id stops the lookups and is
 * reported by resource name in a NullPointerException.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createcommunity.DomoCountingEditTextView;

public final class PostRemoveReasonDescriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backButton and confirmButton are TextViews in this layout, not Button widgets, so only
   * TextView members are available through them.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView collapsedArrowButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final DomoCountingEditTextView editTextView;

  @NonNull
  public final ImageView removeReasonHelpButton;

  @NonNull
  public final LinearLayout subtitleTextContainerView;

  @NonNull
  public final TextView titleTextView;

  private PostRemoveReasonDescriptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backButton, @NonNull ImageView collapsedArrowButton,
      @NonNull TextView confirmButton, @NonNull DomoCountingEditTextView editTextView,
      @NonNull ImageView removeReasonHelpButton, @NonNull LinearLayout subtitleTextContainerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collapsedArrowButton = collapsedArrowButton;
    this.confirmButton = confirmButton;
    this.editTextView = editTextView;
    this.removeReasonHelpButton = removeReasonHelpButton;
    this.subtitleTextContainerView = subtitleTextContainerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostRemoveReasonDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root keeps default
    // layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostRemoveReasonDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true inflate would return the parent, and bind must
    // receive the layout's own root to search its children.
    View root = inflater.inflate(R.layout.post_remove_reason_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostRemoveReasonDescriptionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on failure so the first missing view id is reported.
    int id;
    // Lookups run in field order; on the first null, break skips the constructor and leaves id on
    // the failing lookup. For example, if remove_reason_help_button were absent, the four earlier
    // lookups succeed, subtitle and title are never searched, and the error names
    // remove_reason_help_button.
    missingId: {
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      // findChildViewById is generic, so its result is cast to DomoCountingEditTextView on
      // assignment. A view of another class at edit_text_view throws ClassCastException instead of
      // causing a break.
      DomoCountingEditTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.remove_reason_help_button;
      ImageView removeReasonHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (removeReasonHelpButton == null) {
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

      // The root cast to ConstraintLayout matches getRoot's type; any other root class makes bind
      // throw ClassCastException.
      return new PostRemoveReasonDescriptionFragmentBinding((ConstraintLayout) rootView, backButton,
          collapsedArrowButton, confirmButton, editTextView, removeReasonHelpButton,
          subtitleTextContainerView, titleTextView);
    }
    // Resolves the failing id to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
