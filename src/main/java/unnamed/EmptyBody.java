/*
 * Request content with no body: writeTo only flushes the stream, the content type is null, the
 * length is zero, and it can be sent again any number of times.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class EmptyBody implements RequestContent {
    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        outputStream.flush();
    }

    @Override
    public final String getContentType() {
        return null;
    }

    @Override
    public final long getContentLength() {
        return 0L;
    }

    @Override
    public final boolean isRepeatable() {
        return true;
    }
}
