package im.common.time;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** A reading of the system clock. */
public class Clock {
  /**
   * One shared instance is fine because DateTimeFormatter is immutable. The UTC zone is required,
   * since an Instant alone has no calendar fields to format.
   */
  private static final DateTimeFormatter sortableShort =
    DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss").withZone(ZoneOffset.UTC);

  private final Instant _instant;

  private Clock(final Instant instant) {
    _instant = instant;
  }

  public static Clock now() {
    return new Clock(Instant.now());
  }

  /** The moment as yyyyMMdd-HHmmss in UTC: sorts in time order and holds no ':'. */
  public String toStringSortableShort() {
    return sortableShort.format(_instant);
  }
}
