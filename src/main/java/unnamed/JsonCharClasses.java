/*
 * Builds fixed integer lookup tables once in a static initializer, indexed by a byte value (256
 * entries) or by a value below 128, each entry -1, 0 or a small code. Some tables start as copies
 * of earlier ones, so build order matters: UTF8_LENGTHS copies ASCII_ESCAPES, TOKEN_START_CHARS
 * copies TOKEN_CHARS, and WHITESPACE_CODES takes its upper half from UTF8_LENGTHS.
 */
package unnamed;

import java.util.Arrays;

public abstract class JsonCharClasses {
    public static final int[] ASCII_ESCAPES;
    public static final byte[] CHAR_BYTES;
    public static final char[] EMPTY_CHARS;
    public static final int[] ESCAPE_CHARS;
    public static final int[] HEX_VALUES;
    public static final int[] TOKEN_CHARS;
    public static final int[] TOKEN_START_CHARS;
    public static final int[] UTF8_LENGTHS;
    public static final int[] WHITESPACE_CODES;

    static {
        char[] cArr = {};
        EMPTY_CHARS = cArr;
        int length = cArr.length;
        // EMPTY_CHARS has no elements, so CHAR_BYTES has length zero and the loop never runs.
        byte[] bArr = new byte[length];
        CHAR_BYTES = bArr;
        for (int i = 0; i < length; i++) {
            CHAR_BYTES[i] = (byte) EMPTY_CHARS[i];
        }
        int[] iArr = new int[256];
        // Indexes 0 to 31 get -1, two single indexes get 1 below, and every other entry stays 0.
        for (int i2 = 0; i2 < 32; i2++) {
            iArr[i2] = -1;
        }
        iArr[92] = 1;
        iArr[34] = 1;
        ASCII_ESCAPES = iArr;
        int[] iArr2 = new int[iArr.length];
        System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
        for (int i3 = 128; i3 < 256; i3++) {
            // Each index from 128 gets the length its leading bits imply: 195 & 224 = 192 gives 2,
            // 226 & 240 = 224 gives 3, 241 & 248 = 240 gives 4, and 128 matches none, giving -1.
            iArr2[i3] = (i3 & 224) == 192 ? 2 : (i3 & 240) == 224 ? 3 : (i3 & 248) == 240 ? 4 : -1;
        }
        UTF8_LENGTHS = iArr2;
        int[] iArr3 = new int[256];
        Arrays.fill(iArr3, -1);
        for (int i4 = 33; i4 < 256; i4++) {
            // Only indexes from 33 up can become 0 here; the five assignments below set their
            // indexes regardless of this test.
            if (Character.isJavaIdentifierPart((char) i4)) {
                iArr3[i4] = 0;
            }
        }
        iArr3[64] = 0;
        iArr3[35] = 0;
        iArr3[42] = 0;
        iArr3[45] = 0;
        iArr3[43] = 0;
        TOKEN_CHARS = iArr3;
        int[] iArr4 = new int[256];
        System.arraycopy(iArr3, 0, iArr4, 0, 256);
        Arrays.fill(iArr4, 128, 128, 0);
        TOKEN_START_CHARS = iArr4;
        int[] iArr5 = new int[256];
        System.arraycopy(iArr2, 128, iArr5, 128, 128);
        Arrays.fill(iArr5, 0, 32, -1);
        iArr5[9] = 0;
        iArr5[10] = 10;
        iArr5[13] = 13;
        iArr5[42] = 42;
        WHITESPACE_CODES = iArr5;
        int[] iArr6 = new int[256];
        System.arraycopy(iArr2, 128, iArr6, 128, 128);
        Arrays.fill(iArr6, 0, 32, -1);
        iArr6[32] = 1;
        iArr6[9] = 1;
        iArr6[10] = 10;
        iArr6[13] = 13;
        iArr6[47] = 47;
        iArr6[35] = 35;
        int[] iArr7 = new int[128];
        for (int i5 = 0; i5 < 32; i5++) {
            iArr7[i5] = -1;
        }
        iArr7[34] = 34;
        iArr7[92] = 92;
        iArr7[8] = 98;
        iArr7[9] = 116;
        iArr7[12] = 102;
        iArr7[10] = 110;
        iArr7[13] = 114;
        ESCAPE_CHARS = iArr7;
        int[] iArr8 = new int[128];
        HEX_VALUES = iArr8;
        Arrays.fill(iArr8, -1);
        // Only the ten indexes from 48 and the six from each of 97 and 65 get values 0 to 15;
        // every other index stays -1.
        for (int i6 = 0; i6 < 10; i6++) {
            HEX_VALUES[i6 + 48] = i6;
        }
        for (int i7 = 0; i7 < 6; i7++) {
            HEX_VALUES[i7 + 97] = i7 + 10;
            HEX_VALUES[i7 + 65] = i7 + 10;
        }
    }
}
