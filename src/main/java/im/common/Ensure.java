/*
 * Passes a value through, throwing NullPointerException when it is null.
 */
package im.common;

import java.util.Objects;

public class Ensure {
  public static <T> T notNull(final T value) {
    return Objects.requireNonNull(value);
  }
}
