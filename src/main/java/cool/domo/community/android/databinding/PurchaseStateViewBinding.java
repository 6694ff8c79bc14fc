/*
 * Binds the children of the purchase_state_view layout to final fields: a TextView named
 * buttonView, an ImageView and a second TextView, all under a ConstraintLayout root. The inflate
 * overloads produce the unattached layout root, attach it only on request, and pass it to bind.
 * bind looks up each child by ID and builds the instance, or throws a NullPointerException naming
 * the first absent ID.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class PurchaseStateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final ImageView purchaseStateImageView;

  @NonNull
  public final TextView purchaseStateTextView;

  private PurchaseStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonView, @NonNull ImageView purchaseStateImageView,
      @NonNull TextView purchaseStateTextView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.purchaseStateImageView = purchaseStateImageView;
    this.purchaseStateTextView = purchaseStateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.purchase_state_view, parent, false);
    // Requesting attachment requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseStateViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that a break leaves it naming the missing child. The
    // order button_view, purchase_state_image_view, purchase_state_text_view decides which one is
    // reported when several are absent.
    missingId: {
      id = R.id.button_view;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.purchase_state_image_view;
      ImageView purchaseStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseStateImageView == null) {
        break missingId;
      }

      id = R.id.purchase_state_text_view;
      TextView purchaseStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseStateTextView == null) {
        break missingId;
      }

      // Reached only if all three lookups succeeded. The layout root must be a ConstraintLayout
      // for this cast to succeed.
      return new PurchaseStateViewBinding((ConstraintLayout) rootView, buttonView,
          purchaseStateImageView, purchaseStateTextView);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
