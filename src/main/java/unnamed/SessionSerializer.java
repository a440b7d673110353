/*
 * Stores session data as UTF-8 JSON for a data store. createDefault builds a session from the
 * factory with null second and third parts. readFrom reads the whole stream and decodes it,
 * turning any failure into a CorruptionException. writeTo encodes the session and writes the bytes
 * to the output's stream.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

import java.io.FileInputStream;
import java.io.IOException;

public final class SessionSerializer implements DataSerializer {
    public final SessionFactory defaultFactory;

    public SessionSerializer(final SessionFactory defaultFactory) {
        this.defaultFactory = defaultFactory;
    }

    @Override
    public final Object createDefault() {
        return new SessionData(this.defaultFactory.create(null), null, null);
    }

    @Override
    public final Object readFrom(final FileInputStream input) throws CorruptionException {
        try {
            JsonCodec json = JsonCodec.DEFAULT;
            byte[] bytes = ViewFinder.readBytes(input);
            String text = new String(bytes, Charsets.UTF_8);
            return (SessionData) json.decodeFromString(SessionData.Companion.serializer(), text);
        } catch (Exception e) {
            throw new CorruptionException("Cannot parse session data", e);
        }
    }

    @Override
    public final void writeTo(final Object t, final WriteScope output) throws IOException {
        SessionData session = (SessionData) t;
        byte[] bytes = JsonCodec.DEFAULT.encodeToString(SessionData.Companion.serializer(), session).getBytes(Charsets.UTF_8);
        // Writes the whole encoding with no length prefix, which matches readFrom reading to the
        // end of the stream.
        output.stream.write(bytes);
    }
}
