package im.common.logs;

import im.common.io.Filename;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Logs each line of standard input to a new file in the directory args[0]. */
public class FileLoggerExample {
  public static void main(final String[] args) throws Exception {
    // With no argument, args[0] throws ArrayIndexOutOfBoundsException.
    FileLogger logger = FileLogger.create(new Filename(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    // readLine returns null at end of input, which ends the loop.
    for (String line; (line = in.readLine()) != null; ) {
      logger.info(line);
    }
  }
}
