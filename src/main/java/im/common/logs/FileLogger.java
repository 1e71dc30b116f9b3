/*
 * Writes log output to files in a directory, starting a new file once the current one grows past a
 * byte threshold. The create factories make sure the directory exists and wrap a callback that
 * opens a file, in append mode, under a timestamped name not yet in use. They then call
 * changeStreams, so that output moves off the null stream the constructor passes up. Afterwards
 * the checkStreams override compares the open channel's size with the threshold and opens a fresh
 * file through the same callback when it is exceeded.
 */
package im.common.logs;

import im.common.Ensure;
import im.common.Habitat;
import im.common.ProgramError;
import im.common.Unique;
import im.common.functions.Functions;
import im.common.io.Filename;
import im.common.time.Clock;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.channels.FileChannel;

import javax.annotation.Nullable;

import org.apache.commons.io.output.NullOutputStream;

public class FileLogger extends PrintStreamLogger {
  /**
   * Threshold in bytes for the create overloads that take none; it is public and not final, so
   * changing it affects only loggers created later.
   */
  public static long defaultRollThreshold = 10000000;

  // A dummy print stream since we can't set the super class's streams correctly in the constructor.
  private static PrintStream dummy = new PrintStream(NullOutputStream.NULL_OUTPUT_STREAM);

  @Nullable
  private FileChannel        _outputChannel;
  private final long         _rollThreshold;
  private final Functions.Func<FileOutputStream> _streamOpener;

  /////////////////////////////////////////////////////////////////////////

  /**
   * Picks a logfile name that does not exist yet. The names carry a sortable
   * timestamp, so they sort properly.
   */
  private static Filename calculateFilename(final Filename directory, final String logFileStem) {
    // Each pass reads the clock again, so x=0 yields stem.<time>.log and x=3 yields
    // stem.<time>_0003.log. The fallback after 10000 tries appends Unique.id() without checking
    // whether that file exists.
    for (int x = 0; x < 10000; x++) {
      // This should quickly find the first available filename.
      final Filename file = directory.slash(logFileStem +
                                            '.' + Clock.now().toStringSortableShort() +
                                            (x > 0 ? String.format("_%04d.log", x) : ".log"));
      if (!file.exists() ) return file;
    }
    // Should never have to get here.
    return directory.slash(logFileStem +
                           '.' + Clock.now().toStringSortableShort() +                           
                           Unique.id() + ".log");
  }
  
  /////////////////////////////////////////////////////////////////////////

  public static FileLogger create(final Filename directory) {
    return create(directory, Habitat.applicationName(), defaultRollThreshold);
  }

  public static FileLogger create(final Filename directory,
                                  final long     rollThreshold      ) {
    return create(directory, Habitat.applicationName(), rollThreshold);
  }

  public static FileLogger create(final Filename directory,
                                  final String   logFileStem ) {
    return create(directory, logFileStem, defaultRollThreshold);
  }
  
  public static FileLogger create(final Filename directory,
                                  final String   logFileStem,
                                  final long     rollThreshold      ) {
    directory.ensureDirectory();

    // The callback picks a new name on every call, so each roll starts a separate file; a
    // FileNotFoundException surfaces as a ProgramError.
    FileLogger logger = new FileLogger(new Functions.Func<FileOutputStream>() { @Override public FileOutputStream run() {
                            try {
                            return new FileOutputStream(calculateFilename(directory, logFileStem).asFile(), true);
                            } catch (FileNotFoundException theException) {
                              throw ProgramError.insteadOf(theException);
                            }
                          }}, rollThreshold);
    // Until this runs, everything the logger prints goes to the null stream.
    logger.changeStreams(); // You have to do this for the logger to catch up
    return logger;
  }

  /////////////////////////////////////////////////////////////////////////

  private FileLogger(final Functions.Func<FileOutputStream> streamOpener, final long rollThreshold) {
    super(dummy, dummy);

    _streamOpener  = streamOpener;
    // Small thresholds are raised to a floor, so a requested 5000 becomes 100000.
    _rollThreshold = Math.max(rollThreshold, 100000);
  }

  protected void changeStreams() {
    FileOutputStream stream = Ensure.notNull(_streamOpener.run());
    
    // The channel is kept only so that checkStreams can read the current file size.
    _outputChannel = Ensure.notNull(stream.getChannel());
    // The same stream serves as both of the superclass's streams, so both kinds of output land in
    // one file.
    PrintStream printStream = new PrintStream(stream, true);
    setStreams(printStream, printStream);
  }

  /**
   * @see im.common.logs.PrintStreamLogger#checkStreams()
   */
  @Override
  protected void checkStreams() {
    try {
      // We do the roll automatically around here.
      if (Ensure.notNull(_outputChannel).size() > _rollThreshold) {
        changeStreams(); 
      }
    }
    catch (Exception theException) {
      throw ProgramError.insteadOf(theException);
    }
  }
}
