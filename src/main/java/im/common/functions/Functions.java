/*
 * Declares Func, a no-argument function that returns a value, for callers to supply.
 */
package im.common.functions;

public class Functions {
  public interface Func<T> {
    T run();
  }
}
