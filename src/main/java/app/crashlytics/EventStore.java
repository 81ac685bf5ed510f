/*
 * Writes each event as its own JSON file through FileStore.getEventFile, then trims that session's
 * directory under eventsDir to the configured maximum. The file name combines the "event" prefix,
 * a zero-padded counter and a priority marker, and trimming deletes from the front of the
 * directory's sorted listing. listSessionFiles collects files from FileStore's active, closed and
 * invalid directories; readFile and writeFile move whole files as UTF-8 text.
 */
package app.crashlytics;

import android.util.Log;

import comparators.FileComparator;
import comparators.OldestFirstComparator;

import filters.SessionFileFilter;

import model.CertificateListViewModel;

import serialization.JsonAdapters;

import settings.DefaultSettings;
import settings.SettingsSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Stores Firebase Crashlytics events to an application file directory. */
public final class EventStore {

  public static final Charset UTF_8 = Charset.forName("UTF-8");
  public static final int MAX_EVENTS = 15;
  public static final JsonAdapters EVENT_ENCODER = new JsonAdapters();

  public static final FileComparator FILE_COMPARATOR = new FileComparator(8);
  public static final EventFileFilter EVENT_FILENAME_FILTER = new EventFileFilter();

  public final FileStore fileStore;
  public final SettingsSource settings;
  /**
   * Starts at 0 for each instance; getAndIncrement gives concurrent writers distinct numbers.
   */
  public final AtomicInteger eventCounter = new AtomicInteger(0);

  public EventStore(FileStore fileStore, DefaultSettings settings) {
    this.fileStore = fileStore;
    this.settings = settings;
  }

  /**
   * Casts each element to File, so any other element throws ClassCastException; the result of
   * delete is ignored, so a failed deletion goes unnoticed.
   */
  public static void deleteFiles(List files) {
    for (File f : (List<File>) files) {
      f.delete();
    }
  }

  public static String readFile(File file) throws IOException {
    byte[] bytes = new byte[8192];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    try (FileInputStream fis = new FileInputStream(file)) {
      int n;
      // read returns -1 at end of file; bytes are decoded only after all chunks are joined, so a
      // multi-byte character split across reads decodes intact.
      while ((n = fis.read(bytes)) > 0) {
        baos.write(bytes, 0, n);
      }
      return new String(baos.toByteArray(), UTF_8);
    }
  }

  public static void writeFile(File file, String text) throws IOException {
    try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
      writer.write(text);
    }
  }

  public final ArrayList listSessionFiles() {
    ArrayList allSessions = new ArrayList();

    allSessions.addAll(FileStore.filesAsList(fileStore.activeReportsDir.listFiles()));
    allSessions.addAll(FileStore.filesAsList(fileStore.closedReportsDir.listFiles()));

    FileComparator comparator = FILE_COMPARATOR;
    Collections.sort(allSessions, comparator);

    List<File> invalidSessions =
        FileStore.filesAsList(fileStore.invalidSessionsDir.listFiles());
    // Invalid sessions are sorted on their own and appended after, so they always follow the
    // active and closed files.
    Collections.sort(invalidSessions, comparator);

    allSessions.addAll(invalidSessions);

    return allSessions;
  }

  public final void writeEvent(
      CertificateListViewModel event,
      String sessionId,
      boolean isHighPriority) {
    int maxEvents = ((DefaultSettings) this.settings).getConfig().eventSettings.maxEvents;

    FileStore fileStore = this.fileStore;
    StringWriter writer = new StringWriter();

    try {
      JsonAdapters.jsonContext.encode(writer, event);
    } catch (IOException e) {
      // Encoding failures are ignored; whatever was written so far is kept.
    }
    String eventJson = writer.toString();

    // For example 42 becomes 0000000042; the fixed width keeps text order equal to numeric order.
    String counter = String.format(Locale.US, "%010d", eventCounter.getAndIncrement());
    String fileName = androidx.activity.result.d_2.e("event", counter, isHighPriority ? "_" : "");

    try {
      File eventFile = fileStore.getEventFile(sessionId, fileName);
      writeFile(eventFile, eventJson);
    } catch (IOException e) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
    }

    SessionFileFilter sessionFileFilter = new SessionFileFilter(1);

    File sessionDir = new File(fileStore.eventsDir, sessionId);
    // Creates the directory when missing so listFiles lists it instead of returning null for a
    // path that is not a directory.
    sessionDir.mkdirs();

    List<File> eventFiles =
        FileStore.filesAsList(sessionDir.listFiles(sessionFileFilter));
    Collections.sort(eventFiles, new OldestFirstComparator(4));

    // Delete from the start of the sorted list until at most maxEvents files remain.
    int numEvents = eventFiles.size();
    // With 18 files and maxEvents 15, the first three in sorted order are deleted; a maxEvents of
    // 0 or less deletes them all.
    for (File file : eventFiles) {
      if (numEvents <= maxEvents) {
        break;
      }
      FileStore.deleteFile(file);
      numEvents--;
    }
  }
}
