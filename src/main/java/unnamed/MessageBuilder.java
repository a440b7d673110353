/*
 * Base builder for protobuf-lite messages that edits one working instance and reuses it
 * copy-on-write. The constructor requires an immutable default instance and starts from a mutable
 * copy of it. buildPartial freezes the working instance in place and returns it, build
 * additionally checks that required fields are set, and ensureMutable replaces a frozen instance
 * with a fresh mutable copy before any further edits. clone hands its new builder the frozen
 * instance, so both builders share it until one of them calls ensureMutable.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.UninitializedMessageException;

public abstract class MessageBuilder implements Cloneable {
    public final GeneratedMessageLite defaultInstance;
    public GeneratedMessageLite instance;

    public MessageBuilder(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            ErrorReporter.report("Default instance must be immutable.");
            // throw null raises a NullPointerException after the report is made.
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final GeneratedMessageLite build() {
        GeneratedMessageLite messageTypeT = buildPartial();
        // A partial message that is not initialized ends in UninitializedMessageException instead
        // of being returned.
        if (GeneratedMessageLite.isInitialized(messageTypeT, true)) {
            return messageTypeT;
        }
        throw new UninitializedMessageException();
    }

    public final GeneratedMessageLite buildPartial() {
        boolean zG = this.instance.isMutable();
        GeneratedMessageLite messageType = this.instance;
        // An instance that is already frozen is returned unchanged, so calling this twice does no
        // extra work.
        if (!zG) {
            return messageType;
        }
        SchemaRegistry.INSTANCE.schemaFor(messageType.getClass()).makeImmutable(messageType);
        messageType.markImmutable();
        return this.instance;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            // A new mutable instance is made from the default one and then given the frozen
            // instance's fields through the schema.
            GeneratedMessageLite messageTypeI = this.defaultInstance.newMutableInstance();
            GeneratedMessageLite messageType = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(messageTypeI.getClass()).mergeFrom(messageTypeI, messageType);
            this.instance = messageTypeI;
        }
    }

    @Override // java.lang.Object
    public final Object clone() {
        MessageBuilder messageBuilder = (MessageBuilder) this.defaultInstance.c(5);
        messageBuilder.instance = buildPartial();
        return messageBuilder;
    }
}
