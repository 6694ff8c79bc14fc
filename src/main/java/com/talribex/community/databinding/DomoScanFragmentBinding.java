/*
 * Gives typed access to the views of the scan fragment layout: a back button, a menu view with
 * gallery and QR code cells, and a ZXingView. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the five views in a fixed order and builds the binding only when
 * all are present. Otherwise it throws, naming the first missing id. The root must be a
 * ConstraintLayout because of the cast in bind.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.talribex.community.R;

public final class DomoScanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView; bind fails with ClassCastException if the layout gives back_button another
   * class.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout galleryCell;

  @NonNull
  public final LinearLayout menuView;

  @NonNull
  public final LinearLayout qrCodeCell;

  /**
   * The ZXingView from the bingoogolapple qrcode library, held like the other views; this binding
   * only finds it and does not configure it.
   */
  @NonNull
  public final ZXingView zxingView;

  /**
   * Private, so each binding comes from bind with all five views already checked.
   */
  private DomoScanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout galleryCell,
      @NonNull LinearLayout menuView, @NonNull LinearLayout qrCodeCell,
      @NonNull ZXingView zxingView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.galleryCell = galleryCell;
    this.menuView = menuView;
    this.qrCodeCell = qrCodeCell;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout root; attaching is done by
    // the next step and requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.domo_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoScanFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Lookups run in field order; the first one that returns null breaks out with id still naming
    // it.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.gallery_cell;
      LinearLayout galleryCell = ViewBindings.findChildViewById(rootView, id);
      if (galleryCell == null) {
        break missingId;
      }

      id = R.id.menu_view;
      // menu_view is looked up on its own, even though the gallery and QR code cells may sit
      // inside it, because the search covers every descendant of rootView.
      LinearLayout menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.qr_code_cell;
      LinearLayout qrCodeCell = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeCell == null) {
        break missingId;
      }

      id = R.id.zxing_view;
      ZXingView zxingView = ViewBindings.findChildViewById(rootView, id);
      if (zxingView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind receives a view that is not a
      // ConstraintLayout.
      return new DomoScanFragmentBinding((ConstraintLayout) rootView, backButton, galleryCell,
          menuView, qrCodeCell, zxingView);
    }
    // Builds the error text from the resource name of the id that failed, for example one ending
    // in id/zxing_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
