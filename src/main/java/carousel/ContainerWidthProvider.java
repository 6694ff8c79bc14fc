package carousel;

/**
 * Provides a means of getting the width of a container.
 */
public interface ContainerWidthProvider {
  /**
   * Returns the width of the container that the carousel arrangement is computed against.
   */
  int getContainerWidth();
}
