/*
 * Pairs a weakly held target, which stays collectable, with a count and a flag.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRefHolder {
	
	public final WeakReference reference;
	public int count;
	public boolean flag;

	public WeakRefHolder(int count, ReferenceTarget target) {
		this.reference = new WeakReference(target);
		this.count = count;
	}
}
