/*
 * Binds the agreement_alert_dialog layout to typed fields for nine child views, among them title,
 * subtitle and content text, two buttons, two LinearLayout containers and a separator. Here
 * inflate takes a required parent, adds the layout's views straight into it and then binds parent
 * itself, so getRoot returns the caller's parent rather than a newly created view. bind checks
 * each child by id in a fixed order and throws, naming the first one missing.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class AgreementAlertDialogBinding implements ViewBinding {
  /**
   * A plain View rather than a layout type, because the root is whatever parent the caller passed
   * in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView agreementTextView;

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

  private AgreementAlertDialogBinding(@NonNull View rootView, @NonNull TextView agreeButton,
      @NonNull TextView agreementTextView, @NonNull LinearLayout buttonGroup,
      @NonNull TextView contentTextView, @NonNull LinearLayout contentView,
      @NonNull TextView disagreeButton, @NonNull View horizontalSeparator,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.agreementTextView = agreementTextView;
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

  @NonNull
  public static AgreementAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the non-null parent at runtime, failing fast with a NullPointerException whose
    // message is the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null;
    // its return value is not kept, since the views now live in parent.
    inflater.inflate(R.layout.agreement_alert_dialog, parent);
    // Binds parent, not a new child, so the lookups search the views just added as well as
    // anything parent already held.
    return bind(parent);
  }

  @NonNull
  public static AgreementAlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id naming that view and skips the constructor; lookups
    // after it are not tried.
    missingId: {
      id = R.id.agree_button;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.agreement_text_view;
      TextView agreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementTextView == null) {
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
      // Assigned to a plain View, so a view of any type with this id is accepted.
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

      return new AgreementAlertDialogBinding(rootView, agreeButton, agreementTextView, buttonGroup,
          contentTextView, contentView, disagreeButton, horizontalSeparator, subtitle, title);
    }
    // Converts id to its resource name; for example, a missing title view gives a name ending in
    // id/title, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
