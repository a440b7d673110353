/*
 * Holds a shared empty byte array and the UTF-8 charset, plus two small helpers. The static
 * initializer builds the empty array, wraps it, and calls e(0) on a protobuf input over it,
 * passing any InvalidProtocolBufferException to ExceptionLogger instead of failing class loading.
 * checkNotNull hands null values to ErrorReporter, and hashLong folds a long into an int.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteStrings {
    public static final byte[] EMPTY_BYTES;
    public static final Charset UTF8;

    static {
        Charset.forName("US-ASCII");
        UTF8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        byte[] emptyBytes = new byte[0];
        EMPTY_BYTES = emptyBytes;
        ByteBuffer.wrap(emptyBytes);
        // Reads from an empty protobuf input to initialize it
        androidx.datastore.preferences.protobuf.b emptyInput = new androidx.datastore.preferences.protobuf.b(EMPTY_BYTES, 0, 0, false);
        try {
            emptyInput.e(0);
        } catch (InvalidProtocolBufferException e) {
            ExceptionLogger.log(e);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            ErrorReporter.report(message);
        }
    }

    public static int hashLong(long value) {
        // XORs the high 32 bits onto the low 32 and keeps the low half, e.g. 0x100000002 gives 1 ^
        // 2 = 3.
        return (int) (value ^ (value >>> 32));
    }
}
