/*
 * A DataSource backed by an already opened wrapped stream: getInputStream returns that same stream
 * on each call. The length, -1 until set, and the closed flag come straight from public fields.
 */
package unnamed;

import java.io.InputStream;

public final class StreamDataSource extends DataSource {

    /** Content length, -1 by default. */
    public long contentLength = -1;

    public final InputStreamWrapper stream;
    public boolean closed;

    public StreamDataSource(String url, InputStreamWrapper stream) {
        super(url);
        this.stream = stream;
    }

    @Override
    public final long getContentLength() {
        return this.contentLength;
    }

    @Override
    public final boolean isClosed() {
        return this.closed;
    }

    @Override
    public final InputStream getInputStream() {
        return this.stream;
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }
}
