/*
 * Binds the children of the first_purchase_double_dialog layout, including a
 * DomoTimeCountdownView, to typed final fields. The inflate overloads create the tree and pass its
 * root to bind, which finds five required children by ID and builds the instance. Any missing
 * child aborts with a NullPointerException that names it. The root must be a LinearLayout, since
 * bind casts it and getRoot returns it as one.
 */
package cool.domo.community.android.databinding;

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

import cool.domo.community.android.R;
import cool.domo.community.android.common.DomoTimeCountdownView;

public final class FirstPurchaseDoubleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final ConstraintLayout infoContainerView;

  @NonNull
  public final TextView purchaseButton;

  @NonNull
  public final DomoTimeCountdownView timeView;

  private FirstPurchaseDoubleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView coverImageView,
      @NonNull ConstraintLayout infoContainerView, @NonNull TextView purchaseButton,
      @NonNull DomoTimeCountdownView timeView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.coverImageView = coverImageView;
    this.infoContainerView = infoContainerView;
    this.purchaseButton = purchaseButton;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstPurchaseDoubleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to decide where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstPurchaseDoubleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the layout root is what gets returned and passed to bind.
    View root = inflater.inflate(R.layout.first_purchase_double_dialog, parent, false);
    // A null parent combined with attachToParent true would be dereferenced here, so the caller
    // must pass a parent whenever it asks to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstPurchaseDoubleDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that after a break it identifies the child that was not
    // found.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.info_container_view;
      ConstraintLayout infoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (infoContainerView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      TextView purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.time_view;
      // The generic result is checked against DomoTimeCountdownView on assignment. A view of
      // another class under time_view therefore throws ClassCastException, not the missing-ID
      // exception.
      DomoTimeCountdownView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // All five children are non-null by this point. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FirstPurchaseDoubleDialogBinding((LinearLayout) rootView, closeButton,
          coverImageView, infoContainerView, purchaseButton, timeView);
    }
    // Converts the failed ID to its resource name, so the message identifies the layout entry
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
