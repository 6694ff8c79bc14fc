/*
 * Binds the one-key login layout, a root ConstraintLayout whose only exposed child is the phone
 * login text. bind looks that child up by id and throws a NullPointerException naming it if it is
 * missing; inflate inflates the layout and passes the root to bind.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

/**
 * A view binding class for the domo_one_key_login_view.xml layout file.
 */
public final class DomoOneKeyLoginViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView phoneLoginButton;

  /**
   * Private, so a binding exists only after bind has found phoneLoginButton.
   */
  private DomoOneKeyLoginViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView phoneLoginButton) {
    this.rootView = rootView;
    this.phoneLoginButton = phoneLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoOneKeyLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoOneKeyLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.domo_one_key_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoOneKeyLoginViewBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean phone_login_button is missing.
    missingId: {
      id = R.id.phone_login_button;
      TextView phoneLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DomoOneKeyLoginViewBinding((ConstraintLayout) rootView, phoneLoginButton);
    }
    // Example: when phone_login_button is absent, id is still that id, so the message ends with
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
