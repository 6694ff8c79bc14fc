/*
 * Binds the nine child views of the upgrade alert dialog layout to final fields, so callers reach
 * them without repeated lookups. inflate adds the layout into a parent and hands that parent to
 * bind, which makes the parent the root. bind looks up every id under whatever root it is given.
 * It builds the binding only when all nine views are found; otherwise it throws, naming the first
 * id that was not found.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

/**
 * The constructor is private, so instances come only from bind, and every field is set once and
 * never changes.
 */
public final class UpgradeAlertDialogBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. After inflate this is the caller's parent container, not a
   * newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ConstraintLayout dialogContentView;

  @NonNull
  public final View horizontalSeparator;

  @NonNull
  public final TextView titleTextView;

  private UpgradeAlertDialogBinding(@NonNull View rootView, @NonNull LinearLayout buttonGroup,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull TextView contentTextView, @NonNull LinearLayout contentView,
      @NonNull ImageView coverImage, @NonNull ConstraintLayout dialogContentView,
      @NonNull View horizontalSeparator, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentTextView = contentTextView;
    this.contentView = contentView;
    this.coverImage = coverImage;
    this.dialogContentView = dialogContentView;
    this.horizontalSeparator = horizontalSeparator;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root unchanged, so after inflate it is the same parent that was passed
    // in.
    return rootView;
  }

  @NonNull
  public static UpgradeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time. This check fails with the parameter name,
    // because bind needs the layout attached under a real parent to find its views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater adds the inflated views to parent.
    // That is why bind receives parent rather than the inflate return value.
    inflater.inflate(R.layout.upgrade_alert_dialog, parent);
    return bind(parent);
  }

  @NonNull
  public static UpgradeAlertDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report which one is missing.
    int id;
    // Each lookup that succeeds falls through to the next one. A null result breaks out with id
    // still set to the failing id. For example, if cancel_button is absent, id is
    // R.id.cancel_button even though button_group was found.
    missingId: {
      id = R.id.button_group;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.dialog_content_view;
      ConstraintLayout dialogContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentView == null) {
        break missingId;
      }

      id = R.id.horizontal_separator;
      View horizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeparator == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new UpgradeAlertDialogBinding((View) rootView, buttonGroup, cancelButton, confirmButton,
          contentTextView, contentView, coverImage, dialogContentView, horizontalSeparator,
          titleTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // its own exception if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
