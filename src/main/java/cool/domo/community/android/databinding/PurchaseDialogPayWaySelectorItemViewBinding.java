/*
 * Binds the children of the purchase_dialog_pay_way_selector_item_view layout to final fields: two
 * ImageViews and one TextView under a ConstraintLayout root. Both inflate overloads funnel the
 * unattached root into bind. bind requires all three children and otherwise throws a
 * NullPointerException carrying the missing ID's resource name.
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

public final class PurchaseDialogPayWaySelectorItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final TextView textView;

  private PurchaseDialogPayWaySelectorItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView selectedImageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.selectedImageView = selectedImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogPayWaySelectorItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDialogPayWaySelectorItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. The parent, when present,
    // only contributes layout parameters.
    View root = inflater.inflate(R.layout.purchase_dialog_pay_way_selector_item_view, parent, false);
    // Requesting attachment requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDialogPayWaySelectorItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure exit. Each null check breaks out with id still
    // set to the ID just searched.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reached when image_view, selected_image_view and text_view were all found. The cast
      // requires the layout root to be a ConstraintLayout.
      return new PurchaseDialogPayWaySelectorItemViewBinding((ConstraintLayout) rootView, imageView,
          selectedImageView, textView);
    }
    // The numeric ID is turned into its resource name, so the message points at the layout entry
    // to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
