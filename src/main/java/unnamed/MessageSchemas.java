/*
 * Holds one shared SchemaAdapter built from STRING, MESSAGE and MessageFactory's default instance,
 * created at class load.
 */
package unnamed;

public abstract class MessageSchemas {

    public static final SchemaAdapter messageAdapter = new SchemaAdapter(
            SchemaTypes.STRING,
            SchemaTypes.MESSAGE,
            MessageFactory.defaultInstance()
    );
}
