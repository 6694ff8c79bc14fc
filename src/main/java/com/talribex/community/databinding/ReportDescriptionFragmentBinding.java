/*
 * Binds the report description screen: a toolbar with back button, title and commit button, a
 * counting edit text, a tips text and a multi-image picker, all under a LinearLayout root.
 * Inflation always ends in bind, which looks up each child in a fixed order and throws, naming the
 * first one it cannot find. The root is reachable both through getRoot and the public rootView
 * field, and both hold the same object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createPost.MultiImagePickerView;
import com.talribex.community.createcommunity.DomoCountingEditTextView;

public final class ReportDescriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView commitButton;

  @NonNull
  public final DomoCountingEditTextView editTextView;

  @NonNull
  public final TextView infringementTipsTextView;

  @NonNull
  public final MultiImagePickerView multiImagePickerView;

  /**
   * Not a child: bind takes it from the root itself, so it needs no lookup and can never be the
   * view reported missing.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  private ReportDescriptionFragmentBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView backButton, @NonNull TextView commitButton,
      @NonNull DomoCountingEditTextView editTextView, @NonNull TextView infringementTipsTextView,
      @NonNull MultiImagePickerView multiImagePickerView, @NonNull LinearLayout rootView,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.backButton = backButton;
    this.commitButton = commitButton;
    this.editTextView = editTextView;
    this.infringementTipsTextView = infringementTipsTextView;
    this.multiImagePickerView = multiImagePickerView;
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ReportDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root, not the parent, while the parent
    // still provides layout params. Attaching happens by hand below, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.report_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportDescriptionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.commit_button;
      TextView commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      // The lookup returns whatever view carries this id, cast to the declared type; a different
      // widget class under the same id surfaces as ClassCastException, not as the missing-view
      // error.
      id = R.id.edit_text_view;
      DomoCountingEditTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.infringement_tips_text_view;
      TextView infringementTipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (infringementTipsTextView == null) {
        break missingId;
      }

      id = R.id.multi_image_picker_view;
      MultiImagePickerView multiImagePickerView = ViewBindings.findChildViewById(rootView, id);
      if (multiImagePickerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step can never break out of the block.
      // A root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout rootView0 = (LinearLayout) rootView;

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

      return new ReportDescriptionFragmentBinding((LinearLayout) rootView, backButton, commitButton,
          editTextView, infringementTipsTextView, multiImagePickerView, rootView0, titleTextView,
          toolbar);
    }
    // id still holds the last value assigned before the break. For example, if the first five
    // views are found but title_text_view is absent, the message names title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
