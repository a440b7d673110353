/*
 * Writes objects as JSON through an Android JsonWriter. It serves both as the field sink that
 * object encoders call and as the sink for single values. encodeValue picks a form by runtime
 * type, checking in turn: null, boxed numbers, arrays, collections, maps, registered object
 * encoders, registered value encoders, enums, and finally the fallback encoder. Object encoders
 * call back into add and the put methods, which write a field name and then its value, so nested
 * objects recurse through the same writer. The Writer belongs to the caller, and this class
 * neither flushes nor closes it.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueEncoder implements ObjectEncoderSink, ValueEncoderSink {
    /**
     * When true, a null named value is left out, name included; when false the name is written
     * with a JSON null. Null array or collection elements are written as null either way.
     */
    public final boolean ignoreNulls;
    public final ObjectFieldsEncoder fallbackEncoder;
    /**
     * Fixed at true, so checkOpen never reaches its error log.
     */
    public final boolean open = true;
    /**
     * Looked up by exact runtime class, so an entry registered for a parent class does not match
     * its subclasses.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final JsonWriter writer;

    /**
     * The maps are stored as given, so later changes to them affect later encoding.
     */
    public JsonValueEncoder(Writer out, HashMap objectEncoders, HashMap valueEncoders, ObjectAdapterFactory fallbackEncoder, boolean ignoreNulls) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    @Override
    public final ObjectEncoderSink add(FieldKey fieldKey, Object obj) throws IOException {
        // Routes arbitrary field values through the same null rule and type dispatch as map
        // entries.
        encodeNamedValue(obj, fieldKey.name);
        return this;
    }

    @Override
    public final ValueEncoderSink valueString(String value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderSink valueBoolean(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderSink putBoolean(FieldKey fieldKey, boolean value) throws IOException {
        String str = fieldKey.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        // Primitive fields cannot be null, so the put methods always write both name and value
        // regardless of ignoreNulls.
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderSink putInt(FieldKey fieldKey, int value) throws IOException {
        String str = fieldKey.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        // JsonWriter has no int overload; the long form writes an integer literal, e.g. 7 rather
        // than 7.0.
        jsonWriter.value((long) value);
        return this;
    }

    @Override
    public final ObjectEncoderSink putDouble(FieldKey fieldKey, double value) throws IOException {
        String str = fieldKey.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderSink putLong(FieldKey fieldKey, long value) throws IOException {
        String str = fieldKey.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    public final JsonValueEncoder encodeValue(Object obj) throws IOException {
        if (obj == null) {
            this.writer.nullValue();
            return this;
        } else if (obj instanceof Number) {
            // Boxed numbers are handled before any encoder lookup, so a registered encoder for a
            // Number type is never used.
            this.writer.value((Number) obj);
            return this;
        } else {
            int i = 0;
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    checkOpen();
                    // Flag 2 is Base64.NO_WRAP, so no line breaks are added; bytes 1, 2, 3 become
                    // "AQID".
                    this.writer.value(Base64.encodeToString(bytes, 2));
                } else {
                    this.writer.beginArray();
                    if (obj instanceof int[]) {
                        int[] iArr = (int[]) obj;
                        int length = iArr.length;
                        while (i < length) {
                            this.writer.value((long) iArr[i]);
                            i++;
                        }
                    } else if (obj instanceof long[]) {
                        long[] jArr = (long[]) obj;
                        int length2 = jArr.length;
                        while (i < length2) {
                            long j = jArr[i];
                            checkOpen();
                            this.writer.value(j);
                            i++;
                        }
                    } else if (obj instanceof double[]) {
                        double[] dArr = (double[]) obj;
                        int length3 = dArr.length;
                        while (i < length3) {
                            this.writer.value(dArr[i]);
                            i++;
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] zArr = (boolean[]) obj;
                        int length4 = zArr.length;
                        while (i < length4) {
                            this.writer.value(zArr[i]);
                            i++;
                        }
                    } else if (obj instanceof Number[]) {
                        for (Number number : (Number[]) obj) {
                            encodeValue(number);
                        }
                    } else {
                        for (Object obj2 : (Object[]) obj) {
                            encodeValue(obj2);
                        }
                    }
                    this.writer.endArray();
                }
                return this;
            } else if (obj instanceof Collection) {
                this.writer.beginArray();
                for (Object obj3 : (Collection) obj) {
                    encodeValue(obj3);
                }
                this.writer.endArray();
                return this;
            } else if (obj instanceof Map) {
                this.writer.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // A key that is not a String fails the cast and is reported as an
                        // EncodingException naming the key and its class; the object already begun
                        // stays open in the output.
                        encodeNamedValue(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                this.writer.endObject();
                return this;
            } else {
                // An object encoder for a class wins over a value encoder for the same class; it
                // is wrapped in begin and end object, so it only adds fields.
                Encoder2 objectEncoder = (ObjectFieldsEncoder) this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    this.writer.beginObject();
                    objectEncoder.encode(obj, this);
                    this.writer.endObject();
                    return this;
                }
                Encoder2 valueEncoder = (SingleValueEncoder) this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    // A value encoder writes exactly one value itself, with no enclosing object.
                    valueEncoder.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    // Enums with a number are written as that number, and others as their constant
                    // name, e.g. a constant RED becomes "RED".
                    if (obj instanceof NumberedEnum) {
                        int number = ((NumberedEnum) obj).getNumber();
                        checkOpen();
                        this.writer.value((long) number);
                    } else {
                        String name = ((Enum) obj).name();
                        checkOpen();
                        this.writer.value(name);
                    }
                    return this;
                } else {
                    // Any class without a registered encoder that is not an array, collection, map
                    // or enum becomes a JSON object filled by the fallback encoder.
                    this.writer.beginObject();
                    this.fallbackEncoder.encode(obj, this);
                    this.writer.endObject();
                    return this;
                }
            }
        }
    }

    /**
     * Writes a name first, so it must be called while a JSON object is open in the writer.
     */
    public final JsonValueEncoder encodeNamedValue(Object obj, String str) throws IOException {
        if (this.ignoreNulls) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            this.writer.name(str);
            return encodeValue(obj);
        } else if (obj == null) {
            checkOpen();
            this.writer.name(str);
            this.writer.nullValue();
            return this;
        } else {
            checkOpen();
            this.writer.name(str);
            return encodeValue(obj);
        }
    }

    /**
     * Only logs; the write that follows still goes ahead.
     */
    public final void checkOpen() {
        if (!this.open) {
            AppLogger.error("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
