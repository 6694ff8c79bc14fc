/*
 * Binds the agreements dialog layout, whose views are inflated straight into a caller-supplied
 * parent. It exposes an agree and a disagree text button in a button group, a title, a subtitle,
 * content text inside a content container, and a horizontal separator. There is no standalone
 * inflate: the layout's views are added to parent and parent itself is bound, so the parent
 * becomes the binding's root. bind resolves the eight views under that root and throws a
 * NullPointerException naming the first missing id. The root is held as a plain View, so bind
 * accepts any container type without a cast.
 */
package com.talribex.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talribex.usercenter.R;

public final class IkucAgreementsAlertDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView agreeButton;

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

  private IkucAgreementsAlertDialogBinding(@NonNull View rootView, @NonNull TextView agreeButton,
      @NonNull LinearLayout buttonGroup, @NonNull TextView contentTextView,
      @NonNull LinearLayout contentView, @NonNull TextView disagreeButton,
      @NonNull View horizontalSeparator, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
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
  public static IkucAgreementsAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null parent into
    // an immediate NullPointerException with the message "parent" instead of a later failure
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches, so the new views become children
    // of parent and the call returns parent.
    inflater.inflate(R.layout.ikuc_agreements_alert_dialog, parent);
    // Binding parent means the lookups cover all of parent's descendants; if an id appears more
    // than once, findViewById returns the first match in its traversal.
    return bind(parent);
  }

  @NonNull
  public static IkucAgreementsAlertDialogBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.agree_button;
      TextView agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.button_group;
      LinearLayout buttonGroup = rootView.findViewById(id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      TextView disagreeButton = rootView.findViewById(id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.horizontal_separator;
      View horizontalSeparator = rootView.findViewById(id);
      if (horizontalSeparator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed uncast, matching the View type of its field.
      return new IkucAgreementsAlertDialogBinding(rootView, agreeButton, buttonGroup,
          contentTextView, contentView, disagreeButton, horizontalSeparator, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
