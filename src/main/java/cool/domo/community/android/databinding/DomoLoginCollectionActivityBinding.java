/*
 * Binds the login collection layout: a progress bar and a LoginLogoView under a root
 * ConstraintLayout. bind finds both by id in order and throws a NullPointerException naming the
 * first one missing; inflate inflates the layout and passes the root to bind.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.login.LoginLogoView;

import cool.domo.community.android.R;

/**
 * A view binding class for the domo_login_collection_activity.xml layout file.
 */
public final class DomoLoginCollectionActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The lookup result is assigned straight to LoginLogoView, so a view with this id of another
   * type fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final LoginLogoView logoView;

  private DomoLoginCollectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingView, @NonNull LoginLogoView logoView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.logoView = logoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoLoginCollectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoLoginCollectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching happens below, and only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_login_collection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoLoginCollectionActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's id; the return runs only when
    // both views were found.
    missingId: {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logo_view;
      LoginLogoView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DomoLoginCollectionActivityBinding((ConstraintLayout) rootView, loadingView,
          logoView);
    }
    // Example: if logo_view is absent, id holds R.id.logo_view and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
