/*
 * Binds the torratix_description_editor_activity layout: a toolbar, a DomoCountingEditTextView, an
 * AlphaTextView next button, and title and subtitle texts under a ConstraintLayout root. The short
 * inflate passes no parent. The long one inflates against a parent and can attach to it, and both
 * finish in bind. bind sets id before each lookup, so on failure the NullPointerException message
 * carries the resource name of that exact view.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createcommunity.DomoCountingEditTextView;
import com.talribex.community.custom.AlphaTextView;

/**
 * Binding for torratix_description_editor_activity. Its five children are all required, and bind
 * checks them from actionBar through titleTextView.
 */
public final class TorratixDescriptionEditorActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the androidx Toolbar, so an action_bar view of another class fails the lookup's
   * implicit cast with ClassCastException.
   */
  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final DomoCountingEditTextView editTextView;

  @NonNull
  public final AlphaTextView nextButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private TorratixDescriptionEditorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionBar, @NonNull DomoCountingEditTextView editTextView,
      @NonNull AlphaTextView nextButton, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.editTextView = editTextView;
    this.nextButton = nextButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixDescriptionEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root stays detached and gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixDescriptionEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says; the addView below does the
    // attaching instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.torratix_description_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixDescriptionEditorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      // Project view type; because the assignment is typed, a view of another class under
      // edit_text_view raises ClassCastException here.
      DomoCountingEditTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      AlphaTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      // The root is cast only after every child lookup, so a missing child is reported before a
      // root of the wrong type.
      return new TorratixDescriptionEditorActivityBinding((ConstraintLayout) rootView, actionBar,
          editTextView, nextButton, subtitleTextView, titleTextView);
    }
    // Example: if action_bar, edit_text_view and next_button resolve but subtitle_text_view does
    // not, id holds R.id.subtitle_text_view and title_text_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
