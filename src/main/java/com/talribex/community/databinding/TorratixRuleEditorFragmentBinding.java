/*
 * Wraps the rule editor layout: inflate builds the view tree from torratix_rule_editor_fragment
 * and hands its root to bind. bind resolves twelve child views by id and passes them, with the
 * root, to the private constructor. A missing child stops bind with a NullPointerException naming
 * that id, so a caller gets either a complete binding or none.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createPost.PostTitleEditTextView;
import com.talribex.community.createcommunity.DomoCountingEditTextView;
import com.talribex.community.custom.AlphaTextView;
import com.suke.widget.SwitchButton;

/**
 * Holds typed references to the views of the torratix_rule_editor_fragment layout. Every field is
 * looked up once in bind and never reassigned, so callers need no null checks on them.
 */
public final class TorratixRuleEditorFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
   * the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allowReportTextView;

  @NonNull
  public final ImageView closeReportDialogButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final DomoCountingEditTextView descriptionEditTextView;

  @NonNull
  public final ConstraintLayout reportConnectionSwitchContainerView;

  @NonNull
  public final TextView reportConnectionTextView;

  /**
   * Same view type as titleEditTextView; the two are told apart only by their ids,
   * report_reason_edit_text_view and title_edit_text_view.
   */
  @NonNull
  public final PostTitleEditTextView reportReasonEditTextView;

  @NonNull
  public final AlphaTextView saveAlphaButton;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final PostTitleEditTextView titleEditTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create a binding, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private TorratixRuleEditorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allowReportTextView, @NonNull ImageView closeReportDialogButton,
      @NonNull TextView deleteButton, @NonNull DomoCountingEditTextView descriptionEditTextView,
      @NonNull ConstraintLayout reportConnectionSwitchContainerView,
      @NonNull TextView reportConnectionTextView,
      @NonNull PostTitleEditTextView reportReasonEditTextView,
      @NonNull AlphaTextView saveAlphaButton, @NonNull SwitchButton switchButton,
      @NonNull PostTitleEditTextView titleEditTextView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allowReportTextView = allowReportTextView;
    this.closeReportDialogButton = closeReportDialogButton;
    this.deleteButton = deleteButton;
    this.descriptionEditTextView = descriptionEditTextView;
    this.reportConnectionSwitchContainerView = reportConnectionSwitchContainerView;
    this.reportConnectionTextView = reportConnectionTextView;
    this.reportReasonEditTextView = reportReasonEditTextView;
    this.saveAlphaButton = saveAlphaButton;
    this.switchButton = switchButton;
    this.titleEditTextView = titleEditTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from its layout_ attributes until
   * it is added to a container that supplies them.
   */
  @NonNull
  public static TorratixRuleEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixRuleEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand below; the parent, when
    // given, only supplies the layout params for the root.
    View root = inflater.inflate(R.layout.torratix_rule_editor_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixRuleEditorFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in alphabetical order of field name, so when several views are missing the one
    // reported is the first in that order; for example, with both delete_button and toolbar
    // absent, id stops at R.id.delete_button and only that name appears in the message.
    missingId: {
      id = R.id.allow_report_text_view;
      // findChildViewById searches the whole subtree beneath rootView, not only its direct
      // children, and returns null rather than throwing when nothing matches.
      TextView allowReportTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowReportTextView == null) {
        break missingId;
      }

      id = R.id.close_report_dialog_button;
      ImageView closeReportDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeReportDialogButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.description_edit_text_view;
      DomoCountingEditTextView descriptionEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditTextView == null) {
        break missingId;
      }

      id = R.id.report_connection_switch_container_view;
      ConstraintLayout reportConnectionSwitchContainerView = ViewBindings.findChildViewById(rootView, id);
      if (reportConnectionSwitchContainerView == null) {
        break missingId;
      }

      id = R.id.report_connection_text_view;
      TextView reportConnectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportConnectionTextView == null) {
        break missingId;
      }

      id = R.id.report_reason_edit_text_view;
      PostTitleEditTextView reportReasonEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonEditTextView == null) {
        break missingId;
      }

      id = R.id.save_alpha_button;
      AlphaTextView saveAlphaButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAlphaButton == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title_edit_text_view;
      PostTitleEditTextView titleEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleEditTextView == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; passing any other root View to
      // bind throws ClassCastException here, after all twelve lookups have succeeded.
      return new TorratixRuleEditorFragmentBinding((ConstraintLayout) rootView, allowReportTextView,
          closeReportDialogButton, deleteButton, descriptionEditTextView,
          reportConnectionSwitchContainerView, reportConnectionTextView, reportReasonEditTextView,
          saveAlphaButton, switchButton, titleEditTextView, titleTextView, toolbar);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/entry name,
    // such as com.talribex.community:id/toolbar, so the message names the view instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
