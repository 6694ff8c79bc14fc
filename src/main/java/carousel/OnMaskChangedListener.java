package carousel;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Listener that receives the bounds of a {@link CarouselMaskable}'s mask.
 */
public interface OnMaskChangedListener {
  /**
   * Called with the mask's new bounds each time the mask changes.
   */
  void onMaskChanged(@NonNull RectF maskRectF);
}
