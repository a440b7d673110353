/*
 * Serializes a value over the file's contents and syncs the descriptor to disk before closing;
 * writing after close throws.
 */
package unnamed

import java.io.File

public class FileSaver(file: File, serializer: DataSerializer) : FileBackedStore(file, serializer) {

    public suspend fun writeBytes(value: Any?) {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        file.outputStream().use {
            serializer.write(value, WriteScope(it))
            it.fd.sync()
        }
    }
}
