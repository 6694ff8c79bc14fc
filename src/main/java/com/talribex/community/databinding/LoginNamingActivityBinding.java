/*
 * Binds the naming step of the login flow: a RelativeLayout holding an EditText inside a
 * ConstraintLayout container, a prefix text, next button, title, two subtitles and a toolbar.
 * inflate creates the tree and delegates to bind. bind resolves all eight children by id and
 * builds the object only when each is present; otherwise it throws NullPointerException naming the
 * missing id. Every public field is therefore non-null on any instance the class returns.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class LoginNamingActivityBinding implements ViewBinding {
  /**
   * The root that bind received, kept as a RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found anywhere below the root by id, so it may sit inside inputContainerView rather than
   * directly under the root.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout inputContainerView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView prefixTextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * A separate view with its own id, subtitle_text_view_2, distinct from subtitleTextView.
   */
  @NonNull
  public final TextView subtitleTextView2;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  private LoginNamingActivityBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull ConstraintLayout inputContainerView, @NonNull TextView nextButton,
      @NonNull TextView prefixTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView subtitleTextView2, @NonNull TextView titleTextView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputContainerView = inputContainerView;
    this.nextButton = nextButton;
    this.prefixTextView = prefixTextView;
    this.subtitleTextView = subtitleTextView;
    this.subtitleTextView2 = subtitleTextView2;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNamingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the result detached, with no parent to supply layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNamingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under the control of attachToParent, while a given parent
    // still shapes layout parameters. attachToParent true with a null parent would reach addView
    // on null, so callers must pair it with a parent.
    View root = inflater.inflate(R.layout.login_naming_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNamingActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    // Eight lookups run in field order. If, say, edit_text is present but input_container_view is
    // absent, id is left at input_container_view and the remaining six children are never
    // searched.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_container_view;
      ConstraintLayout inputContainerView = ViewBindings.findChildViewById(rootView, id);
      if (inputContainerView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prefix_text_view;
      TextView prefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (prefixTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view_2;
      TextView subtitleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView2 == null) {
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

      // The cast needs the root to be a RelativeLayout and otherwise raises ClassCastException.
      return new LoginNamingActivityBinding((RelativeLayout) rootView, editText, inputContainerView,
          nextButton, prefixTextView, subtitleTextView, subtitleTextView2, titleTextView, toolBar);
    }
    // Converts the stored int id into its resource name for the message, for example one ending in
    // id/prefix_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
