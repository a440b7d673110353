/*
 * Abstract base for Parcelable.Creator implementations, adding no members of its own.
 */
package unnamed;

import android.os.Parcelable;

public abstract class AbstractParcelCreator implements Parcelable.Creator {
}
