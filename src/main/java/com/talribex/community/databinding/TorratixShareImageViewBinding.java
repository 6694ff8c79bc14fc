/*
 * Builds typed references to the six child views of the torratix_share_image_view layout. The
 * inflate overloads create the view tree and pass its root to bind. bind searches for the children
 * by id in a fixed order and, as soon as one is missing, throws NullPointerException with that
 * resource name; otherwise it returns the binding through the private constructor. The children
 * are then read from public final fields, and the root from getRoot.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.uikit.RoundImageView;

/**
 * Binds the torratix_share_image_view layout. All six child views are required, and an instance
 * exists only when each was found.
 */
public final class TorratixShareImageViewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to ConstraintLayout before storing it
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContainerView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView qrCodeImageView;

  /**
   * Typed as the uikit RoundImageView, so a plain ImageView carrying this id makes the generic
   * lookup's assignment throw ClassCastException.
   */
  @NonNull
  public final RoundImageView torratixIconImageView;

  @NonNull
  public final LinearLayout torratixInfoContainerView;

  @NonNull
  public final TextView torratixNameTextView;

  /**
   * Reachable only from bind, after every lookup has returned a view.
   */
  private TorratixShareImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainerView, @NonNull TextView descriptionTextView,
      @NonNull ImageView qrCodeImageView, @NonNull RoundImageView torratixIconImageView,
      @NonNull LinearLayout torratixInfoContainerView, @NonNull TextView torratixNameTextView) {
    this.rootView = rootView;
    this.cardContainerView = cardContainerView;
    this.descriptionTextView = descriptionTextView;
    this.qrCodeImageView = qrCodeImageView;
    this.torratixIconImageView = torratixIconImageView;
    this.torratixInfoContainerView = torratixInfoContainerView;
    this.torratixNameTextView = torratixNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is attached nowhere and gets no container layout params.
   */
  @NonNull
  public static TorratixShareImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. It is added with addView only when attachToParent
   * is true, and in that case parent must be non-null.
   */
  @NonNull
  public static TorratixShareImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.torratix_share_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree already inflated from this layout whose root is a ConstraintLayout.
   */
  @NonNull
  public static TorratixShareImageViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    // Every lookup sets id first, so breaking out of the block leaves id naming the missing view.
    // If qr_code_image_view and torratix_name_text_view were both absent, only qr_code_image_view
    // would appear in the message.
    missingId: {
      id = R.id.card_container_view;
      ConstraintLayout cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.torratix_icon_image_view;
      RoundImageView torratixIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (torratixIconImageView == null) {
        break missingId;
      }

      id = R.id.torratix_info_container_view;
      LinearLayout torratixInfoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (torratixInfoContainerView == null) {
        break missingId;
      }

      id = R.id.torratix_name_text_view;
      TextView torratixNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameTextView == null) {
        break missingId;
      }

      return new TorratixShareImageViewBinding((ConstraintLayout) rootView, cardContainerView,
          descriptionTextView, qrCodeImageView, torratixIconImageView, torratixInfoContainerView,
          torratixNameTextView);
    }
    // Reached only through a break, so id always refers to a view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
