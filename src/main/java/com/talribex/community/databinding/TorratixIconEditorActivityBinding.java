/*
 * Binds torratix_icon_editor_activity: a toolbar, an AlphaTextView complete button, an icon image,
 * a LinearLayout used as the material download button, and title and subtitle texts, all under a
 * ConstraintLayout root. Callers either inflate, which creates the tree and can add it to a
 * parent, or call bind on an existing tree. bind resolves each child by id and builds the binding
 * only once all are found. Otherwise it throws with the first missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.AlphaTextView;

/**
 * Binding for torratix_icon_editor_activity. Six children are required, and bind checks them in
 * declaration order.
 */
public final class TorratixIconEditorActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  /**
   * Project view type; a complete_button of another class fails the lookup's assignment with
   * ClassCastException.
   */
  @NonNull
  public final AlphaTextView completeButton;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Declared as LinearLayout, so icon_material_download_button must be a LinearLayout or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final LinearLayout iconMaterialDownloadButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private TorratixIconEditorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionBar, @NonNull AlphaTextView completeButton,
      @NonNull ImageView iconImageView, @NonNull LinearLayout iconMaterialDownloadButton,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.completeButton = completeButton;
    this.iconImageView = iconImageView;
    this.iconMaterialDownloadButton = iconMaterialDownloadButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixIconEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixIconEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes the layout params; the addView below attaches
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.torratix_icon_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixIconEditorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the id that came
      // back null.
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.complete_button;
      AlphaTextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.icon_material_download_button;
      LinearLayout iconMaterialDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (iconMaterialDownloadButton == null) {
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

      // The root is cast only after all six lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TorratixIconEditorActivityBinding((ConstraintLayout) rootView, actionBar,
          completeButton, iconImageView, iconMaterialDownloadButton, subtitleTextView,
          titleTextView);
    }
    // Example: if icon_image_view is absent, id is R.id.icon_image_view, and
    // icon_material_download_button and the two text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
