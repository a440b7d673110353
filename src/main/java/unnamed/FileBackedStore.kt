/*
 * Reads data from a file through a serializer, returns the serializer's default when the file is
 * absent, and refuses reads after close has set the disposed flag.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileBackedStore(
    val file: File,
    val serializer: DataSerializer
) : DataScope {
    val disposed = AtomicBoolean(false)

    final override fun close() {
        disposed.set(true)
    }
    override suspend fun getData(): Any? {
        check(!disposed.get()) {
            "This scope has already been closed."
        }

        // A missing file on the first open is caught; other read errors propagate.
        try {
            FileInputStream(file).use { it ->
                return serializer.readFrom(it)
            }
        } catch (e: FileNotFoundException) {
            // Fall through to the existence check below
        }

        // If the file exists by this check, it is opened again and read, so a file created in
        // between is read rather than replaced by the default.
        if (!file.exists()) {
            return serializer.defaultValue()
        }

        FileInputStream(file).use { it ->
            return serializer.readFrom(it)
        }
    }
}
