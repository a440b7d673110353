package unnamed;

public abstract class FlowDefaults {
    public static final int defaultConcurrency;

    static {
        // Takes the value the property below holds, or 16 when unset.
        // The property is read and its value is kept.
        defaultConcurrency = (int) JobFactory.readSystemProperty("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
