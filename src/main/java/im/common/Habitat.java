/*
 * Reads the application.name system property, falling back to "application" when unset.
 */
package im.common;

public class Habitat {
  public static String applicationName() {
    return System.getProperty("application.name", "application");
  }
}
