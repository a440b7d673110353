/*
 * Reads a list of metadata items from a stream through Java object serialization, letting
 * ItemListExternal.readExternal fill the list. A non-null stream is closed whether parsing
 * succeeds or fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MetadataParser {
    public static final Logger LOGGER = Logger.getLogger(MetadataParser.class.getName());

    public static List readMetadata(InputStream inputStream) {
        ObjectInputStream objectInputStream = null;
        // A null stream yields the shared immutable empty list rather than an error.
        if (inputStream == null) {
            return Collections.EMPTY_LIST;
        }
        try {
            // This constructor reads the serialization header, so it can throw. If it does,
            // objectInputStream stays null and the finally block closes the raw stream instead.
            objectInputStream = new ObjectInputStream(inputStream);
            ItemListExternal metadataParser = new ItemListExternal();
            ArrayList result = new ArrayList<>();
            metadataParser.items = result;
            metadataParser.readExternal(objectInputStream);
            // An empty result is treated as a failure, unlike the null case above.
            if (result.isEmpty()) {
                throw new IllegalStateException("Empty metadata");
            } else {
                return result;
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to parse metadata file", e);
        } finally {
            // Closing the object stream also closes the underlying one
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    LOGGER.log(Level.WARNING, "Error closing input stream (ignored)", e);
                }
            } else {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.log(Level.WARNING, "Error closing input stream (ignored)", e);
                }
            }
        }
    }
}
