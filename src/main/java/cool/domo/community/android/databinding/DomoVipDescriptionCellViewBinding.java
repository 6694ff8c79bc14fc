/*
 * Binds a small cell layout: a LinearLayout holding a dot view and a text view. inflate builds the
 * views and passes the root to bind. bind finds the two children by id and returns them, or throws
 * naming the first missing one.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;

public final class DomoVipDescriptionCellViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind applies no cast to it. Any view class under dot_view is accepted.
   */
  @NonNull
  public final View dotView;

  @NonNull
  public final TextView textView;

  private DomoVipDescriptionCellViewBinding(@NonNull LinearLayout rootView, @NonNull View dotView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoVipDescriptionCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipDescriptionCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the next step so the layout root
    // is what gets bound.
    View root = inflater.inflate(R.layout.domo_vip_description_cell_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipDescriptionCellViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // dot_view is tried before text_view, so when both are absent the error names dot_view.
    missingId: {
      id = R.id.dot_view;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DomoVipDescriptionCellViewBinding((LinearLayout) rootView, dotView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
