/*
 * Accepts any file whose name starts with "event", case-sensitively; the directory is ignored.
 */
package app.crashlytics;

import java.io.File;
import java.io.FilenameFilter;

/** Filter for finding event files. */
public final class EventFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    return filename.startsWith("event");
  }
}
