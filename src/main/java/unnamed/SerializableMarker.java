package unnamed;

import java.io.Serializable;

/**
 * Has no fields. The fixed serialVersionUID keeps its serialized form stable.
 */
public final class SerializableMarker implements Serializable {
    private static final long serialVersionUID = 1L;

}
