package im.common.logs;

import java.io.PrintStream;

/** Prints info messages as lines on one stream and error messages on another. */
public class PrintStreamLogger {
  private PrintStream _out;
  private PrintStream _err;

  public PrintStreamLogger(final PrintStream out, final PrintStream err) {
    _out = out;
    _err = err;
  }

  /**
   * Synchronized like info and error, so a message never prints through a half-swapped pair.
   */
  protected synchronized void setStreams(final PrintStream out, final PrintStream err) {
    _out = out;
    _err = err;
  }

  /** Called before each message; subclasses may replace the streams here. */
  protected void checkStreams() {
  }

  public synchronized void info(final String message) {
    // Runs inside the lock, so a swap here happens before the print.
    checkStreams();
    _out.println(message);
  }

  public synchronized void error(final String message) {
    checkStreams();
    _err.println(message);
  }
}
