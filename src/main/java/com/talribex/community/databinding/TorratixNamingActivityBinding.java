/*
 * Binds the torratix_naming_activity view tree: a toolbar, an input container with a text field
 * and prefix label, a next button of the AlphaTextView type, and title and subtitle text. inflate
 * produces the root, and bind resolves all seven children by id in a fixed order. bind returns a
 * fully populated binding that never changes, or throws as soon as one id is absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.AlphaTextView;

/**
 * Typed handles for torratix_naming_activity. The seven child fields are always non-null, because a
 * layout lacking any of them makes bind throw rather than return.
 */
public final class TorratixNamingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The view under action_bar
   * must be assignable to this class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout inputContainerView;

  /**
   * Typed as AlphaTextView, so the view under next_button must be that class or a subclass. A
   * plain TextView there would make bind throw ClassCastException.
   */
  @NonNull
  public final AlphaTextView nextButton;

  @NonNull
  public final TextView prefixTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private TorratixNamingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionBar, @NonNull EditText editText,
      @NonNull ConstraintLayout inputContainerView, @NonNull AlphaTextView nextButton,
      @NonNull TextView prefixTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.editText = editText;
    this.inputContainerView = inputContainerView;
    this.nextButton = nextButton;
    this.prefixTextView = prefixTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixNamingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixNamingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate hand back this layout's root rather than parent, so bind gets the view
    // it casts to ConstraintLayout. parent still shapes layout params, and it must be non-null if
    // attachToParent is true because addView follows.
    View root = inflater.inflate(R.layout.torratix_naming_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixNamingActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_container_view;
      // inputContainerView is a ConstraintLayout nested under the root. findChildViewById searches
      // the subtrees below rootView, so views such as edit_text are found whether or not they sit
      // inside this container.
      ConstraintLayout inputContainerView = ViewBindings.findChildViewById(rootView, id);
      if (inputContainerView == null) {
        break missingId;
      }

      id = R.id.next_button;
      AlphaTextView nextButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new TorratixNamingActivityBinding((ConstraintLayout) rootView, actionBar, editText,
          inputContainerView, nextButton, prefixTextView, subtitleTextView, titleTextView);
    }
    // Example: with action_bar and edit_text present but input_container_view missing, the third
    // check breaks. id still holds R.id.input_container_view, and getResourceName turns it into
    // the qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
