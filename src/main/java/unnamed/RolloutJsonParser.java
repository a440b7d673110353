/*
 * Parses a rollout JSON string into an fh and holds a shared encoder registered for both this
 * class and fh.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutJsonParser {
    public static final TaggedWrapper encoder;

    static {
        TypeAdapterRegistry registry = new TypeAdapterRegistry();
        registry.register(RolloutJsonParser.class, RolloutEncoder.INSTANCE);
        registry.register(fh.class, RolloutEncoder.INSTANCE);
        encoder = new TaggedWrapper(registry, 17);
    }

    public static fh parseRollout(String rolloutJson) throws JSONException {
        // getString and getLong throw JSONException when a key is missing, so all five fields are
        // required.
        JSONObject json = new JSONObject(rolloutJson);
        String rolloutId = json.getString("rolloutId");
        String parameterKey = json.getString("parameterKey");
        String parameterValue = json.getString("parameterValue");
        String variantId = json.getString("variantId");
        // parameterValue is cut to its first 256 characters, so a 300-character value keeps 256.
        // Shorter values pass unchanged.
        return new fh(rolloutId, parameterKey, parameterValue.length() > 256 ? parameterValue.substring(0, 256) : parameterValue, variantId, json.getLong("templateVersion"));
    }
}
