/*
 * In-memory data source exposing the first length bytes of a byte array. Each openInputStream call
 * returns a new stream that starts at index 0, and getLength reports length rather than the array
 * size.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteArrayResource extends DataSource {
    public final byte[] data;
    public final int length;

    public ByteArrayResource(int length, String name, byte[] data) {
        super(name);
        data.getClass();
        this.data = data;

        // The offset is fixed at 0, so length must fit the array: a length of 12 over a 10-byte
        // array fails this check.
        SdkUtils.checkCondition(length >= 0 && length <= data.length,
                "offset %s, length %s, array length %s", 0, length, data.length);

        this.length = length;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public InputStream openInputStream() {
        return new ByteArrayInputStream(data, 0, this.length);
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
