/*
 * Binds the international login layout: an agreement text, two login button containers and a
 * container that holds both. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing id; otherwise it wraps them with the root
 * ConstraintLayout. inflate only inflates the layout and defers to bind.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

/**
 * A view binding class for the domo_intl_login_activity.xml layout file.
 */
public final class DomoIntlLoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementTextView;

  /**
   * The login buttons are LinearLayouts rather than Button views, so any click handling is set on
   * the container itself.
   */
  @NonNull
  public final LinearLayout appleLoginButton;

  @NonNull
  public final LinearLayout googleAndAppleLoginContainerView;

  @NonNull
  public final LinearLayout googleLoginButton;

  /**
   * Private; bind is the only path that creates a binding, and it passes only non-null views.
   */
  private DomoIntlLoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementTextView, @NonNull LinearLayout appleLoginButton,
      @NonNull LinearLayout googleAndAppleLoginContainerView,
      @NonNull LinearLayout googleLoginButton) {
    this.rootView = rootView;
    this.agreementTextView = agreementTextView;
    this.appleLoginButton = appleLoginButton;
    this.googleAndAppleLoginContainerView = googleAndAppleLoginContainerView;
    this.googleLoginButton = googleLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoIntlLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoIntlLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.domo_intl_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoIntlLoginActivityBinding bind(@NonNull View rootView) {
    // After a break, id is left at the lookup that failed, which the error path turns into a
    // resource name.
    int id;
    missingId: {
      id = R.id.agreement_text_view;
      TextView agreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementTextView == null) {
        break missingId;
      }

      id = R.id.apple_login_button;
      LinearLayout appleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (appleLoginButton == null) {
        break missingId;
      }

      id = R.id.google_and_apple_login_container_view;
      LinearLayout googleAndAppleLoginContainerView = ViewBindings.findChildViewById(rootView, id);
      if (googleAndAppleLoginContainerView == null) {
        break missingId;
      }

      id = R.id.google_login_button;
      LinearLayout googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException once all four
      // lookups have passed.
      return new DomoIntlLoginActivityBinding((ConstraintLayout) rootView, agreementTextView,
          appleLoginButton, googleAndAppleLoginContainerView, googleLoginButton);
    }
    // Example: if only google_login_button is missing, the first three lookups succeed and the
    // break leaves id at that button's id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
