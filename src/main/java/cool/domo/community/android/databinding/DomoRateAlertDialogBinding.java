/*
 * Binds the rate dialog layout: a LinearLayoutCompat root holding a cover image, a title, a
 * content container and three text views used as buttons. inflate builds the view tree and may
 * attach it to a parent. bind looks up all six children by id and either returns a binding that
 * holds them all or throws, naming the first view it could not find.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class DomoRateAlertDialogBinding implements ViewBinding {
  /**
   * The root type differs from the other bindings. getRoot returns LinearLayoutCompat, so a layout
   * whose root is any other class fails the cast in bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The cancel, confirm and feedback buttons are bound as TextView, so the layout may use TextView
   * or any subclass of it under these ids.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final TextView title;

  private DomoRateAlertDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull LinearLayout contentView, @NonNull ImageView coverImage,
      @NonNull TextView feedbackButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentView = contentView;
    this.coverImage = coverImage;
    this.feedbackButton = feedbackButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoRateAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoRateAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout root
    // itself. Attaching, if requested, is done by hand in the next step.
    View root = inflater.inflate(R.layout.domo_rate_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoRateAlertDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // For example, if cover_image is absent but the three ids before it resolve, id holds
    // cover_image when the break happens. feedback_button and title are then never looked up.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      TextView feedbackButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every child has been found when control gets here. The final cast of the root is the last
      // check that can fail.
      return new DomoRateAlertDialogBinding((LinearLayoutCompat) rootView, cancelButton,
          confirmButton, contentView, coverImage, feedbackButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
