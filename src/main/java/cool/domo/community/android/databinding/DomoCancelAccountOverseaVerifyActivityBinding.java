/*
 * Binds the domo_cancel_account_oversea_verify_activity layout to typed fields for its root
 * ConstraintLayout, two LinearLayout buttons, title and subtitle text views, and a Toolbar. Both
 * inflate methods end by calling bind on the inflated root. bind finds each child by id in a fixed
 * order and builds the instance only when all five are present; otherwise it throws with the
 * resource name of the first missing id.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class DomoCancelAccountOverseaVerifyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appleLoginButton;

  @NonNull
  public final LinearLayout googleLoginButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Called only from bind once all five lookups succeed, so every field is non-null.
   */
  private DomoCancelAccountOverseaVerifyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appleLoginButton, @NonNull LinearLayout googleLoginButton,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appleLoginButton = appleLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCancelAccountOverseaVerifyActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCancelAccountOverseaVerifyActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params from
    // parent; attaching happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_cancel_account_oversea_verify_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCancelAccountOverseaVerifyActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this block leaves id holding the failed lookup and skips to the throw after it;
    // the return inside is the only successful exit.
    missingId: {
      id = R.id.apple_login_button;
      LinearLayout appleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (appleLoginButton == null) {
        break missingId;
      }

      id = R.id.google_login_button;
      LinearLayout googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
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

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new DomoCancelAccountOverseaVerifyActivityBinding((ConstraintLayout) rootView,
          appleLoginButton, googleLoginButton, subtitleTextView, titleTextView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
