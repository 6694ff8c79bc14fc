/*
 * Binds the edit_banner_view layout, whose content is added directly under a required parent. As a
 * result, the binding's root is that parent and not a view of the layout. inflate attaches the
 * content and then calls bind on the parent. bind finds the hint container and then the banner
 * image, and throws a NullPointerException naming the first id it cannot find.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class EditBannerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bannerHintContainerView;

  @NonNull
  public final ImageView bannerImageView;

  private EditBannerViewBinding(@NonNull View rootView,
      @NonNull LinearLayout bannerHintContainerView, @NonNull ImageView bannerImageView) {
    this.rootView = rootView;
    this.bannerHintContainerView = bannerHintContainerView;
    this.bannerImageView = bannerImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no parentless overload, because the content is attached under parent and the binding's
   * root is parent itself.
   */
  @NonNull
  public static EditBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check turns a null parent into an
    // immediate, named failure.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.edit_banner_view, parent);
    // Binds the caller's container, so getRoot returns parent. Any other view under parent that
    // carries one of these ids can also be picked up by the lookups.
    return bind(parent);
  }

  @NonNull
  public static EditBannerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.banner_hint_container_view;
      LinearLayout bannerHintContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerHintContainerView == null) {
        break missingId;
      }

      id = R.id.banner_image_view;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so any container type works here.
      return new EditBannerViewBinding(rootView, bannerHintContainerView, bannerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
