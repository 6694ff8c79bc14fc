package carousel;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface that provides a means of adjusting the mask of a view.
 */
public interface CarouselMaskable {

  /**
   * Returns the mask percentage along the x axis, within the same 0.0f to 1.0f range that
   * setMaskXPercentage accepts.
   */
  @FloatRange(from = 0.0f, to = 1.0f)
  float getMaskXPercentage();

  /**
   * Sets the percentage (0.0f to 1.0f) that the mask should be.
   *
   * @param xPercentage a value between 0.0f and 1.0f.
   */
  void setMaskXPercentage(@FloatRange(from = 0.0f, to = 1.0f) float xPercentage);

  /**
   * Sets the {@link OnMaskChangedListener} for this {@link CarouselMaskable}.
   */
  void setOnMaskChangedListener(@Nullable OnMaskChangedListener onMaskChangedListener);

  /** Returns the {@link RectF} bounds for the current mask. */
  @NonNull
  RectF getMaskRectF();
}
