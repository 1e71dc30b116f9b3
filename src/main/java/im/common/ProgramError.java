/*
 * Wraps any throwable as an unchecked exception, created only through insteadOf.
 */
package im.common;

public class ProgramError extends RuntimeException {
  private ProgramError(final Throwable cause) {
    super(cause);
  }

  public static ProgramError insteadOf(final Throwable cause) {
    return new ProgramError(cause);
  }
}
