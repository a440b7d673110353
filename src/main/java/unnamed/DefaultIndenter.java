/*
 * Writes a line break followed by spaces for a nesting level, with two spaces per level. DEFAULT
 * uses the system line separator, or "\n" when reading that property throws.
 */
package unnamed;

import java.io.Serializable;

public final class DefaultIndenter implements Serializable {
    private static final long serialVersionUID = 1;
    public static final DefaultIndenter DEFAULT;
    public final int indentSize;
    public final String newline;
    public final char[] spaces;

    static {
        String lineSeparator = "\n";
        try {
            lineSeparator = System.getProperty("line.separator");
        } catch (Throwable unused) {
        }
        DEFAULT = new DefaultIndenter(lineSeparator);
    }

    public DefaultIndenter(String newline) {
        this.indentSize = 2;
        // The 32-char buffer gets 16 copies of two spaces, so it holds 32 spaces.
        char[] cArr = new char[32];
        this.spaces = cArr;
        int i = 0;
        for (int i2 = 0; i2 < 16; i2++) {
            "  ".getChars(0, 2, cArr, i);
            i += 2;
        }
        this.newline = newline;
    }

    public final void writeIndentation(OutputWriter generator, int indentationLevel) {
        generator.writeRaw(this.newline);
        // A level of zero or less writes only the line break.
        if (indentationLevel > 0) {
            // Example: level 20 needs 40 spaces; the loop writes the full 32, leaves 8, then
            // writes those 8 and returns.
            int i = indentationLevel * this.indentSize;
            while (true) {
                char[] cArr = this.spaces;
                if (i <= cArr.length) {
                    generator.writeChars(cArr, i);
                    return;
                } else {
                    generator.writeChars(cArr, cArr.length);
                    i -= cArr.length;
                }
            }
        }
    }
}
