package carousel;

import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Base class for computing a carousel arrangement from a container and a child view.
 */
public abstract class CarouselLayoutHelper {

  /**
   * Normalizes a value into a 0-1 range between two known points.
   */
  @FloatRange(from = 0.0f, to = 1.0f)
  public static float computeInverseProgress(
      float value, float start, float end) {
    // Gives 0 when value equals start and 1 when it equals end; e.g. start 0, end 10, value 5
    // gives 1 - (-5 / -10) = 0.5.
    return 1.0f - (value - end) / (start - end);
  }

  public abstract com.google.android.material.carousel.KeylineState createLayoutHelper(
      @NonNull ContainerWidthProvider containerWidthProvider,
      @NonNull View child);
}
