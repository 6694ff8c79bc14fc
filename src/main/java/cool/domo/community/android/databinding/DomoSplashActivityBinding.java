/*
 * Binds the splash screen layout, whose FrameLayout root contains a text view, a container frame,
 * an image and a relative layout. The inflate methods turn the layout resource into views and hand
 * the root to bind. bind resolves the four children in a fixed order and throws on the first one
 * that is missing.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class DomoSplashActivityBinding implements ViewBinding {
  /**
   * Same class as splashContainer below but a different object. The root is returned by getRoot,
   * while splashContainer is a child found by id inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView preloadView;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final ImageView splashHolder;

  @NonNull
  public final RelativeLayout splashMain;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private DomoSplashActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView preloadView,
      @NonNull FrameLayout splashContainer, @NonNull ImageView splashHolder,
      @NonNull RelativeLayout splashMain) {
    this.rootView = rootView;
    this.preloadView = preloadView;
    this.splashContainer = splashContainer;
    this.splashHolder = splashHolder;
    this.splashMain = splashMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching it keeps the parent's layout params on the
    // root and gives bind the layout's own root.
    View root = inflater.inflate(R.layout.domo_splash_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoSplashActivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Lookups run preload_view, splash_container, splash_holder, then splash_main. The id variable
    // is updated before each one so the error below can report it.
    missingId: {
      id = R.id.preload_view;
      TextView preloadView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preloadView == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.splash_holder;
      ImageView splashHolder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashHolder == null) {
        break missingId;
      }

      id = R.id.splash_main;
      RelativeLayout splashMain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashMain == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws. Each child's type is checked
      // by its own cast above.
      return new DomoSplashActivityBinding((FrameLayout) rootView, preloadView, splashContainer,
          splashHolder, splashMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
