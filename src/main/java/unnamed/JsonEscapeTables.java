/*
 * Builds two tables indexed by character code 0 to 92 for escaping string characters: the escape
 * text for each code, and a flag that is nonzero exactly where an escape text exists. Codes 93 and
 * above fall outside both tables.
 */
package unnamed;

public abstract class JsonEscapeTables {
    public static final byte[] escapeFlags;
    public static final String[] escapes;

    static {
        int i = 0;
        String[] escapeStrings = new String[93];
        for (int code = 0; code < 32; code++) {
            // Every code below 32 first gets a four-digit hex form, for example code 31 gives
            // digits 0, 0, 1, f. Five of these entries are then overwritten with short forms.
            escapeStrings[code] = "\\u" + hexDigit(code >> 12) + hexDigit(code >> 8) + hexDigit(code >> 4) + hexDigit(code);
        }
        escapeStrings[34] = "\\\"";
        escapeStrings[92] = "\\\\";
        escapeStrings[9] = "\\t";
        escapeStrings[8] = "\\b";
        escapeStrings[10] = "\\n";
        escapeStrings[13] = "\\r";
        escapeStrings[12] = "\\f";
        escapes = escapeStrings;
        byte[] flags = new byte[93];
        while (i < 32) {
            flags[i] = (byte) 1;
            i++;
        }
        flags[34] = (byte) 34;
        flags[92] = (byte) 92;
        flags[9] = (byte) 116;
        flags[8] = (byte) 98;
        flags[10] = (byte) 110;
        flags[13] = (byte) 114;
        flags[12] = (byte) 102;
        escapeFlags = flags;
    }

    /**
     * Returns the lowercase hex digit of the low four bits, for example 10 + 87 = 97 is 'a' and 9
     * + 48 = 57 is '9'.
     */
    public static final char hexDigit(int value) {
        int digit = value & 15;
        return (char) (digit < 10 ? digit + 48 : digit + 87);
    }
}
