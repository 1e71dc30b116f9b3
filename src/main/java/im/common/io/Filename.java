/*
 * Wraps a java.io.File path: slash derives child paths as new instances, and ensureDirectory
 * creates missing directories, rethrowing IOException as ProgramError.
 */
package im.common.io;

import im.common.ProgramError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** An immutable path. */
public class Filename {
  private final File _file;

  public Filename(final String path) {
    _file = new File(path);
  }

  public Filename slash(final String name) {
    // Builds a new instance instead of changing this one, so the path stays immutable.
    return new Filename(new File(_file, name).getPath());
  }

  public boolean exists() {
    return _file.exists();
  }

  public File asFile() {
    return _file;
  }

  /** Creates the directory and its parents when missing. */
  public void ensureDirectory() {
    try {
      Files.createDirectories(_file.toPath());
    } catch (IOException theException) {
      throw ProgramError.insteadOf(theException);
    }
  }
}
