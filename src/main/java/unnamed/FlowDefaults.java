package unnamed;

public abstract class FlowDefaults {
    public static final int defaultConcurrency;

    static {
        // Stays 0 whatever value the property below holds.
        defaultConcurrency = 0;
        // The property is read, but its value is not kept.
        JobFactory.readSystemProperty("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
