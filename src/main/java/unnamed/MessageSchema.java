/*
 * Declares the per-message operations a schema supplies: merge, freeze, check initialization,
 * size, hash, compare, write to a writer, read from input with an extension registry, and create a
 * new instance.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    int getSerializedSize(androidx.datastore.preferences.protobuf.e message);

    int computeHash(androidx.datastore.preferences.protobuf.e message);

    void writeTo(Object message, CredentialOrigin writer) throws IOException;

    boolean isEqual(androidx.datastore.preferences.protobuf.e message, androidx.datastore.preferences.protobuf.e other);

    /**
     * Fills the given message in place rather than returning a new one.
     */
    void readFrom(Object message, androidx.datastore.preferences.protobuf.d input, ExtensionLookup extensionRegistry) throws IOException;

    androidx.datastore.preferences.protobuf.e newInstance();
}
