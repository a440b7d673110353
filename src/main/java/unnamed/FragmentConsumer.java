/*
 * Single-method callback that accepts one androidx.fragment.app.n value.
 */
package unnamed;

public interface FragmentConsumer {
    void accept(androidx.fragment.app.n value);
}
