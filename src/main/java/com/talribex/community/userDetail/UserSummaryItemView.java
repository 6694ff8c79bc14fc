package com.talribex.community.userDetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import com.talribex.community.R;
import com.talribex.community.databinding.UserSummaryItemViewBinding;

/**
 * One figure of a user's summary (joined date, Mo count): shows a shimmer until its value is set.
 */
public class UserSummaryItemView extends LinearLayout {
  private final UserSummaryItemViewBinding binding;

  public UserSummaryItemView(Context context) {
    this(context, null);
  }

  public UserSummaryItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    binding = UserSummaryItemViewBinding.inflate(LayoutInflater.from(context), this);
    // The label (joined date, Mo) comes from android:text in the layout that places the item.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserSummaryItemView);
    binding.itemTextView.setText(ta.getText(R.styleable.UserSummaryItemView_android_text));
    ta.recycle();
    setValue(null);
  }

  @Nullable
  public CharSequence getValue() {
    return binding.valueTextView.getText();
  }

  /** A null value shows the loading shimmer in place of the figure. */
  public void setValue(@Nullable CharSequence value) {
    binding.valueTextView.setText(value);
    binding.valueTextView.setVisibility(value == null ? View.INVISIBLE : View.VISIBLE);
    binding.summaryItemLoadingView.setVisibility(value == null ? View.VISIBLE : View.GONE);
  }

  /** Loading clears the figure back to the shimmer; the next setValue shows the new one. */
  public void setLoading(boolean loading) {
    if (loading) setValue(null);
  }
}
