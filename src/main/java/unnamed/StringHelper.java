package unnamed;

/** String helpers of the preference screens: a key under its root, a number in a log line. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void logNumber(int number, String prefix, String tag) {
        Logger2.log(tag, prefix + number);
    }
}
