/*
 * Tests FileLogger in a fresh temporary folder: each test creates a logger on a directory, logs
 * lines, then checks the files there by count, by the name pattern stem.yyyyMMdd-HHmmss.log and by
 * content.
 */
package im.common.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import im.common.ProgramError;
import im.common.io.Filename;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLoggerTest {
  @Rule
  public TemporaryFolder _folder = new TemporaryFolder();

  private static File[] sortedFiles(final File directory) {
    File[] files = directory.listFiles();
    // listFiles gives no fixed order; sorting by name puts the yyyyMMdd-HHmmss stamps in time
    // order, so files[1] is the newer file.
    Arrays.sort(files);
    return files;
  }

  private static String read(final File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()));
  }

  @Test
  public void logsLinesToANewFileInANewDirectory() throws Exception {
    // Neither a nor b exists yet, so create must make both directory levels.
    File directory = new File(_folder.getRoot(), "a/b");
    FileLogger logger = FileLogger.create(new Filename(directory.getPath()));
    logger.info("one");
    logger.error("two");

    File[] files = sortedFiles(directory);
    assertEquals(1, files.length);
    assertTrue(files[0].getName(), files[0].getName().matches("application\\.\\d{8}-\\d{6}\\.log"));
    assertEquals("one\ntwo\n", read(files[0]));
  }

  @Test
  public void rollsOnlyOncePastTheThreshold() throws Exception {
    File directory = _folder.getRoot();
    FileLogger logger = FileLogger.create(new Filename(directory.getPath()), 1);
    char[] line = new char[99999];
    Arrays.fill(line, 'x');
    // With a threshold of 1, this 99999-character line passes it, yet the test expects "a" to stay
    // in the first file and only "b" to start a second.
    logger.info(new String(line));
    logger.info("a");
    assertEquals(1, directory.listFiles().length);

    logger.info("b");
    File[] files = sortedFiles(directory);
    assertEquals(2, files.length);
    assertEquals("b\n", read(files[1]));
  }

  @Test
  public void createWithAStemOpensItsFirstFile() throws Exception {
    File directory = _folder.getRoot();
    FileLogger.create(new Filename(directory.getPath()), "stem").info("hello");

    File[] files = sortedFiles(directory);
    assertEquals(1, files.length);
    assertTrue(files[0].getName(), files[0].getName().matches("stem\\.\\d{8}-\\d{6}\\.log"));
    assertEquals("hello\n", read(files[0]));
  }

  @Test(expected = ProgramError.class)
  public void aPlainFileAsTheDirectoryIsAnError() throws Exception {
    // newFile makes a plain file, so create is expected to fail with ProgramError.
    FileLogger.create(new Filename(_folder.newFile().getPath()));
  }
}
