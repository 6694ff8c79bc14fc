/*
 * Binds the views of the agreement alert dialog layout to typed fields, so callers reach them
 * without repeated lookups. inflate adds the layout's views to a given parent and then hands that
 * parent to bind. bind looks up nine child views by ID in a fixed order and builds the binding
 * only when all of them are found. The first absent view stops the lookup and raises a
 * NullPointerException naming its resource. Fields are final and set once, so a binding reflects
 * the view tree as it stood when bind ran.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class BaseAgreementAlertDialogBinding implements ViewBinding {
  /**
   * The view that bind was given; after inflate this is the caller's parent, not a separately
   * inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView disagreeButton;

  @NonNull
  public final View horizontalSeparator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private BaseAgreementAlertDialogBinding(@NonNull View rootView, @NonNull TextView agreeButton,
      @NonNull TextView agreementText, @NonNull LinearLayout buttonGroup,
      @NonNull TextView contentTextView, @NonNull LinearLayout contentView,
      @NonNull TextView disagreeButton, @NonNull View horizontalSeparator,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.agreementText = agreementText;
    this.buttonGroup = buttonGroup;
    this.contentTextView = contentTextView;
    this.contentView = contentView;
    this.disagreeButton = disagreeButton;
    this.horizontalSeparator = horizontalSeparator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the two-argument LayoutInflater.inflate attaches the inflated views
   * to it, and that parent then becomes the binding's root.
   */
  @NonNull
  public static BaseAgreementAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced at run time; a null parent fails
    // here with the message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_agreement_alert_dialog, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseAgreementAlertDialogBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break out of the block it still names the
    // view that failed, which the error message below reports.
    int id;
    missingId: {
      id = R.id.agree_button;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.button_group;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      TextView disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.horizontal_separator;
      View horizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeparator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BaseAgreementAlertDialogBinding(rootView, agreeButton, agreementText, buttonGroup,
          contentTextView, contentView, disagreeButton, horizontalSeparator, subtitle, title);
    }
    // Reached only by a break; for example, if agree_button is present but agreement_text is not,
    // id still equals R.id.agreement_text and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
