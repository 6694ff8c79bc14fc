/*
 * Binds the views of the domo_share_image_activity layout, whose root is a RelativeLayout. inflate
 * builds the tree and passes its root to bind, which finds three children by id and builds the
 * object. The root is exposed twice, through getRoot and through the public rootView field, and
 * both refer to the same view object.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.share.DomoSharePlatformView;

public final class DomoShareImageActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. The trailing underscore keeps it apart from the public rootView field,
   * which bind fills with the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout cardContainerView;

  @NonNull
  public final DomoSharePlatformView platformView;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  private DomoShareImageActivityBinding(@NonNull RelativeLayout rootView_,
      @NonNull FrameLayout cardContainerView, @NonNull DomoSharePlatformView platformView,
      @NonNull RelativeLayout rootView, @NonNull ScrollView scrollView) {
    this.rootView_ = rootView_;
    this.cardContainerView = cardContainerView;
    this.platformView = platformView;
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DomoShareImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is left detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoShareImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_share_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoShareImageActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_container_view;
      FrameLayout cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.platform_view;
      DomoSharePlatformView platformView = ViewBindings.findChildViewById(rootView, id);
      if (platformView == null) {
        break missingId;
      }

      // The root itself is not looked up by id but cast directly. This step never sets id, and a
      // root of another type throws ClassCastException rather than the missing-view error.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Both RelativeLayout arguments are the root, once cast inline and once taken from
      // rootView_, so rootView_ and rootView end up equal.
      return new DomoShareImageActivityBinding((RelativeLayout) rootView, cardContainerView,
          platformView, rootView_, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
