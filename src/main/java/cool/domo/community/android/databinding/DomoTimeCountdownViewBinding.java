/*
 * Binds a countdown layout made of a LinearLayout root and four text views numbered 0 to 3.
 * inflate creates the views, and bind looks up the four children in numeric order. A successful
 * bind returns them as final fields. A failed bind throws with the resource name of the first
 * absent child.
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

public final class DomoTimeCountdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four text views are separate fields rather than an array, so code that fills them must
   * address each one by name.
   */
  @NonNull
  public final TextView timeText0;

  @NonNull
  public final TextView timeText1;

  @NonNull
  public final TextView timeText2;

  @NonNull
  public final TextView timeText3;

  /**
   * Only reachable from bind, after every argument has passed its null check.
   */
  private DomoTimeCountdownViewBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText0,
      @NonNull TextView timeText1, @NonNull TextView timeText2, @NonNull TextView timeText3) {
    this.rootView = rootView;
    this.timeText0 = timeText0;
    this.timeText1 = timeText1;
    this.timeText2 = timeText2;
    this.timeText3 = timeText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoTimeCountdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoTimeCountdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, not the parent. Attaching is done
    // on the next lines instead.
    View root = inflater.inflate(R.layout.domo_time_countdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoTimeCountdownViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Ids are tried from time_text_0 up to time_text_3. If time_text_2 and time_text_3 are both
    // missing, the break after the third lookup leaves id at time_text_2, and that is the one
    // reported.
    missingId: {
      id = R.id.time_text_0;
      TextView timeText0 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText0 == null) {
        break missingId;
      }

      id = R.id.time_text_1;
      TextView timeText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText1 == null) {
        break missingId;
      }

      id = R.id.time_text_2;
      TextView timeText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText2 == null) {
        break missingId;
      }

      id = R.id.time_text_3;
      TextView timeText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even though all four children were
      // found.
      return new DomoTimeCountdownViewBinding((LinearLayout) rootView, timeText0, timeText1,
          timeText2, timeText3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
