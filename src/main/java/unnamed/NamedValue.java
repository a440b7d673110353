package unnamed;

/**
 * Immutable holder that pairs a name with a value and a flag marking it as required.
 */
public final class NamedValue {
    public final String name;
    public final String value;
    public final boolean required;

    public NamedValue(String name, String value, boolean required) {
        this.name = name;
        this.value = value;
        this.required = required;
    }
}
