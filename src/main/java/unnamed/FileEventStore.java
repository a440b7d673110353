/*
 * Stores each event as a UTF-8 file in a per-session directory and caps each session at a
 * configured event count. writeEvent names the file from the shared sequence counter, writes it,
 * then sorts the session's event files and deletes from the front until maxEvents remain. The
 * other methods list the directory layout or are plain file helpers.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileEventStore {
    /**
     * Shared by all writeEvent calls; getAndIncrement gives each call a distinct number even
     * across threads, starting at 0 for each store.
     */
    public final AtomicInteger sequence;
    public final EventDirectories directories;
    public final EventStoreConfig config;
    public final MarkerFileHolder sink;

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static final int MAX_FILES = 15;

    public static final EventSerializer SERIALIZER = new EventSerializer();

    public static final FileComparator FILE_NAME_COMPARATOR = new FileComparator(3);

    public static final FileNameFilter FILE_FILTER = new FileNameFilter(2);

    public FileEventStore(EventDirectories eventDirectories, EventStoreConfig eventStoreConfig, MarkerFileHolder markerFileHolder) {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        this.sequence = atomicInteger;
        this.directories = eventDirectories;
        this.config = eventStoreConfig;
        this.sink = markerFileHolder;
    }

    /**
     * Failed deletes are ignored.
     */
    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * Reads 8192-byte chunks until read returns -1, then decodes the whole buffer as UTF-8 once,
     * so characters split across chunks stay intact; the stream closes in finally.
     */
    public static String readFile(File file) throws IOException {
        byte[] bytes = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fis = new FileInputStream(file);
        try {
            while (true) {
                int read = fis.read(bytes);
                if (read > 0) {
                    byteArrayOutputStream.write(bytes, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), UTF8);
                }
            }
        } finally {
            fis.close();
        }
    }

    /**
     * FileOutputStream truncates an existing file; closing the writer flushes it and closes the
     * stream.
     */
    public static void writeFile(File file, String str) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        OutputStreamWriter writer = new OutputStreamWriter(fos, UTF8);
        try {
            writer.write(str);
        } finally {
            writer.close();
        }
    }

    /**
     * Open and closed entries are sorted together; sessionsDir entries are sorted separately and
     * appended after them, giving two sorted runs.
     */
    public final ArrayList listAllFiles() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(EventDirectories.toFileList(((File) directories.openSessionsDir).listFiles()));
        arrayList.addAll(EventDirectories.toFileList(((File) directories.closedSessionsDir).listFiles()));
        FileComparator sessionCompare = FILE_NAME_COMPARATOR;
        Collections.sort(arrayList, sessionCompare);
        List<File> otherSessionDirs = EventDirectories.toFileList(((File) directories.sessionsDir).listFiles());
        Collections.sort(otherSessionDirs, sessionCompare);
        arrayList.addAll(otherSessionDirs);
        return arrayList;
    }

    /**
     * TreeSet sorts the names and drops duplicates; descendingSet is a reversed view, so names a,
     * b, c iterate as c, b, a.
     */
    public final NavigableSet listSessionIds() {
        return new TreeSet(EventDirectories.toFileList(((File) this.directories.rootDir).list())).descendingSet();
    }

    public final void writeEvent(SessionEvent event, String sessionId, boolean isPriority) {
        EventDirectories eventDirectories = this.directories;
        int maxEvents = this.config.getSessionConfig().settings.maxEvents;
        Objects.requireNonNull(SERIALIZER);

        String serialized = EventSerializer.INSTANCE.serialize(event);

        // Ten-digit zero padding keeps lexical order equal to numeric order: counter 7 gives
        // event0000000007, or event0000000007_ for a priority event.
        int getAndIncrement = this.sequence.getAndIncrement();
        String name = String.format(Locale.US, "%010d", new Object[]{Integer.valueOf(getAndIncrement)});
        // Priority events get a trailing underscore in their file name
        String fileName = StringBuilderUtil.concat("event", name, isPriority ? "_" : "");

        try {
            File eventFile = eventDirectories.getEventFile(sessionId, fileName);
            writeFile(eventFile, serialized);
        } catch (IOException ignored) {
            // A failed write is skipped; old events are still trimmed below
        }

        FileNameFilter eventFileFilter = new FileNameFilter(3);

        eventDirectories.getClass();
        // mkdirs ensures rootDir/sessionId exists before listing, as listFiles returns null for a
        // missing directory.
        File sessionDir = new File((File) eventDirectories.rootDir, sessionId);
        sessionDir.mkdirs();

        List<File> eventsToRemove = EventDirectories.toFileList(sessionDir.listFiles(eventFileFilter));

        FileComparator eventFileComparator = new FileComparator(4);
        Collections.sort(eventsToRemove, eventFileComparator);

        // Deletes from the front of the sorted list until maxEvents remain: 12 files with
        // maxEvents 10 delete the first two; 8 files return at once.
        int totalEvents = eventsToRemove.size();
        for (File file : eventsToRemove) {
            if (totalEvents <= maxEvents) {
                return;
            }
            EventDirectories.deleteFile(file);
            totalEvents -= 1;
        }
    }
}
